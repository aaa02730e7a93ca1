package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK: what the app lets the SDK read of the device.
 */
public abstract class VCustomController {

    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();
}
