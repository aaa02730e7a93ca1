package com.zeus.core.impl.internal.params.policy;

import com.zeus.core.impl.storage.ZeusStorageManager;

/**
 * The company name and policy URLs that the stored values set for this game; each is null when
 * the store has none, so ZeusParams falls back on its config.
 */
public class PolicyConfig {

    public static String getCompanyName() {
        return ZeusStorageManager.getInstance().getString("policy_company_name");
    }

    public static String getPrivacyPolicyUrl() {
        return ZeusStorageManager.getInstance().getString("policy_privacy_url");
    }

    public static String getUserProtocolUrl() {
        return ZeusStorageManager.getInstance().getString("policy_user_protocol_url");
    }
}
