/*
 * Validates LoginDialog's form in a fixed order: account, password, password length, then network.
 * It shows a toast and stops at the first problem. It then checks packaging authorization, raises
 * the dialog's requesting flag and calls AccountManager.login with a LoginRequestCallback that
 * carries the entered credentials.
 */
package com.zeus.account.impl.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.account.impl.listener.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.auth.AuthManager;
import com.zeus.core.impl.utils.NetworkUtils;

class LoginClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String username = dialog.accountInput.getText().toString();
        String password = dialog.passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(v.getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        int length = password.length();
        // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
        if (length < 6 || length > 20) {
            Toast.makeText(v.getContext(), "密码长度6~20个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            Toast.makeText(v.getContext(), "账号登录需要连接网络，请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }

        boolean needPackage = ZeusSDK.getInstance().isNeedPackage();
        // If the SDK needs packaging but is not authorized, no toast is shown. Instead the dialog
        // is dismissed, its activity reference is cleared, and the login listener, if set, gets
        // code 14004.
        if (needPackage && !AuthManager.isAuthorized()) {
            dialog.dismiss();
            dialog.activity = null;
            if (dialog.loginListener != null) {
                dialog.loginListener.onAccountLoginFailed(14004,"auto auth error");
            }
            return;
        }

        // The flag is raised only after every check has passed, just before the request is sent.
        dialog.requesting = true;

        AccountManager.login(username, password, new LoginRequestCallback(this,username,password));
    }

}
