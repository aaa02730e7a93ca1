package com.zeus.download.impl.task;

import android.graphics.Bitmap;

import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * One download in the flow: the app it fetches and the icon its notification shows.
 */
class DownloadRequest {
    private final ApkDownloadInfo info;
    private Bitmap icon;

    DownloadRequest(ApkDownloadInfo info) {
        this.info = info;
    }

    String getAppName() {
        return info.getAppName();
    }

    String getPackageName() {
        return info.getPackageName();
    }

    String getDownloadUrl() {
        return info.getDownloadUrl();
    }

    Bitmap getIcon() {
        return icon;
    }

    void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
