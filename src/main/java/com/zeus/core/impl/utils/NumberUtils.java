package com.zeus.core.impl.utils;

import android.text.TextUtils;

public class NumberUtils {
    /**
     * True when the text is made of decimal digits only.
     */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }
}
