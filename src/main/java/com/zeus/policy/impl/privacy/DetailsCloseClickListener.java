/*
 * Close button of the policy details dialog; a click dismisses the dialog.
 */
package com.zeus.policy.impl.privacy;

import android.view.View;

class DetailsCloseClickListener implements View.OnClickListener {

    final PolicyDetailsDialog dialog;

    DetailsCloseClickListener(PolicyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
