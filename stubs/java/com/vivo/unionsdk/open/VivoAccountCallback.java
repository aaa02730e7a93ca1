package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: told of the vivo account's login and logout.
 */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openid, String authToken);

    void onVivoAccountLogout(int requestCode);

    void onVivoAccountLoginCancel();
}
