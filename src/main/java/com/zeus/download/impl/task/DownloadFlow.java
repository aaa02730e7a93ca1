/*
 * Runs an APK download from request to notification. download validates the info, stops at a
 * warning dialog on cellular data, and otherwise loads the icon and hands the result to
 * IconLoadCallback. A single-thread EXECUTOR runs icon loads and downloads one after another, and
 * results return to the main thread through ZeusSDK.runOnMainThread. The static context is set by
 * download and read by showDownloadNotification, so download must run before any notification is
 * shown.
 */
package com.zeus.download.impl.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.downloader.BaseDownloadTask;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an APK: checks the parameters, warns on a mobile network, loads the icon, downloads
 * on a background thread, saves the record, then notifies and hands the file to the installer.
 */
public class DownloadFlow {
    private static final String TAG = DownloadFlow.class.getName();
    /**
     * One worker thread, so work runs in queue order: a long download delays any icon load queued
     * after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Application context from the latest download call, shared by every task.
     */
    static Context context;

    public static void download(Activity activity, ApkDownloadInfo info, OnDownloadListener listener) {
        // Set before validation, so even a rejected call replaces the shared context.
        context = activity.getApplicationContext();
        // The icon URL is optional and is not checked.
        if (info == null || TextUtils.isEmpty(info.getDownloadUrl()) || TextUtils.isEmpty(info.getPackageName())
                || TextUtils.isEmpty(info.getAppName())) {
            // Bad parameters reach the listener on the main thread; info may be null there.
            ZeusSDK.getInstance().runOnMainThread(new DownloadParamErrorTask(listener, info));
            return;
        }
        DownloadRequest request = new DownloadRequest(info);
        // On cellular data the flow stops here and MobileNetworkWarningRunnable takes over on the
        // main thread.
        if (isMobileNetwork(context)) {
            ZeusSDK.getInstance().runOnMainThread(new MobileNetworkWarningRunnable(activity, request, info, listener));
            return;
        }
        // Any other network type, or no network at all, goes straight to the icon load.
        loadIcon(info.getIconUrl(), new IconLoadCallback(request, activity, info, listener));
    }

    /**
     * True only when the active network's type is TYPE_MOBILE; with no active network it gives
     * false.
     */
    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reports on the main thread: onSuccess with the bitmap, or onFailed(-1, ...) when the URL is
     * empty, the fetch throws, or decodeStream returns null for undecodable bytes.
     */
    private static void loadIcon(final String url, final Callback<Bitmap> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = null;
                if (!TextUtils.isEmpty(url)) {
                    // try-with-resources closes the stream even when decoding throws.
                    try (InputStream in = new URL(url).openStream()) {
                        icon = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        LogUtils.w(TAG, "[icon load failed] " + e.getMessage());
                    }
                }
                final Bitmap loaded = icon;
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onSuccess(loaded);
                        } else {
                            callback.onFailed(-1, "icon load failed");
                        }
                    }
                });
            }
        });
    }

    /**
     * onStart fires on the caller's thread before any file work is queued.
     */
    static void startDownload(Activity activity, final DownloadRequest request, final ApkDownloadInfo info, final OnDownloadListener listener) {
        if (listener != null) {
            listener.onStart(info);
        }
        // Falls back to files/download in internal storage when getExternalFilesDir returns null.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        // The file is named after the package, so package com.example.game becomes
        // <dir>/com.example.game.apk, and repeat downloads of one package target the same path.
        final BaseDownloadTask task = new BaseDownloadTask(request.getDownloadUrl(), new File(dir, request.getPackageName() + ".apk").getPath());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A non-null error both marks failure and becomes the listener's message.
                String error = null;
                try {
                    task.download();
                } catch (Exception e) {
                    LogUtils.w(TAG, "[download failed] " + e.getMessage());
                    error = "下载失败：" + e.getMessage();
                }
                // Built on failure too, so the completion step always gets a File, which may not
                // exist.
                File file = new File(task.getTargetFilePath());
                if (error == null) {
                    // The record is saved on the worker thread before anything is posted.
                    new DownloadRecordSaveRunnable(request, task, file).run();
                }
                // Posted before the listener's runnable.
                ZeusSDK.getInstance().runOnMainThread(new DownloadCompleteRunnable(file, error == null, request, task));
                final String failure = error;
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess(info, task.getTargetFilePath());
                        } else {
                            listener.onFailed(info, failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * ACTION_VIEW with the package-archive MIME type; NEW_TASK lets a non-Activity context start
     * it.
     */
    private static Intent installIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Hands a downloaded APK to the package installer; a missing file is passed over.
     */
    static void handleDownloadedFile(Context context, File file) {
        // A null context or file, or a path that is not a regular file, does nothing.
        if (context == null || file == null || !file.isFile()) {
            return;
        }
        try {
            // A RuntimeException, such as no activity for the intent, is only logged.
            context.startActivity(installIntent(file));
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "[install failed] " + e.getMessage());
        }
    }

    /**
     * Reads the static context, so download must have set it first; tapping the notification opens
     * the installer for file.
     */
    static void showDownloadNotification(File file, String text, DownloadRequest request, int id, int totalBytes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later need a channel; creating an existing channel id again is allowed, so
        // this runs every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("zeus_download", "下载", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "zeus_download");
        } else {
            builder = new Notification.Builder(context);
        }
        // Size shown with one decimal: 5242880 bytes / 1048576 gives 5.0 MB, and the ENGLISH
        // locale keeps the dot as separator.
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(text)
                .setContentText(String.format(java.util.Locale.ENGLISH, "%.1f MB", totalBytes / 1048576f))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, installIntent(file), PendingIntent.FLAG_IMMUTABLE));
        // The large icon appears only when the icon load succeeded and was stored on the request.
        if (request.getIcon() != null) {
            builder.setLargeIcon(request.getIcon());
        }
        // A later notify with the same id replaces this one.
        manager.notify(id, builder.build());
    }
}
