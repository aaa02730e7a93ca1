package com.zeus.user.impl.ifc;

import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

/**
 * Told of a channel account's login.
 */
public interface OnChannelLoginListener {

    void onLoginSuccess(ChannelUserInfo channelUserInfo);
}
