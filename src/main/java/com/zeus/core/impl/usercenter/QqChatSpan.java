/*
 * Link span that hands its stored QQ number to ZeusPlatform.skipQQChat when tapped. It is drawn as
 * an underlined link.
 */
package com.zeus.core.impl.usercenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

class QqChatSpan extends ClickableSpan {

    final UserCenterDialog dialog;
    final String qqNumber;

    QqChatSpan(UserCenterDialog dialog, String qq) {
        super();
        this.dialog = dialog;
        this.qqNumber = qq;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ZeusPlatform.getInstance().skipQQChat(qqNumber);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Same link styling as the other spans in this dialog.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
