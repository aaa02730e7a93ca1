/*
 * Link span that asks ZeusPlatform to start a phone call to the number given at construction. It
 * is drawn in the text's link colour with an underline.
 */
package com.zeus.core.impl.usercenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

/**
 * 点击电话之后响应的事件
 */
class PhoneSpan extends ClickableSpan {

    final UserCenterDialog dialog;
    final String phoneNumber;

    PhoneSpan(UserCenterDialog dialog, String number) {
        super();
        this.dialog = dialog;
        this.phoneNumber = number;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ZeusPlatform.getInstance().callPhone(phoneNumber);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Link colour and underline mark the span as tappable; the dialog also places its own
        // colour span over the same range.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
