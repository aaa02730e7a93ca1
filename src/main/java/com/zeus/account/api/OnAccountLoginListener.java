/*
 * Login outcome callbacks; LoginDialog reports a cancelled login with code 14001.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

public interface OnAccountLoginListener {

    void onAccountLoginFailed(int code, String msg);

    void onAccountLoginSuccess(AccountInfo account);
}
