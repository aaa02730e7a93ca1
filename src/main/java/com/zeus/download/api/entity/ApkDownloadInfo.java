/*
 * Describes an app to download; the fields are set only in the constructor and read afterwards,
 * since there are no setters.
 */
package com.zeus.download.api.entity;

/**
 * An app to download: its APK's URL, name, package and (optional) icon URL.
 */
public class ApkDownloadInfo {
    private String downloadUrl;
    private String appName;
    private String packageName;
    private String iconUrl;

    /**
     * Nothing is checked here: DownloadFlow.download rejects an empty URL, package name or app
     * name, while a null or empty icon URL just means no large icon.
     */
    public ApkDownloadInfo(String downloadUrl, String appName, String packageName, String iconUrl) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
