package com.zeus.policy.impl.privacy;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.impl.params.ZeusParams;

/**
 * Click target for the user-agreement phrase in the consent dialogs' texts. It opens the
 * configured user-agreement URL in the details dialog.
 */
class UserAgreementSpan extends ClickableSpan {

    final PrivacyPolicyBaseDialog dialog;

    UserAgreementSpan(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        dialog.showUrl(ZeusParams.getUserProtocolUrl());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
