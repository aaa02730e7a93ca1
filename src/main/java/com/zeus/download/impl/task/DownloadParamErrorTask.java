/*
 * Reports a rejected download: shows a toast saying the download failed because of a parameter
 * error, then, if a listener exists, calls its onFailed with the info and an error message.
 */
package com.zeus.download.impl.task;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

class DownloadParamErrorTask implements Runnable {

    final ApkDownloadInfo info;
    final OnDownloadListener listener;

    DownloadParamErrorTask(OnDownloadListener listener, ApkDownloadInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        ToastUtils.showToast("下载失败，参数错误.");
        if (listener != null) {
            listener.onFailed(info, "下载参数错误");
        }
    }
}
