package com.zeus.policy.impl.privacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zeus.analytics.impl.event.EventTracker;

/**
 * The start button: with the box ticked it closes the consent dialog and reports the acceptance,
 * otherwise it asks for the tick.
 */
class StartClickListener implements View.OnClickListener {

    final PrivacyPolicyBaseDialog dialog;
    final CheckBox checkBox;

    StartClickListener(PrivacyPolicyBaseDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (!checkBox.isChecked()) {
            Toast.makeText(view.getContext(), "请先阅读并勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        EventTracker.getInstance().trackEvent("privacy_policy_start_click");
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onAccept();
        }
    }
}
