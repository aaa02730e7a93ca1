/*
 * Registration outcome callbacks; LoginDialog forwards both to its login listener.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

public interface OnAccountRegisterListener {

    void onAccountRegisterFailed(int code, String msg);

    void onAccountRegisterSuccess(AccountInfo account);
}
