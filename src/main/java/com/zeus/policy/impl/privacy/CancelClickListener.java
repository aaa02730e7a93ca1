/*
 * Records each tap on the consent dialog's cancel control, then opens the host dialog's exit
 * dialog and records that showing as a second event.
 */
package com.zeus.policy.impl.privacy;

import android.view.View;

import com.zeus.analytics.impl.event.EventTracker;

class CancelClickListener implements View.OnClickListener {

    final PrivacyPolicyBaseDialog dialog;

    CancelClickListener(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEvent("privacy_policy_cancel_click");
        // Skipped when the exit dialog is missing or already visible, so repeated taps log no
        // extra show event.
        if (dialog.exitDialog != null && !dialog.exitDialog.isShowing()) {
            dialog.exitDialog.show();
            EventTracker.getInstance().trackEvent("privacy_policy_exit_show");
        }
    }

}
