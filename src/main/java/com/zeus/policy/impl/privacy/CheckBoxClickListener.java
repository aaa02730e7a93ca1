/*
 * Records a tracked event on each tap of the consent dialog's checkbox; toggling the box is left
 * to the view's own handling.
 */
package com.zeus.policy.impl.privacy;

import android.view.View;

import com.zeus.analytics.impl.event.EventTracker;

class CheckBoxClickListener implements View.OnClickListener {

    final PrivacyPolicyBaseDialog dialog;

    CheckBoxClickListener(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEvent("privacy_policy_check_box_click");
    }
}
