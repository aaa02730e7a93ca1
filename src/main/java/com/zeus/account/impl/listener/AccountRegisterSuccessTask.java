/*
 * Runnable that holds the proxy and the new account. It reads the proxy's listener only when it
 * runs, so the listener present at that moment is the one told, and a null listener is skipped.
 */
package com.zeus.account.impl.listener;

import com.zeus.account.api.entity.AccountInfo;

/**
 * Tells the caller's listener of the register on the main thread.
 */
class AccountRegisterSuccessTask implements Runnable {

    final AccountRegisterListenerProxy proxy;
    final AccountInfo account;

    AccountRegisterSuccessTask(AccountRegisterListenerProxy proxy, AccountInfo account) {
        this.proxy = proxy;
        this.account = account;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onAccountRegisterSuccess(account);
        }
    }
}
