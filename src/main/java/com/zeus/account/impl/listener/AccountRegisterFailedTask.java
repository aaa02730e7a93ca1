package com.zeus.account.impl.listener;

/**
 * Tells the caller's listener of the failed register on the main thread.
 */
class AccountRegisterFailedTask implements Runnable {

    final AccountRegisterListenerProxy proxy;
    final int code;
    final String msg;

    AccountRegisterFailedTask(AccountRegisterListenerProxy proxy, int code, String msg) {
        this.proxy = proxy;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            proxy.listener.onAccountRegisterFailed(code, msg);
        }
    }
}
