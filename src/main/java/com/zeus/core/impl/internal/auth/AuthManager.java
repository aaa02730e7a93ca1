package com.zeus.core.impl.internal.auth;

/**
 * The package authorization that accounts need when the config asks for it (ZEUS_SDK_EXTRA_AUTH).
 * Authorization is granted only by the vendor's authorization service; nothing in this build
 * grants it, so the check refuses.
 */
public class AuthManager {

    public static boolean isAuthorized() {
        return false;
    }
}
