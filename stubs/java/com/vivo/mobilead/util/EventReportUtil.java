package com.vivo.mobilead.util;

/**
 * Stand-in for vivo's ad SDK's event reports, kept by ReportUtil.
 */
public class EventReportUtil {
    public static void reportEvent(String token, String posId, String packageName, String adStyle, String deeplink,
                                   String requestId, String materialType, String adId, String event, String one,
                                   String zero, String adType) {
        ReportUtil.report("event " + event + " ad=" + adId + " pos=" + posId + " adType=" + adType);
    }
}
