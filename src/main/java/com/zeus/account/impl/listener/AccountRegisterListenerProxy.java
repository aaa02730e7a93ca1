/*
 * Wraps the caller's register listener. On success it syncs real-name state from the local record,
 * then caches the account and makes it current, and only then posts the success callback to the
 * main thread. On failure it logs and posts the failure to the main thread.
 */
package com.zeus.account.impl.listener;

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class AccountRegisterListenerProxy implements OnAccountRegisterListener {

    final OnAccountRegisterListener listener;

    AccountRegisterListenerProxy(OnAccountRegisterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccountRegisterFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[onAccountRegisterFailed] code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new AccountRegisterFailedTask(this, code, msg));
    }

    @Override
    public void onAccountRegisterSuccess(AccountInfo account) {
        // syncRealName may set the account's realName flag, so it runs before the account is
        // cached and made current.
        AccountManager.syncRealName(account);
        LogUtils.d(AccountManager.TAG, "[onAccountRegisterSuccess] " + account);
        AccountManager.saveAccountInfo(account);
        AccountManager.currentAccount = account;
        ZeusSDK.getInstance().runOnMainThread(new AccountRegisterSuccessTask(this, account));
    }
}
