package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: its init options, which change nothing here.
 */
public class VivoConfigInfo {

    public void setPassPrivacy(boolean passPrivacy) {
    }

    public void setProcessName(String processName) {
    }

    public void setAppType(int appType) {
    }

    public void setShowAssit(boolean showAssit) {
    }

    public void setSelfCheck(boolean selfCheck) {
    }
}
