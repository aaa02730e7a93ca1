/*
 * Saves or refreshes the stored record of a finished download, keyed by package name and download
 * URL. Both branches copy the same fields from the request, the task and the file; only the final
 * store call differs.
 */
package com.zeus.download.impl.task;

import com.zeus.core.impl.internal.storage.DownloadRecordManager;
import com.zeus.core.impl.data.record.entity.DownloadRecord;
import com.zeus.downloader.BaseDownloadTask;

import java.io.File;

class DownloadRecordSaveRunnable implements Runnable {

    final File file;
    final DownloadRequest downloadRequest;
    final BaseDownloadTask task;

    DownloadRecordSaveRunnable(DownloadRequest downloadRequest, BaseDownloadTask task, File file) {
        this.downloadRequest = downloadRequest;
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        // With a null request nothing is saved; the task and file, however, must be non-null once
        // a request exists.
        if (downloadRequest != null) {
            // A record matching both the package name and the URL is reused, so repeating a
            // download of the same pair updates one record instead of adding another.
            DownloadRecord record = DownloadRecordManager.getInstance().findRecord(downloadRequest.getPackageName(), downloadRequest.getDownloadUrl());
            if (record == null) {
                record = new DownloadRecord();
                record.setName(downloadRequest.getAppName());
                record.setPackageName(downloadRequest.getPackageName());
                record.setDownloadUrl(downloadRequest.getDownloadUrl());
                record.setTaskId(task.getId());
                record.setFilePath(task.getTargetFilePath());
                // File.length returns 0 for a file that does not exist, so a missing file is
                // stored with size zero.
                record.setFileSize(file.length());
                DownloadRecordManager.getInstance().insertRecord(record);
            } else {
                record.setName(downloadRequest.getAppName());
                record.setPackageName(downloadRequest.getPackageName());
                record.setDownloadUrl(downloadRequest.getDownloadUrl());
                record.setTaskId(task.getId());
                record.setFilePath(task.getTargetFilePath());
                record.setFileSize(file.length());
                DownloadRecordManager.getInstance().updateRecord(record);
            }
        }
    }
}
