package com.zeus.policy.api;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's privacy-policy consent. Agreeing hands the agreement on to every part that waits
 * for it.
 */
public class ZeusPrivacyPolicy {

    private static final ZeusPrivacyPolicy INSTANCE = new ZeusPrivacyPolicy();

    private final List<PrivatePolicyCallback> callbacks = new ArrayList<>();

    public static ZeusPrivacyPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isAgreePolicy() {
        return ZeusSDK.getInstance().isAgreePrivacyPolicy();
    }

    public void setAgreePolicy(boolean agree) {
        ZeusSDK.getInstance().setAgreePrivacyPolicy(agree);
        if (agree) {
            for (PrivatePolicyCallback callback : new ArrayList<>(callbacks)) {
                callback.onPrivacyPolicyAgree();
            }
        }
    }

    /**
     * The callback is told on each agreement from now on.
     */
    public void addPrivatePolicyCallback(PrivatePolicyCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
