/*
 * Inflates its layout and finds its views by resource names looked up at run time, so these names
 * must exist in mContext's package. The login button hands the dialog itself to
 * LoginClickListener. Register and close both dismiss the dialog before reporting to the single
 * login listener.
 */
package com.zeus.account.impl.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.listener.AccountManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * The SDK's own account login: account and password inputs, login, a way to register, and
 * close (which reports a cancelled login).
 */
public class LoginDialog extends BaseDialog {

    Activity activity;
    EditText accountInput;
    EditText passwordInput;
    OnAccountLoginListener loginListener;
    boolean requesting;

    public LoginDialog(Activity activity) {
        super(activity, false);
        this.activity = activity;
    }

    /**
     * Returns this so the call can chain after the constructor.
     */
    public LoginDialog setLoginListener(OnAccountLoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no resource has the name, so a missing or renamed layout
        // fails here.
        setContentView(mContext.getResources().getIdentifier("zeus_dialog_account_login", "layout", mContext.getPackageName()));
        accountInput = (EditText) find("zeus_dialog_account_login_account");
        passwordInput = (EditText) find("zeus_dialog_account_login_password");
        find("zeus_dialog_account_login_login").setOnClickListener(new LoginClickListener(this));
        // Registering replaces this dialog; the new account logs in.
        find("zeus_dialog_account_login_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Unlike the close path, this path calls loginListener without a null check, so
                // setLoginListener must be called before the user can tap register.
                AccountManager.showRegisterDialog(activity, new OnAccountRegisterListener() {
                    @Override
                    public void onAccountRegisterFailed(int code, String msg) {
                        loginListener.onAccountLoginFailed(code, msg);
                    }

                    @Override
                    public void onAccountRegisterSuccess(AccountInfo account) {
                        loginListener.onAccountLoginSuccess(account);
                    }
                });
            }
        });
        find("zeus_dialog_account_login_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as a failed login with code 14001, and is reported only when a
                // listener is set.
                dismiss();
                if (loginListener != null) {
                    loginListener.onAccountLoginFailed(14001, "login cancel");
                }
            }
        });
    }
}
