package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

/**
 * Told how a login ended.
 */
public interface OnLoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String msg);
}
