/*
 * Runs after a download ends. It always passes the file to DownloadFlow.handleDownloadedFile, and
 * only on success with a request present does it show a completion notification. That notification
 * is titled with the app name and carries the task id and its total byte count.
 */
package com.zeus.download.impl.task;

import com.zeus.downloader.BaseDownloadTask;

import java.io.File;

class DownloadCompleteRunnable implements Runnable {

    final File file;
    final boolean success;
    final DownloadRequest downloadRequest;
    final BaseDownloadTask task;

    DownloadCompleteRunnable(File file, boolean success, DownloadRequest downloadRequest, BaseDownloadTask task) {
        this.file = file;
        this.success = success;
        this.downloadRequest = downloadRequest;
        this.task = task;
    }

    @Override
    public void run() {
        DownloadFlow.handleDownloadedFile(DownloadFlow.context, file);
        if (success && downloadRequest != null) {
            // The task must be non-null here, since its id and byte count are read.
            DownloadFlow.showDownloadNotification(file, "下载完成：" + downloadRequest.getAppName(), downloadRequest, task.getId(), task.getSmallFileTotalBytes());
        }
    }
}
