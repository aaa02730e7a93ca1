package com.zeus.download.api;

import com.zeus.download.api.entity.ApkDownloadInfo;

/**
 * The outcome of an APK download, on the main thread.
 */
public interface OnDownloadListener {
    void onStart(ApkDownloadInfo info);

    void onSuccess(ApkDownloadInfo info, String filePath);

    void onFailed(ApkDownloadInfo info, String msg);
}
