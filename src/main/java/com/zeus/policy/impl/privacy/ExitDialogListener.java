/*
 * Routes the exit dialog's two outcomes back to the consent dialog: leaving closes it and reports
 * a rejection, staying only records an event.
 */
package com.zeus.policy.impl.privacy;

import com.zeus.analytics.impl.event.EventTracker;
import com.zeus.core.impl.common.exit.ExitDialog;

class ExitDialogListener implements ExitDialog.ExitListener {

    final PrivacyPolicyBaseDialog dialog;

    ExitDialogListener(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onExit() {
        // Both dismiss and cancel run before onReject, so the consent dialog is already closed
        // when the callback runs; with no callback set, leaving only closes it.
        dialog.dismiss();
        dialog.cancel();
        if (dialog.callback != null) {
            dialog.callback.onReject();
        }
    }

    @Override
    public void onCancel() {
        EventTracker.getInstance().trackEvent("privacy_policy_exit_cancel");
    }
}
