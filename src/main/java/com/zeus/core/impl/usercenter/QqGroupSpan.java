/*
 * Link span that tries to join a QQ group when tapped. It reads the join key from storage at click
 * time, not when the span is built.
 */
package com.zeus.core.impl.usercenter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.storage.ZeusStorageManager;

class QqGroupSpan extends ClickableSpan {

    final UserCenterDialog dialog;

    QqGroupSpan(UserCenterDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The key comes from "qqgroup_key", while the text this span covers comes from
        // "qqgroup_number"; both stored values are needed for the tap to work.
        String key = ZeusStorageManager.getInstance().getString("qqgroup_key");
        // An empty or missing key makes the tap do nothing.
        if (!TextUtils.isEmpty(key)) {
            ZeusPlatform.getInstance().joinQQGroup(key);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
