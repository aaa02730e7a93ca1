package com.zeus.download.impl.task;

import android.content.DialogInterface;

/**
 * "Download now" on the mobile-network warning: the download starts at once.
 */
class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final MobileNetworkWarningRunnable warning;

    ConfirmDownloadClickListener(MobileNetworkWarningRunnable warning) {
        this.warning = warning;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new StartDownloadRunnable(warning.activity, warning.downloadRequest, warning.info, warning.listener).run();
    }
}
