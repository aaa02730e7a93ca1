/*
 * Carries a channel account as a mutable bean that is filled through its setters. channelName has
 * a setter but no getter, so it can be read back only through toString. Unset fields read null.
 */
package com.zeus.user.impl.ifc.entity;

/**
 * A channel account: the channel, its user id and name, and the login's extra data.
 */
public class ChannelUserInfo {

    private String channelName;
    private String channelUserId;
    private String channelUserName;
    private String channelExtraInfo;

    /**
     * There is no matching getter; the value shows up only in toString's output.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getChannelExtraInfo() {
        return channelExtraInfo;
    }

    public void setChannelExtraInfo(String channelExtraInfo) {
        this.channelExtraInfo = channelExtraInfo;
    }

    @Override
    public String toString() {
        // Prints all four fields, null ones as "null", with the extra info printed whole.
        return "ChannelUserInfo{channelName=" + channelName + ", channelUserId=" + channelUserId + ", channelUserName=" + channelUserName + ", channelExtraInfo=" + channelExtraInfo + "}";
    }
}
