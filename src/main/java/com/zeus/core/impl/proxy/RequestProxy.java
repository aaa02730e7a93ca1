/*
 * Turns endpoint keys into URLs and runs each request on a cached thread pool with
 * HttpURLConnection, then posts the outcome to the main thread. A non-null body makes the request
 * a JSON POST, a null one a GET. Only HTTP 200 reaches onSuccess, with the body as text; any other
 * status gives onFailed with that status and its reason phrase, and any exception gives onFailed
 * with -1 and the exception message.
 */
package com.zeus.core.impl.proxy;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.params.ZeusParams;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.log.api.LogUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests to the vendor server named by the config's ZEUS_HOST (or by the system
 * property zeus.host, which points runs and tests at another server). Requests run on a
 * background thread; results reach the callback on the main thread.
 */
public class RequestProxy {
    private static final String TAG = RequestProxy.class.getName();
    /**
     * Endpoint key to path; filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> PATHS = new HashMap<>();
    /**
     * A cached pool starts a thread for each request that finds none idle and reuses idle ones, so
     * requests are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    static {
        PATHS.put("zeus_load_abtesting_config", "/abtesting/config");
        PATHS.put("zeus_city_code", "/location/citycode");
        PATHS.put("zeus_event_upload", "/analytics/event");
        PATHS.put("zeus_account_login", "/account/login");
        PATHS.put("zeus_account_register", "/account/register");
        PATHS.put("zeus_cdkey_use", "/cdkey/use");
        PATHS.put("zeus_pay_order", "/pay/order");
    }

    /**
     * The URL of the key's endpoint, or null for an unknown key or an empty host.
     */
    public static String getUrlByKey(String key) {
        String path = PATHS.get(key);
        String host = System.getProperty("zeus.host", ZeusParams.getHost());
        if (path == null || TextUtils.isEmpty(host)) {
            return null;
        }
        return "http://" + host + path;
    }

    public static void sendGetRequest(String url, RequestCallback callback) {
        send(url, null, callback);
    }

    public static void sendPostRequest(String url, String jsonBody, RequestCallback callback) {
        send(url, jsonBody, callback);
    }

    private static void send(final String url, final String body, final RequestCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                try {
                    // A null or malformed url throws here and ends in onFailed with -1.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        // The body is written and the stream closed before getResponseCode reads
                        // the status.
                        IoUtils.close(out);
                    }
                    code = connection.getResponseCode();
                    // Only a 200 body is read; for 201 or 404 the text is the server's reason
                    // phrase, not its body.
                    text = code == HttpURLConnection.HTTP_OK ? IoUtils.readText(connection.getInputStream()) : connection.getResponseMessage();
                    connection.disconnect();
                } catch (Exception e) {
                    LogUtils.w(TAG, "[request failed] " + url + " " + e);
                    code = -1;
                    text = String.valueOf(e.getMessage());
                }
                deliver(callback, code, text);
            }
        });
    }

    private static void deliver(final RequestCallback callback, final int code, final String text) {
        // A null callback drops the result after the request has run.
        if (callback == null) {
            return;
        }
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailed(code, text);
                }
            }
        });
    }
}
