/*
 * Single entry point the game calls, routing each request to the SDK's own modules or to VivoSDK,
 * depending on whether ZeusParams names vivo as the pay platform; on any other platform, login and
 * pay fail with code -1 and exit quits the app at once. init must run on each game activity before
 * the rest, since it records that activity in ActivityLifecycleManager, which getActivity,
 * gotoMarket and startView read. Two once-only flags guard process set-up and the consent-gated
 * services, and the latest pay listener also receives missed orders found after a vivo login.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.abtesting.config.AbTestingManager;
import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.listener.AccountManager;
import com.zeus.ads.api.ZeusAds;
import com.zeus.analytics.impl.event.EventTracker;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.citycode.CityCodeManager;
import com.zeus.core.impl.error.ErrorManager;
import com.zeus.core.impl.internal.request.AsyncTaskRunner;
import com.zeus.core.impl.oaid.OaidHelper;
import com.zeus.core.impl.params.ZeusParams;
import com.zeus.core.impl.permission.PermissionManager;
import com.zeus.core.impl.usercenter.UserCenterDialog;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.policy.impl.manager.PolicyManager;
import com.zeus.policy.impl.privacy.PrivacyPolicyBaseDialog;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;
import com.zeus.vivo.VivoSDK;

import java.util.List;

/**
 * The SDK's facade for the game: set-up, the activity's lifecycle, login, pay, CD keys, switches
 * and the plain services. The channel is vivo's when ZEUS_PAY_PLATFORM is vivo.
 */
public class ZeusPlatform {

    private static final String TAG = ZeusPlatform.class.getName();
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    /**
     * Set on the first init, so process-wide set-up and the consent callback are registered once,
     * not per activity.
     */
    private boolean processInitialized;
    /**
     * Read and set only inside the synchronized startServices, so consent arriving through the
     * callback and through init cannot start the services twice.
     */
    private boolean servicesStarted;
    /**
     * The listener of the most recent pay call; missed vivo orders found at login are forwarded
     * here and skipped while it is still null.
     */
    private OnPayListener payListener;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Brings the SDK up on the game's activity: the channel, crash capture, permissions and ads
     * wait for the privacy consent, which the consent dialog asks for on a first start (a refusal
     * exits the game); once it is given the services start. What belongs to the process is set up
     * on the first activity only; each new activity gets the lifecycle, the ads and the dialog.
     */
    public void init(final Activity activity) {
        LogUtils.i(TAG, "[zeus platform init] " + ZeusSDK.getInstance().getSdkVersionName());
        // The block below runs for the first activity only; later activities go straight to the
        // per-activity part after it.
        if (!processInitialized) {
            processInitialized = true;
            ErrorManager.init(activity);
            PermissionManager.init();
            if (ZeusParams.isAccountLoginEnabled()) {
                AccountManager.init();
            }
            if (isVivoChannel()) {
                VivoSDK.getInstance().init(activity);
            }
            // The callback reads getActivity() at consent time rather than the activity passed in,
            // so it gets whichever game activity ActivityLifecycleManager holds when consent
            // arrives.
            ZeusPrivacyPolicy.getInstance().addPrivatePolicyCallback(new PrivatePolicyCallback() {
                @Override
                public void onPrivacyPolicyAgree() {
                    startServices(getActivity());
                }
            });
        }
        // Comes before the consent branch, because it records the activity that the agree callback
        // reads through getActivity.
        ActivityLifecycleManager.getInstance().onCreate(activity);
        ZeusAds.getInstance().init(activity);
        // Consent stored from an earlier run starts the services right away; otherwise the dialog
        // is shown and the services wait for the agree callback.
        if (ZeusPrivacyPolicy.getInstance().isAgreePolicy()) {
            startServices(activity);
        } else {
            PolicyManager.showPrivacyPolicyDialog(activity, new PrivacyPolicyBaseDialog.PrivacyDialogCallback() {
                // Left empty: the only paths to startServices are the branch above and the agree
                // callback registered on the first init.
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                    // Refusing consent ends the game instead of running without the services.
                    AppUtils.exitApp();
                }
            });
        }
    }

    /**
     * The services that need the consent, started once: the channel SDK, OAID, the permission
     * request, the A/B config, the city code and the crash report.
     */
    private synchronized void startServices(Activity activity) {
        // Second and later calls return here, whether they come from init on a new activity or
        // from the agree callback.
        if (servicesStarted) {
            return;
        }
        servicesStarted = true;
        // VivoSDK.init already ran at process set-up; initSDK is the vivo step held back until
        // consent.
        if (isVivoChannel()) {
            VivoSDK.getInstance().initSDK(activity);
        }
        OaidHelper.setEnabled(true);
        OaidHelper.initEntry(activity);
        OaidHelper.init(activity);
        PermissionManager.requestPermissions(activity, null);
        AbTestingManager.getInstance().loadConfig();
        CityCodeManager.refreshCityCode();
        ErrorManager.scheduleReport();
    }

    private static boolean isVivoChannel() {
        // Case-sensitive match on the literal "vivo"; a null or differently cased platform counts
        // as no channel.
        return "vivo".equals(ZeusParams.getPayPlatform());
    }

    /**
     * Logs in with the SDK's own account dialog when ZEUS_SDK_ACCOUNT_LOGIN is true, else with the
     * channel's account; after a login the channel's missed orders go to the pay listener.
     */
    public void login(Activity activity, final OnLoginListener listener) {
        // The account flag wins over the channel: with both set, vivo's login is never used.
        if (ZeusParams.isAccountLoginEnabled()) {
            AccountManager.showLoginDialog(activity, new OnAccountLoginListener() {
                @Override
                public void onAccountLoginFailed(int code, String msg) {
                    listener.onLoginFailed(code, msg);
                }

                @Override
                public void onAccountLoginSuccess(AccountInfo account) {
                    loginSuccess(new UserInfo(account.getAccountId(), account.getName(), account.getToken()), listener);
                }
            });
        } else if (isVivoChannel()) {
            VivoSDK.getInstance().login(new OnChannelLoginListener() {
                @Override
                public void onLoginSuccess(ChannelUserInfo info) {
                    // The vivo token is not a field of ChannelUserInfo but the "token" entry of
                    // its extra-info JSON text.
                    String token = JSON.parseObject(info.getChannelExtraInfo()).getString("token");
                    loginSuccess(new UserInfo(info.getChannelUserId(), info.getChannelUserName(), token), listener);
                    // The missed-order query runs only after the game has already been told of the
                    // login.
                    VivoSDK.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
                        @Override
                        public void onQuerySuccess(List<PayOrderInfo> payOrderInfos) {
                            // Each missed order is replayed to the game as a pay success, as if it
                            // had just been paid.
                            for (PayOrderInfo order : payOrderInfos) {
                                if (payListener != null) {
                                    payListener.onPaySuccess(order);
                                }
                            }
                        }

                        @Override
                        public void onQueryFailed(int code, String msg) {
                            LogUtils.d(TAG, "[missed orders] " + msg);
                        }
                    });
                }
            });
        } else {
            // Neither the account flag nor vivo: the game gets failure code -1 at once.
            listener.onLoginFailed(-1, "no login channel");
        }
    }

    private static void loginSuccess(UserInfo userInfo, OnLoginListener listener) {
        // The user id is stored before the listener is told, so calls made from onLoginSuccess,
        // such as useCdKey, already send it.
        ZeusSDK.getInstance().setUserId(userInfo.getUserId());
        listener.onLoginSuccess(userInfo);
    }

    /**
     * Pays through the channel under the SDK's order id: a local one, or the server's when
     * ZEUS_SDK_SERVER_ORDER is true.
     */
    public void pay(Activity activity, final PayParams params, final OnPayListener listener) {
        // Stored before the order id is made, so it is also in place for missed orders from later
        // logins.
        payListener = listener;
        if (!ZeusParams.isServerOrderEnabled()) {
            // The local id is the app key plus the current time in milliseconds, e.g. app key
            // "abc" at 1234 gives "abc_1234", with no server round trip.
            channelPay(ZeusSDK.getInstance().getAppKey() + "_" + System.currentTimeMillis(), params, listener);
            return;
        }
        // The server order carries the game's own order id, product and price; the server's answer
        // text is then used as the SDK order id.
        JSONObject order = new JSONObject();
        order.put("appKey", ZeusSDK.getInstance().getAppKey());
        order.put("orderId", params.getOrderId());
        order.put("productId", params.getProductId());
        order.put("price", params.getPrice());
        AsyncTaskRunner.requestPayOrder(order.toJSONString(), new RequestCallback() {
            @Override
            public void onSuccess(String zeusOrderId) {
                channelPay(zeusOrderId, params, listener);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed server order never reaches the channel.
                listener.onPayFailed(code, msg);
            }
        });
    }

    private void channelPay(String zeusOrderId, PayParams params, final OnPayListener listener) {
        // The channel is checked only here, after the order id exists, so with server orders on a
        // non-vivo platform the server order is still requested before the -1 failure.
        if (!isVivoChannel()) {
            listener.onPayFailed(-1, "no pay channel");
            return;
        }
        PayInfo payInfo = new PayInfo();
        payInfo.setZeusOrderId(zeusOrderId);
        payInfo.setPayParams(params);
        // Each vivo outcome goes straight to the game's listener: success with the channel's
        // result, failure with code and message, or cancel.
        VivoSDK.getInstance().pay(payInfo, new OnChannelPayListener() {
            @Override
            public void onPaySuccess(ChannelPayResult result) {
                listener.onPaySuccess(result);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                listener.onPayFailed(code, msg);
            }

            @Override
            public void onPayCancel() {
                listener.onPayCancel();
            }
        });
    }

    /**
     * The game has delivered the order: the channel is told it is complete.
     */
    public void gameReceivePaySuccess(PayOrderInfo payOrderInfo) {
        // On other channels this does nothing.
        if (isVivoChannel()) {
            VivoSDK.getInstance().reportOrderComplete(payOrderInfo, false);
        }
    }

    /**
     * Uses the CD key on the server; the listener gets the id of what it gives.
     */
    public void useCdKey(String cdKey, final OnUseCdKeyListener listener) {
        JSONObject request = new JSONObject();
        request.put("appKey", ZeusSDK.getInstance().getAppKey());
        // Empty before a login, since ZeusSDK starts the user id as an empty string.
        request.put("userId", ZeusSDK.getInstance().getUserId());
        request.put("cdkey", cdKey);
        AsyncTaskRunner.requestUseCdKey(request.toJSONString(), new RequestCallback() {
            @Override
            public void onSuccess(String cdkeyId) {
                listener.onSuccess(cdkeyId);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    /**
     * The switch's value in the A/B config this player got; false without one.
     */
    public boolean getSwitchState(String key) {
        // Reads the A/B data cached under "cache_ab_testing_data"; fastjson parses a missing entry
        // to null, so the config lookup is skipped.
        JSONObject data = JSON.parseObject(ZeusCache.getInstance().getString("cache_ab_testing_data"));
        JSONObject config = data != null ? data.getJSONObject("config") : null;
        // getBooleanValue gives false for an absent key: with cached {"config":{"x":true}}, key
        // "x" gives true and "y" false.
        return config != null && config.getBooleanValue(key);
    }

    /**
     * Sends the player's role to the server.
     */
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        // JSON.toJSON turns the player-info bean into a JSONObject of its properties, which
        // becomes the event params.
        EventTracker.getInstance().trackEvent("submit_player_info", (JSONObject) JSON.toJSON(playerInfo));
    }

    /**
     * Leaves the game after the channel's exit confirmation.
     */
    public void exitGame() {
        if (isVivoChannel()) {
            VivoSDK.getInstance().sdkExit();
        } else {
            // Off vivo the app exits at once, with no confirmation.
            AppUtils.exitApp();
        }
    }

    /**
     * Opens the game's page in the market; opening it earns the reward.
     */
    public void gotoMarket(OnRewardCallback callback) {
        Activity activity = getActivity();
        try {
            // The market URI carries this app's own package name, so the page opened is this
            // game's.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            // The reward is granted as soon as the market activity starts; nothing checks what the
            // player does there.
            callback.onReward("market");
        } catch (ActivityNotFoundException e) {
            // Without a market app, the toast is shown and the callback is not called.
            ToastUtils.showToast("未找到应用市场");
        }
    }

    /**
     * Opens the channel's game forum.
     */
    public void leisureGameSubject() {
        if (isVivoChannel()) {
            VivoSDK.getInstance().gameForum();
        }
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    /**
     * The game activity's lifecycle, forwarded to the SDK.
     */
    public static class Lifecycle {

        public static void onStart() {
            ActivityLifecycleManager.getInstance().onStart();
        }

        /**
         * Only logged; no lifecycle listener hears of a restart.
         */
        public static void onRestart() {
            LogUtils.d(TAG, "[onRestart] ");
        }

        public static void onResume() {
            ActivityLifecycleManager.getInstance().onResume();
        }

        public static void onPause() {
            ActivityLifecycleManager.getInstance().onPause();
        }

        public static void onStop() {
            ActivityLifecycleManager.getInstance().onStop();
        }

        public static void onDestroy() {
            ActivityLifecycleManager.getInstance().onDestroy();
        }

        /**
         * Only logged; the intent is not passed on.
         */
        public static void onNewIntent(Intent intent) {
            LogUtils.d(TAG, "[onNewIntent] " + intent);
        }

        /**
         * Only logged; the result intent is not read.
         */
        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtils.d(TAG, "[onActivityResult] requestCode=" + requestCode + ",resultCode=" + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "[onConfigurationChanged] " + newConfig);
        }

        /**
         * Permission results go to PermissionManager, whose request startServices makes.
         */
        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionManager.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The game's activity.
     */
    public Activity getActivity() {
        return ActivityLifecycleManager.getInstance().getGameActivity();
    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in; the player still has to place
        // the call.
        startView(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)), "无法拨打电话");
    }

    /**
     * Opens QQ's page for joining the group of the key.
     */
    public void joinQQGroup(String key) {
        // The group's web link is URI-encoded into the url parameter, so its own ? and & stay
        // inside that one parameter.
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
        // Posted to the main thread, because the dialog is a view and must be shown there whatever
        // thread the caller is on.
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
                // With no game activity (none yet, or after onDestroy), the application context
                // starts the view, and Android needs FLAG_ACTIVITY_NEW_TASK to start an activity
                // from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ZeusSDK.getInstance().getContext().startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // The caller's failure text is shown when no installed app handles the intent.
            ToastUtils.showToast(failure);
        }
    }
}
