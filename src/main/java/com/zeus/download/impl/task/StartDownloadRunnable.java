/*
 * Wraps a call to DownloadFlow.startDownload as a Runnable so the start can be scheduled. It
 * passes along, unchanged, the activity, request, info and listener captured at construction.
 */
package com.zeus.download.impl.task;

import android.app.Activity;

import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

class StartDownloadRunnable implements Runnable {

    final Activity activity;
    final DownloadRequest downloadRequest;
    final ApkDownloadInfo info;
    final OnDownloadListener listener;

    StartDownloadRunnable(Activity activity, DownloadRequest downloadRequest, ApkDownloadInfo info, OnDownloadListener listener) {
        this.activity = activity;
        this.downloadRequest = downloadRequest;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        DownloadFlow.startDownload(activity, downloadRequest, info, listener);
    }
}
