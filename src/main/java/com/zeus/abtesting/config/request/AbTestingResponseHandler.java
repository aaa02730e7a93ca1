/*
 * Unwraps the server's JSON reply, with its code, msg and data fields, and hands either the data
 * string or an error code to the delegate. Transport failures pass through with their code and
 * message unchanged.
 */
package com.zeus.abtesting.config.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

final class AbTestingResponseHandler implements RequestCallback {

    /**
     * May be null; every forward to it is guarded.
     */
    final RequestCallback delegate;

    AbTestingResponseHandler(RequestCallback requestCallback) {
        this.delegate = requestCallback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(AbTestingConfigRequest.TAG, "[load abtesting config response] " + response);
        try {
            if (null == response) {
                if (null != delegate) delegate.onFailed(-1, "response is null.");
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            int code = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            String data = jsonObject.getString("data");

            // Only code 1 with non-empty data counts as success. For example, {"code":1,"data":""}
            // fails with -2 and the server's msg.
            if (code != 1 || TextUtils.isEmpty(data)) {
                if (null != delegate) delegate.onFailed(-2, msg);
                return;
            }

            if (null != delegate) delegate.onSuccess(data);
        } catch (Exception e) {
            LogUtils.e(AbTestingConfigRequest.TAG, "JSONException", e);
            if (null != delegate) delegate.onFailed(-3, "json parse exception");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (null != delegate) delegate.onFailed(code, msg);
    }
}
