/*
 * Handles the Wi-Fi choice on the mobile-network warning. It shows a toast, registers a callback
 * for Wi-Fi transport and, when a Wi-Fi network first becomes available, unregisters the callback
 * and posts StartDownloadRunnable to the main thread with the warning's activity, request, info
 * and listener.
 */
package com.zeus.download.impl.task;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.ToastUtils;

/**
 * "Download on Wi-Fi" on the mobile-network warning: the download starts once a Wi-Fi network is
 * available, and only once.
 */
class WifiAutoDownloadClickListener implements DialogInterface.OnClickListener {
    final MobileNetworkWarningRunnable warning;

    WifiAutoDownloadClickListener(MobileNetworkWarningRunnable warning) {
        this.warning = warning;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtils.showToast("连接WIFI后将自动下载");
        final ConnectivityManager manager = (ConnectivityManager) warning.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        // If Wi-Fi is already connected, onAvailable can fire right after registering.
        manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Unregistering first keeps later Wi-Fi connections from starting the download
                // again.
                manager.unregisterNetworkCallback(this);
                // Network callbacks run off the main thread, hence the post.
                ZeusSDK.getInstance().runOnMainThread(new StartDownloadRunnable(warning.activity, warning.downloadRequest, warning.info, warning.listener));
            }
        });
    }
}
