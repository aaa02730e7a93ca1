package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: told the channel info of the package.
 */
public interface ChannelInfoCallback {

    void onReadResult(String value);
}
