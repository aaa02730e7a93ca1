package com.zeus.core.impl.internal.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.citycode.LocationInfo;
import com.zeus.core.impl.proxy.RequestProxy;

/**
 * The SDK's calls to the vendor server: each unwraps the {"code","msg","data"} envelope, where
 * only code 1 counts as success.
 */
public class AsyncTaskRunner {

    /**
     * Answers the city code of the server's location data.
     */
    public static void requestCityCode(final RequestCallback callback) {
        String url = RequestProxy.getUrlByKey("zeus_city_code");
        if (url == null) {
            callback.onFailed(-1, "url is null or params error.");
            return;
        }
        RequestProxy.sendGetRequest(url, new EnvelopeCallback(callback) {
            @Override
            String unwrap(String data) {
                LocationInfo info = LocationInfo.fromJson(data);
                return info != null ? info.getCityCode() : null;
            }
        });
    }

    /**
     * Logs in the account of the JSON body (appPackage, name, password hash); answers the
     * account's data (accountId, token).
     */
    public static void requestLogin(String json, Callback<String> callback) {
        postAccount("zeus_account_login", json, callback);
    }

    /**
     * Registers the account of the JSON body; answers the new account's data.
     */
    public static void requestRegister(String json, Callback<String> callback) {
        postAccount("zeus_account_register", json, callback);
    }

    /**
     * Uses the CD key of the JSON body (appKey, userId, cdkey); answers the id of what it gives.
     */
    public static void requestUseCdKey(String json, RequestCallback callback) {
        postField("zeus_cdkey_use", json, "cdkeyId", callback);
    }

    /**
     * Places the game's order of the JSON body on the server; answers the SDK's order id.
     */
    public static void requestPayOrder(String json, RequestCallback callback) {
        postField("zeus_pay_order", json, "zeusOrderId", callback);
    }

    private static void postField(String key, String json, final String field, RequestCallback callback) {
        RequestProxy.sendPostRequest(RequestProxy.getUrlByKey(key), json, new EnvelopeCallback(callback) {
            @Override
            String unwrap(String data) {
                JSONObject result = JSON.parseObject(data);
                return result != null ? result.getString(field) : null;
            }
        });
    }

    private static void postAccount(String key, String json, Callback<String> callback) {
        RequestProxy.sendPostRequest(RequestProxy.getUrlByKey(key), json, new EnvelopeCallback(callback) {
            @Override
            String unwrap(String data) {
                JSONObject account = JSON.parseObject(data);
                return account != null && account.containsKey("accountId") ? data : null;
            }
        });
    }

    /**
     * Hands on the envelope's data, as unwrap maps it, or the failure: the server's code and msg
     * for a business error, -3 for a body that is no envelope or has no usable data.
     */
    abstract static class EnvelopeCallback implements RequestCallback {
        private final Callback<String> delegate;

        EnvelopeCallback(Callback<String> delegate) {
            this.delegate = delegate;
        }

        abstract String unwrap(String data);

        @Override
        public void onSuccess(String response) {
            String result = null;
            JSONObject envelope = null;
            try {
                envelope = JSON.parseObject(response);
                if (envelope != null && envelope.getIntValue("code") == 1) {
                    result = unwrap(envelope.getString("data"));
                }
            } catch (Exception ignored) {
                envelope = null;
            }
            if (result != null) {
                delegate.onSuccess(result);
            } else if (envelope != null && envelope.getIntValue("code") != 1) {
                delegate.onFailed(envelope.getIntValue("code"), envelope.getString("msg"));
            } else {
                delegate.onFailed(-3, "bad response: " + response);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            delegate.onFailed(code, msg);
        }
    }
}
