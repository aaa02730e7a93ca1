/*
 * Continues a download once its icon fetch ends. Both outcomes start the download through
 * DownloadFlow.startDownload with the same activity, request, info and listener, so a failed icon
 * load never stops the download.
 */
package com.zeus.download.impl.task;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

class IconLoadCallback implements Callback<Bitmap> {

    final DownloadRequest downloadRequest;
    final Activity activity;
    final ApkDownloadInfo info;
    final OnDownloadListener listener;

    IconLoadCallback(DownloadRequest downloadRequest, Activity activity, ApkDownloadInfo info, OnDownloadListener listener) {
        this.downloadRequest = downloadRequest;
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        downloadRequest.setIcon(bitmap);
        DownloadFlow.startDownload(activity, downloadRequest, info, listener);
    }

    @Override
    public void onFailed(int code, String msg) {
        // On failure the request carries no bitmap; the error code and message are not used.
        downloadRequest.setIcon(null);
        DownloadFlow.startDownload(activity, downloadRequest, info, listener);
    }
}
