package com.zeus.account.impl.listener;

/**
 * Tells the caller's listener of the failed login on the main thread.
 */
class AccountLoginFailedTask implements Runnable {

    final AccountLoginListenerProxy proxy;
    final int code;
    final String msg;

    AccountLoginFailedTask(AccountLoginListenerProxy proxy, int code, String msg) {
        this.proxy = proxy;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onAccountLoginFailed(code, msg);
        }
    }
}
