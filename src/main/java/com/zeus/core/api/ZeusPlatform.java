package com.zeus.core.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.usercenter.UserCenterDialog;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.policy.impl.manager.PolicyManager;

/**
 * The SDK's facade for the game.
 */
public class ZeusPlatform {

    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * The game's activity.
     */
    public Activity getActivity() {
        return ActivityLifecycleManager.getInstance().getGameActivity();
    }

    public void callPhone(String number) {
        startView(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)), "无法拨打电话");
    }

    /**
     * Opens QQ's page for joining the group of the key.
     */
    public void joinQQGroup(String key) {
        startView(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key))), "未安装手Q或安装的版本不支持");
    }

    /**
     * Opens a QQ chat with the number.
     */
    public void skipQQChat(String qq) {
        startView(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "未安装手Q或安装的版本不支持");
    }

    public void showUserCenter(final Activity activity) {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new UserCenterDialog(activity, true).show();
            }
        });
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        PolicyManager.showPrivacyPolicy(activity);
    }

    public void showUserProtocolDetail(Activity activity) {
        PolicyManager.showUserAgreement(activity);
    }

    private void startView(Intent intent, String failure) {
        Activity activity = getActivity();
        try {
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ZeusSDK.getInstance().getContext().startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(failure);
        }
    }
}
