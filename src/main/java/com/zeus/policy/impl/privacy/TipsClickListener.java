package com.zeus.policy.impl.privacy;

import android.view.View;

import com.zeus.analytics.impl.event.EventTracker;

class TipsClickListener implements View.OnClickListener {

    final PrivacyPolicyBaseDialog dialog;

    TipsClickListener(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only records the tap; the links inside the tips take their own taps.
        EventTracker.getInstance().trackEvent("privacy_policy_tips_click");
    }
}
