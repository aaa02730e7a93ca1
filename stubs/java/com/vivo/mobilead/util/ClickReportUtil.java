package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

/**
 * Stand-in for vivo's ad SDK: whether clicks on an ad's click areas are reported specially; here
 * they are not.
 */
public class ClickReportUtil {
    public static boolean isSpecialClickReport(ADItemData data) {
        return false;
    }
}
