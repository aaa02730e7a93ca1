package com.zeus.core.impl.base;

/**
 * Told once the player has agreed to the privacy policy.
 */
public interface PrivatePolicyCallback {

    void onPrivacyPolicyAgree();
}
