package com.zeus.account.impl.listener;

import com.zeus.account.api.entity.AccountInfo;

/**
 * Tells the caller's listener of the login on the main thread.
 */
class AccountLoginSuccessTask implements Runnable {

    final AccountLoginListenerProxy proxy;
    final AccountInfo account;

    AccountLoginSuccessTask(AccountLoginListenerProxy proxy, AccountInfo account) {
        this.proxy = proxy;
        this.account = account;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onAccountLoginSuccess(account);
        }
    }
}
