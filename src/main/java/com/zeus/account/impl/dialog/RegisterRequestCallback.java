package com.zeus.account.impl.dialog;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;

/**
 * The server's answer to the register: an account closes the dialog and goes to the listener; a
 * failure is shown as a toast and the dialog stays for another try.
 */
class RegisterRequestCallback implements Callback<String> {

    final RegisterClickListener clickListener;
    final String username;

    RegisterRequestCallback(RegisterClickListener clickListener, String username, String password) {
        this.clickListener = clickListener;
        this.username = username;
    }

    @Override
    public void onSuccess(String data) {
        RegisterDialog dialog = clickListener.dialog;
        dialog.requesting = false;
        JSONObject json = JSON.parseObject(data);
        AccountInfo account = new AccountInfo(json.getString("accountId"), username, json.getString("token"));
        dialog.dismiss();
        if (dialog.registerListener != null) {
            dialog.registerListener.onAccountRegisterSuccess(account);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        RegisterDialog dialog = clickListener.dialog;
        dialog.requesting = false;
        Toast.makeText(dialog.getContext(), "注册失败：" + msg, Toast.LENGTH_LONG).show();
    }
}
