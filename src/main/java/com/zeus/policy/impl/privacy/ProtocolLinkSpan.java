package com.zeus.policy.impl.privacy;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.impl.ZeusSDK;

/**
 * Click target for the privacy-policy phrase in the consent dialogs' texts. It opens the SDK's
 * configured privacy URL in the details dialog.
 */
class ProtocolLinkSpan extends ClickableSpan {

    final PrivacyPolicyBaseDialog dialog;

    ProtocolLinkSpan(PrivacyPolicyBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        String url = ZeusSDK.getInstance().getPrivacyPolicyUrl();
        dialog.showUrl(url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Keeps the link colour but drops the underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); //去掉下划线
    }
}
