/*
 * Picks and shows the consent dialog from stored settings, and opens the privacy policy or user
 * agreement page in a web dialog when a network is available. Acceptance goes through
 * ZeusPrivacyPolicy before the caller's callback, so callbacks registered there run first.
 */
package com.zeus.policy.impl.manager;

import android.app.Activity;
import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.params.ZeusParams;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.policy.impl.core.PrivacyInfo;
import com.zeus.policy.impl.privacy.PolicyDetailsDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyBaseDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyDialogV2;

/**
 * Shows the consent dialog and the policy pages.
 */
public class PolicyManager {

    /**
     * Shows the consent dialog of the stored version (privacy_policy_version, 2 for the second
     * layout); accepting records the agreement before the callback hears of it.
     */
    public static void showPrivacyPolicyDialog(Activity activity, final PrivacyPolicyBaseDialog.PrivacyDialogCallback callback) {
        ZeusStorageManager storage = ZeusStorageManager.getInstance();
        // Only the stored text 2 selects version 2; a missing or any other value gives version 1.
        PrivacyInfo info = new PrivacyInfo("2".equals(storage.getString("privacy_policy_version")) ? 2 : 1,
                storage.getBoolean("privacy_policy_close_show"));
        // Both dialog classes take the same info.
        PrivacyPolicyBaseDialog dialog = info.getVersion() == 2
                ? new PrivacyPolicyDialogV2(activity, info) : new PrivacyPolicyDialog(activity, info);
        // The caller's callback is wrapped, so accepting records the agreement even when callback
        // is null.
        dialog.setCallback(new PrivacyPolicyBaseDialog.PrivacyDialogCallback() {
            @Override
            public void onAccept() {
                ZeusPrivacyPolicy.getInstance().setAgreePolicy(true);
                if (callback != null) {
                    callback.onAccept();
                }
            }

            @Override
            public void onReject() {
                // Rejecting records nothing; only the caller hears of it.
                if (callback != null) {
                    callback.onReject();
                }
            }
        });
        dialog.show();
    }

    public static void showPrivacyPolicy(Activity activity) {
        showUrl(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
    }

    public static void showUserAgreement(Activity activity) {
        showUrl(activity, ZeusParams.getUserProtocolUrl());
    }

    /**
     * A null activity does nothing; without a network a short toast replaces the dialog.
     */
    private static void showUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new PolicyDetailsDialog(activity).showUrl(url).show();
        } else {
            Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
