/*
 * Runs DownloadFlow end to end against a local HTTP server that serves the apk bytes at /bow.apk,
 * and records the listener's callbacks as strings in events. The first test covers success on
 * Wi-Fi: the record is saved, an install activity is started, a notification is posted, and a
 * second download updates the same record. The second covers failure on an empty URL. The third
 * skips the Wi-Fi setup: a confirm dialog gates the download, and cancelling defers it until a
 * network callback reports a network. Downloads finish off the test thread, so each step waits
 * with Wait.until.
 */
package com.zeus.download.impl.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zeus.core.impl.data.record.entity.DownloadRecord;
import com.zeus.core.impl.internal.storage.DownloadRecordManager;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    private HttpServer server;
    /**
     * The handler reads this on each request, so reassigning it changes what the next download
     * receives; 1500 zero bytes give a size the saved record can be checked against.
     */
    private byte[] apk = new byte[1500];
    private Activity activity;
    private ApkDownloadInfo info;
    /**
     * Callback history in arrival order, for example "start", "success", or "failed " followed by
     * the message.
     */
    private final List<String> events = new ArrayList<>();
    private final OnDownloadListener listener = new OnDownloadListener() {
        @Override
        public void onStart(ApkDownloadInfo info) {
            events.add("start");
        }

        @Override
        public void onSuccess(ApkDownloadInfo info, String filePath) {
            events.add("success");
        }

        @Override
        public void onFailed(ApkDownloadInfo info, String msg) {
            events.add("failed " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bow.apk", exchange -> {
            // The declared length is the array length, so the downloaded file size matches the
            // array exactly.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The package name and URL together are the key that the tests use to look up the record
        // in DownloadRecordManager.
        info = new ApkDownloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/bow.apk", "Bow", "com.example.bow", null);
    }

    @After
    public void tearDown() {
        // Stops at once with no delay for open exchanges.
        server.stop(0);
    }

    private void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi; the third test leaves this out to reach the
        // path where the user is asked first.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void downloadSavesRecordNotifiesAndHandsOnTheFile() {
        onWifi();
        DownloadFlow.download(activity, info, listener);
        // Polls for up to ten seconds while letting main-looper work run between checks.
        Wait.until(() -> events.contains("success"));
        DownloadRecord record = DownloadRecordManager.getInstance().findRecord("com.example.bow", info.getDownloadUrl());
        assertEquals(1500, record.getFileSize());
        assertEquals("Bow", record.getName());
        // The finished file is handed on as a started activity whose intent carries the APK MIME
        // type.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts the posted notifications; one download leaves exactly one.
        assertEquals(1, shadowOf(notifications).size());

        // A different length on the second download shows whether the record is updated or
        // replaced.
        apk = new byte[2500];
        events.clear();
        DownloadFlow.download(activity, info, listener);
        Wait.until(() -> events.contains("success"));
        DownloadRecord updated = DownloadRecordManager.getInstance().findRecord("com.example.bow", info.getDownloadUrl());
        // The same id means the record for this package and URL was updated in place, with its
        // size going from 1500 to 2500.
        assertEquals(record.getId(), updated.getId());
        assertEquals(2500, updated.getFileSize());
    }

    @Test
    public void badParametersToastAndFail() {
        // An empty URL fails before any request: the listener gets the error message and a toast
        // is shown.
        DownloadFlow.download(activity, new ApkDownloadInfo("", "Bow", "com.example.bow", null), listener);
        Wait.until(() -> !events.isEmpty());
        // The single-element list also shows that onStart was never called.
        assertEquals("[failed 下载参数错误]", events.toString());
        assertEquals("下载失败，参数错误.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileNetworkAsksFirst() {
        DownloadFlow.download(activity, info, listener);
        // The dialog appears in place of a start event, so nothing is downloaded until the user
        // answers.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(events.isEmpty());
        // The view id is resolved by name at run time from the activity's package; confirming
        // dismisses the dialog and lets the download run.
        dialog.findViewById(activity.getResources().getIdentifier("zeus_dialog_default_confirm", "id", activity.getPackageName())).performClick();
        assertFalse(dialog.isShowing());
        Wait.until(() -> events.contains("success"));

        events.clear();
        DownloadFlow.download(activity, info, listener);
        // Waiting for a different dialog object shows that the question is asked again for each
        // download.
        Wait.until(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("zeus_dialog_default_cancel", "id", activity.getPackageName())).performClick();
        // Cancel gives a toast and no callback, and the download is left waiting for a network.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(events.isEmpty());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // After cancel, a network callback is registered with ConnectivityManager;
        // iterator().next() throws if none was registered, which fails the test.
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        assertNotNull(callback);
        // Reporting a network as available, with null as the Network, resumes the deferred
        // download, which then succeeds.
        callback.onAvailable(null);
        Wait.until(() -> events.contains("success"));
    }
}
