package com.zeus.user.impl.ifc;

/**
 * Told whether the channel account's real name is certified.
 */
public interface OnChannelRealNameCertificationListener {

    void onCertificationSuccess(int age);

    void onCertificationFailed();
}
