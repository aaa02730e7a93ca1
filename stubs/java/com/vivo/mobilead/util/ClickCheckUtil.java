package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;

/**
 * Stand-in for vivo's ad SDK: which clicks count. Here every click on an ad counts, and only the
 * ad's clickable views take clicks.
 */
public class ClickCheckUtil {
    public static boolean isClickIgnored(View view, ADItemData data) {
        return data == null;
    }

    public static boolean isWholeAdClickable(ADItemData data) {
        return false;
    }
}
