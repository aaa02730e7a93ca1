/*
 * Wraps the caller's login listener. On success it first syncs real-name state from the local
 * record, then caches the account and makes it current, and only then posts the success callback
 * to the main thread. On failure it logs and posts the failure to the main thread.
 */
package com.zeus.account.impl.listener;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class AccountLoginListenerProxy implements OnAccountLoginListener {

    final OnAccountLoginListener listener;

    AccountLoginListenerProxy(OnAccountLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccountLoginFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[onAccountLoginFailed] code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new AccountLoginFailedTask(this, code, msg));
    }

    @Override
    public void onAccountLoginSuccess(AccountInfo account) {
        // syncRealName may set the account's realName flag, so it runs before the account is
        // cached and published.
        AccountManager.syncRealName(account);
        LogUtils.d(AccountManager.TAG, "[onAccountLoginSuccess] " + account);
        AccountManager.saveAccountInfo(account);
        AccountManager.currentAccount = account;
        ZeusSDK.getInstance().runOnMainThread(new AccountLoginSuccessTask(this, account));
    }
}
