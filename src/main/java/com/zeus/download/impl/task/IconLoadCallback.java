package com.zeus.download.impl.task;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * Download starts whether the icon loads or not; an icon failure never blocks the download.
 */
class IconLoadCallback implements Callback<Bitmap> {

    final DownloadRequest downloadRequest;
    final Activity activity;
    final ApkDownloadInfo info;
    final OnDownloadListener listener;

    IconLoadCallback(DownloadRequest request, Activity activity1, ApkDownloadInfo info1, OnDownloadListener listener1) {
        downloadRequest = request;
        activity = activity1;
        info = info1;
        listener = listener1;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        downloadRequest.setIcon(bitmap);
        DownloadFlow.startDownload(activity, downloadRequest, info, listener);
    }

    @Override
    public void onFailed(int i, String s) {
        // A null icon replaces any earlier one, so a failed load clears the icon rather than
        // keeping a stale one.
        downloadRequest.setIcon((Bitmap) null);
        DownloadFlow.startDownload(activity, downloadRequest, info, listener);
    }
};
