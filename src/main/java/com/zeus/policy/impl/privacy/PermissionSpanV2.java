/*
 * Makes the permission phrase in the consent text clickable; a click hands the stored details to
 * the dialog's showText.
 */
package com.zeus.policy.impl.privacy;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Click target for the permission phrase: shows the permission details as text.
 */
class PermissionSpanV2 extends ClickableSpan {

    final PrivacyPolicyBaseDialog dialog;
    final String details;

    PermissionSpanV2(PrivacyPolicyBaseDialog dialog, String details) {
        this.dialog = dialog;
        this.details = details;
    }

    @Override
    public void onClick(@NonNull View widget) {
        dialog.showText(details);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Keeps the link colour but drops the default underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
