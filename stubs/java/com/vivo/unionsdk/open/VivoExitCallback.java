package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: told the player's answer to the exit confirmation.
 */
public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
