package com.zeus.account.impl.dialog;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;

/**
 * The server's answer to the login: an account closes the dialog and goes to the listener; a
 * failure is shown as a toast and the dialog stays for another try.
 */
class LoginRequestCallback implements Callback<String> {

    final LoginClickListener clickListener;
    final String username;

    LoginRequestCallback(LoginClickListener clickListener, String username, String password) {
        this.clickListener = clickListener;
        this.username = username;
    }

    @Override
    public void onSuccess(String data) {
        LoginDialog dialog = clickListener.dialog;
        dialog.requesting = false;
        JSONObject json = JSON.parseObject(data);
        AccountInfo account = new AccountInfo(json.getString("accountId"), username, json.getString("token"));
        dialog.dismiss();
        if (dialog.loginListener != null) {
            dialog.loginListener.onAccountLoginSuccess(account);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LoginDialog dialog = clickListener.dialog;
        dialog.requesting = false;
        Toast.makeText(dialog.getContext(), "登录失败：" + msg, Toast.LENGTH_LONG).show();
    }
}
