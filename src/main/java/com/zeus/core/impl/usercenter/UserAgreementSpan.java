/*
 * Link span that opens the user agreement through PolicyManager. It is drawn as an underlined
 * link.
 */
package com.zeus.core.impl.usercenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.policy.impl.manager.PolicyManager;

/**
 * 点击用户协议之后响应的事件
 */
class UserAgreementSpan extends ClickableSpan {

    final UserCenterDialog dialog;


    UserAgreementSpan(UserCenterDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Uses the dialog's activity, which falls back to the platform activity when the dialog's
        // context is not an Activity.
        PolicyManager.showUserAgreement(dialog.activity);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }

}
