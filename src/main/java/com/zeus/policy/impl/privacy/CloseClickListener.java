/*
 * Opens the host's exit dialog from the close icon, unless it is missing or already showing;
 * unlike the cancel handler it records no event.
 */
package com.zeus.policy.impl.privacy;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PrivacyPolicyBaseDialog dialog;

    CloseClickListener(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.exitDialog != null && !dialog.exitDialog.isShowing()) {
            dialog.exitDialog.show();
        }
    }
}
