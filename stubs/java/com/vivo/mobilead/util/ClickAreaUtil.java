package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ButtonView;

/**
 * Stand-in for vivo's ad SDK: whether a click was on the ad's button.
 */
public class ClickAreaUtil {
    public static boolean isButtonClick(View view, ADItemData data) {
        return view instanceof ButtonView;
    }
}
