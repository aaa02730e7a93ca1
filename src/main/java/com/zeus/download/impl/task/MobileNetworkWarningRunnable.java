/*
 * Shows a dialog that cannot be canceled and has no close button, asking whether to start the
 * download over mobile data. The confirm and "WIFI auto download" buttons each receive this
 * runnable, with its activity, request, info and listener, and their click listeners decide what
 * follows.
 */
package com.zeus.download.impl.task;

import android.app.Activity;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;

class MobileNetworkWarningRunnable implements Runnable {

    final Activity activity;
    final DownloadRequest downloadRequest;
    final ApkDownloadInfo info;
    final OnDownloadListener listener;

    MobileNetworkWarningRunnable(Activity activity, DownloadRequest downloadRequest, ApkDownloadInfo info, OnDownloadListener listener) {
        this.activity = activity;
        this.downloadRequest = downloadRequest;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        new ZeusDefaultDialog.Builder(activity).setTitle("温馨提示").setMessage("当前连接为移动网络，开始下载应用？")
                .setCancelable(false).isShowClose(false).setConfirmButton("立即下载", new ConfirmDownloadClickListener(this))
                .setCancelButton("WIFI自动下载", new WifiAutoDownloadClickListener(this)).build().show();
    }
}
