/*
 * Builds the register dialog from a layout and view ids looked up by name in the app's package,
 * and wires the register button to RegisterClickListener and the close button to a cancel report.
 * The fields are package-visible so that the click listener and RegisterRequestCallback can read
 * the inputs, clear the requesting flag and reach the register listener once the server answers.
 */
package com.zeus.account.impl.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * The SDK's own account register: account, password and its repetition, register, and close
 * (which reports a cancelled register).
 */
public class RegisterDialog extends BaseDialog {

    Activity activity;
    EditText accountInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    OnAccountRegisterListener registerListener;
    /**
     * RegisterRequestCallback sets this back to false on either a success or a failure answer.
     */
    boolean requesting;

    public RegisterDialog(Activity activity) {
        super(activity, false);
        this.activity = activity;
    }

    public RegisterDialog setRegisterListener(OnAccountRegisterListener registerListener) {
        this.registerListener = registerListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are resolved by name at run time, so the layout and every id below must exist
        // under these exact names in the host app's package, or getIdentifier returns 0.
        setContentView(mContext.getResources().getIdentifier("zeus_dialog_account_register", "layout", mContext.getPackageName()));
        accountInput = (EditText) find("zeus_dialog_account_register_account");
        passwordInput = (EditText) find("zeus_dialog_account_register_password");
        confirmPasswordInput = (EditText) find("zeus_dialog_account_register_confirm_password");
        find("zeus_dialog_account_register_register").setOnClickListener(new RegisterClickListener(this));
        find("zeus_dialog_account_register_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the report, and the cancel reaches the listener
                // as a failure with code 14001.
                dismiss();
                if (registerListener != null) {
                    registerListener.onAccountRegisterFailed(14001, "register cancel");
                }
            }
        });
    }
}
