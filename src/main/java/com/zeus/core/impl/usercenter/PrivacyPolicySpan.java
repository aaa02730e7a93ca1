/*
 * Link span that opens the privacy policy through PolicyManager. It is drawn as an underlined
 * link.
 */
package com.zeus.core.impl.usercenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.policy.impl.manager.PolicyManager;

/**
 * 点击隐私策略之后响应的事件
 */
class PrivacyPolicySpan extends ClickableSpan {

    final UserCenterDialog dialog;


    PrivacyPolicySpan(UserCenterDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Uses the dialog's activity, which is the platform activity when the dialog was built
        // with a context that is not an Activity.
        PolicyManager.showPrivacyPolicy(dialog.activity);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }

}
