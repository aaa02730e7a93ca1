/*
 * Validates RegisterDialog's form in a fixed order: account, password, password length,
 * confirmation present, confirmation matching, then network. Each failure shows a toast and stops.
 * It then checks packaging authorization, raises the dialog's requesting flag and calls
 * AccountManager.register with a RegisterRequestCallback that carries the entered credentials.
 */
package com.zeus.account.impl.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.account.impl.listener.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.auth.AuthManager;
import com.zeus.core.impl.utils.NetworkUtils;

class RegisterClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    RegisterClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String username = dialog.accountInput.getText().toString();
        String password = dialog.passwordInput.getText().toString();
        String repeatedPassword = dialog.confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(v.getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        int length = password.length();
        // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail. The confirmation is
        // only checked after the password itself passes.
        if (length < 6 || length > 20) {
            Toast.makeText(v.getContext(), "密码长度6~20个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(repeatedPassword)) {
            Toast.makeText(v.getContext(), "请再次输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is exact and case-sensitive, so "abc123" and "ABC123" are rejected as a
        // mismatch.
        if (!password.equals(repeatedPassword)) {
            Toast.makeText(v.getContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            Toast.makeText(v.getContext(), "账号注册需要连接网络，请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }

        boolean needPackage = ZeusSDK.getInstance().isNeedPackage();
        // If the SDK needs packaging but is not authorized, the dialog is dismissed, its activity
        // reference is cleared, and the register listener, if set, gets code 14002 instead of a
        // toast.
        if (needPackage && !AuthManager.isAuthorized()) {
            dialog.dismiss();
            dialog.activity = null;
            if (dialog.registerListener != null) {
                dialog.registerListener.onAccountRegisterFailed(14002,"auto auth error");
            }
            return;
        }

        // The flag is raised only after every check has passed, just before the request is sent.
        dialog.requesting = true;

        AccountManager.register(username,password,new RegisterRequestCallback(this,username,password));
    }
}
