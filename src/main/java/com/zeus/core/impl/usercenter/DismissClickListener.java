/*
 * Dismisses the owning dialog when the view it is attached to is clicked.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

/**
 * Close Button Click Listener
 */
class DismissClickListener implements View.OnClickListener {

    final UserCenterDialog dialog;

    DismissClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
