package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for vivo's ad SDK's reports to its ad server, which is not rebuilt: each report is
 * kept here as one line of text instead of being sent.
 */
public class ReportUtil {
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    public static void report(String line) {
        VADLog.d("ReportUtil", line);
        REPORTS.add(line);
    }

    public static List<String> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    public static void reportMaterialRequest(String adType, ADItemData data, int success) {
        report("material adType=" + adType + " ad=" + id(data) + " success=" + success);
    }

    public static void reportAdClick(ADItemData data, boolean clickable, int x, int y, int rawX, int rawY, int adType,
                                     int clickResponse, String sourceAppend, int scene, boolean special) {
        report("click ad=" + id(data) + " adType=" + adType + " at=" + rawX + "," + rawY + " special=" + special);
    }

    static String id(ADItemData data) {
        return data != null ? data.getAdId() : "";
    }
}
