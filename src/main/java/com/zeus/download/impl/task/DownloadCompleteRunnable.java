package com.zeus.download.impl.task;

import com.zeus.downloader.BaseDownloadTask;

import java.io.File;

class DownloadCompleteRunnable implements Runnable {

    final File file;
    final boolean success;
    final DownloadRequest downloadRequest;
    final BaseDownloadTask task;

    DownloadCompleteRunnable(File file1, boolean s, DownloadRequest request, BaseDownloadTask task1) {
        file = file1;
        success = s;
        downloadRequest = request;
        task = task1;
    }

    @Override
    public void run() {
        // The file is handled even on failure; only the notification depends on success.
        DownloadFlow.handleDownloadedFile(DownloadFlow.context, file);
        if (success && downloadRequest != null) {
            // The notification also needs a non-null request for the app name.
            DownloadFlow.showDownloadNotification(file, "下载完成：" + downloadRequest.getAppName(), downloadRequest, task.getId(), task.getSmallFileTotalBytes());
        }
    }
}
