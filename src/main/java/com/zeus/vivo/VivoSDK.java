/*
 * Connects the Zeus plugin interfaces for login, real-name checks, payment, missed-order recovery,
 * forum and exit to the vivo union SDK. One shared instance holds the caller's listeners and a few
 * state flags; each listener is kept until its vivo callback fires, then cleared so it is notified
 * once. init reads the vivo keys and hooks activity lifecycle events, initSDK starts the vivo SDK
 * with those keys, and each activity's onCreate registers the account callback. Every payment is
 * first added to a JSON list in ZeusCache; vivo's missed-order handler matches unfinished orders
 * against that list, and the entry is dropped on cancel or once reportOrderComplete confirms
 * delivery.
 */
package com.zeus.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all vivo-related state for the process; obtain it through getInstance rather than
 * constructing it.
 */
public class VivoSDK {
    private static final String TAG = VivoSDK.class.getName();
    private static final String PREF_KEY = "ZEUS_VIVO_ORDERS_INFO";
    private static VivoSDK sInstance;
    /**
     * Empty until vivo reports a login and reset to empty on logout; sent as the extra uid on
     * payments and used to query missed orders.
     */
    private String mOpenId = "";
    private String mCpId;
    private String mAppId;
    private String mAppKey;
    /**
     * Set once a payment is handed to vivo and cleared by its result or by an exception; while
     * true, pay refuses new requests.
     */
    private boolean mPaying = false;
    /**
     * Set when login is requested while the activity is paused, so onResume can replay the
     * request.
     */
    private boolean mToLogin;
    /**
     * True from the moment vivo login is started until the account callback reports login, logout
     * or cancel; blocks duplicate login calls.
     */
    private boolean mLogining = false;
    /**
     * Makes initSDK run its body only once.
     */
    private boolean mInit;
    /**
     * Starts true so a login requested before the first onResume is started at once instead of
     * being deferred.
     */
    private boolean mOnResume = true;

    private OnChannelPayListener mOnPayListener;
    private OnChannelLoginListener mLoginListener;
    private OnQueryPayOrderListener mOnQueryPayOrderListener;
    private OnChannelRealNameCertificationListener mOnChannelRealNameCertificationListener;

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static VivoSDK getInstance() {
        if (sInstance == null) {
            synchronized (VivoSDK.class) {
                if (sInstance == null) {
                    sInstance = new VivoSDK();
                }
            }
        }
        return sInstance;
    }

    private static final String PAY_PLATFORM = "vivo";

    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    /**
     * Must run before initSDK, because parseSDKParams fills the app id and key that initSDK and
     * pay use.
     */
    public void init(Context context) {
        LogUtils.i(TAG, "[vivo plugin init] v4.0.2");
        parseSDKParams();
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {

            @Override
            public void onCreate(Activity activity) {
                initCallback(activity);
            }

            @Override
            public void onResume() {
                // Plays back a login deferred while paused; listener null keeps the stored one.
                mOnResume = true;
                if (mToLogin) {
                    mToLogin = false;
                    login(mLoginListener);
                }
                // If a login is still open after returning to the foreground, it is retried after
                // 3000 ms, but only if no account callback cleared mLogining in the meantime.
                if (mLogining) {
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLogining) {
                                mLogining = false;
                                login(mLoginListener);
                            }
                        }
                    }, 3000);
                }
                // Re-reads real-name status each time the game returns with a known vivo user.
                if (!TextUtils.isEmpty(mOpenId)) {
                    getRealNameInfo();
                }

            }

            @Override
            public void onPause() {
                mOnResume = false;
            }

        });
    }

    private void parseSDKParams() {
        mCpId = ParamsUtils.getString("Vivo_CpID");
        mAppId = ParamsUtils.getString("Vivo_AppID");
        mAppKey = ParamsUtils.getString("Vivo_AppKey");
    }

    /**
     * Starts vivo with the app id from parseSDKParams and registers the missed-order handler,
     * which later receives the results of queryMissOrderResult.
     */
    public void initSDK(Context context) {
        if (!mInit) {
            LogUtils.i(TAG, "[vivo sdk init] ");
            VivoConfigInfo sdkConfig = new VivoConfigInfo();
            sdkConfig.setPassPrivacy(true);
            sdkConfig.setProcessName(context.getPackageName());
            sdkConfig.setAppType(1);
            sdkConfig.setShowAssit(true);
            sdkConfig.setSelfCheck(true);
            VivoUnionSDK.initSdk(context, mAppId, false, sdkConfig);
            DebugLogManager.log(LogType.PAY_PLAT, getPayPlatform() + "  init success");
            VivoUnionSDK.registerMissOrderEventHandler(context, mMissOrderEventHandler);
            mInit = true;
        }
    }

    /**
     * Receives vivo's list of unfinished orders; a non-empty list goes to checkOrders, an empty or
     * null one fails any pending query with 12001 and clears it.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List orderResultInfos) {
            LogUtils.d(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            if (orderResultInfos != null && orderResultInfos.size() > 0) {
                // The raw list is passed as List of OrderResultInfo, so its elements are read as
                // that type inside checkOrders.
                checkOrders(orderResultInfos);
            } else {
                if (mOnQueryPayOrderListener != null) {
                    mOnQueryPayOrderListener.onQueryFailed(12001, "query no vivo order");
                    mOnQueryPayOrderListener = null;
                }
            }
        }
    };

    /**
     * Runs for every created activity through the lifecycle listener; a non-empty vivo channel
     * value marks the user source as "2" in the cache.
     */
    public void initCallback(final Activity activity) {
        LogUtils.d(TAG, "[initCallback] " + activity);
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String value) {
                LogUtils.i(TAG, "[getChannelInfo] " + value);
                if (!TextUtils.isEmpty(value)) {
                    ZeusCache.getInstance().saveString("analytics_user_source", "2");
                }
            }
        });
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, final String openid, String authToken) {
                LogUtils.d(TAG, "[onVivoAccountLogin] name=" + userName + ", openid=" + openid);
                // The open id is stored before anything else because getRealNameInfo and
                // queryPayOrderInfo below depend on it.
                mOpenId = openid;
                // Packs openid, name and token into a JSON string that the login listener receives
                // as channel extra info.
                String result = encodeLoginResult(openid, userName, authToken);
                if (mLoginListener != null) {
                    ChannelUserInfo userInfo = new ChannelUserInfo();
                    userInfo.setChannelName(getPayPlatform());
                    userInfo.setChannelUserId(openid);
                    userInfo.setChannelUserName(userName);
                    userInfo.setChannelExtraInfo(result);
                    mLoginListener.onLoginSuccess(userInfo);
                    mLoginListener = null;
                }
                mLogining = false;
                getRealNameInfo();
                // A missed-order query requested earlier is run again now that an open id exists.
                if (mOnQueryPayOrderListener != null) {
                    queryPayOrderInfo(mOnQueryPayOrderListener);
                }
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                // Clearing the open id stops onResume from fetching real-name info for a
                // logged-out user.
                mOpenId = "";
                LogUtils.i(TAG, "[onVivoAccountLogout] code=" + requestCode);
                mLogining = false;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.i(TAG, "[onVivoAccountLoginCancel] ");
                mLogining = false;
                // After a cancelled login a toast is shown and login is called again 1000 ms later
                // with the stored listener, so the player is prompted again each time they cancel.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("进入游戏前请先登录vivo账号噢~");
                        login(mLoginListener);
                    }
                }, 1000);
            }
        });

    }

    public void gameForum() {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * Writes the result into ZeusSDK: a real-name user is marked certified and their age stored
     * only when above 0, otherwise certification is false and age is set to -1. A pending
     * certification listener is notified once and cleared; on failure the ZeusSDK state is left as
     * it was.
     */
    private void getRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(ZeusPlatform.getInstance().getActivity(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogUtils.d(TAG, "[onGetRealNameInfoSucc] isRealName=" + isRealName + ",age=" + age);
                if (isRealName) {
                    ZeusSDK.getInstance().setRealNameCertification(true);
                    if (age > 0) {
                        ZeusSDK.getInstance().setPlayerAge(age);
                    }
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationSuccess(age);
                        mOnChannelRealNameCertificationListener = null;
                    }
                } else {
                    ZeusSDK.getInstance().setRealNameCertification(false);
                    ZeusSDK.getInstance().setPlayerAge(-1);
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationFailed();
                        mOnChannelRealNameCertificationListener = null;
                    }
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LogUtils.d(TAG, "[onGetRealNameInfoFailed] ");
                if (mOnChannelRealNameCertificationListener != null) {
                    mOnChannelRealNameCertificationListener.onCertificationFailed();
                    mOnChannelRealNameCertificationListener = null;
                }
            }
        });
    }

    /**
     * The listener is kept until getRealNameInfo or the fill result reports; codes 0 and 1 lead to
     * a fresh status read that decides success or failure, and any other code fails at once.
     */
    public void realNameCertification(OnChannelRealNameCertificationListener listener) {
        mOnChannelRealNameCertificationListener = listener;
        VivoUnionSDK.fillRealNameInfo(ZeusPlatform.getInstance().getActivity(), new FillRealNameCallback() {

            @Override
            public void onRealNameStatus(int code) {
                if (code == 0 || code == 1) {
                    getRealNameInfo();
                } else {
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationFailed();
                        mOnChannelRealNameCertificationListener = null;
                    }
                }
            }
        });
    }

    /**
     * A null listener keeps the one already stored. While paused the call is only noted in
     * mToLogin, and while a login is in progress it is ignored; otherwise vivo login starts on the
     * current platform activity.
     */
    public void login(OnChannelLoginListener listener) {
        if (listener != null) {
            mLoginListener = listener;
        }
        if (!mOnResume) {
            mToLogin = true;
            return;
        }
        if (mLogining) {
            LogUtils.d(TAG, "[logining...] ");
            return;
        }
        mLogining = true;
        LogUtils.d(TAG, "[login vivo account] ");
        VivoUnionSDK.login(ZeusPlatform.getInstance().getActivity());
    }

    /**
     * For example openid "a", name "b", token "c" gives {"openid":"a","name":"b","token":"c"},
     * with key order set by JSONObject; a JSONException is only logged and the fields added so far
     * are returned.
     */
    private String encodeLoginResult(String openid, String name, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", openid);
            json.put("name", name);
            json.put("token", token);
        } catch (JSONException e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return json.toString();
    }

    /**
     * 支付
     */
    public void pay(PayInfo payInfo, OnChannelPayListener listener) {
        try {
            // A second pay while one is pending only shows a toast; its listener is never called.
            if (mPaying) {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "支付结果确认中，请勿重复调用支付！", Toast.LENGTH_LONG).show();
                return;
            } else {
                LogUtils.d(TAG, "[extension] " + payInfo.getExtension());
                String notifyUrl = ZeusSDK.getInstance().getNotifyUrl();
                String orderID = payInfo.getZeusOrderId();
                String productName = payInfo.getPayParams().getProductName();
                String productDesc = payInfo.getPayParams().getProductDesc();
                // In the test environment every order is sent with amount 1, whatever the product
                // price.
                int price = ZeusSDK.getInstance().isTestEnv() ? 1 : payInfo.getPayParams().getPrice();
                String developerPayload = payInfo.getPayParams().getDeveloperPayload();

                // The order is appended to the cached list before vivo is called, so an order
                // whose result never arrives can still be matched later by checkOrders. If the
                // cache cannot be parsed into a list, this order is not cached.
                String orders = ZeusCache.getInstance().getString(PREF_KEY);
                List<PayInfo> payInfoList = null;
                if (!TextUtils.isEmpty(orders)) {
                    LogUtils.d(TAG, "orders cache = " + orders);
                    payInfoList = JSON.parseArray(orders, PayInfo.class);
                } else {
                    payInfoList = new ArrayList<>();
                }
                if (payInfoList != null) {
                    payInfoList.add(payInfo);
                    ZeusCache.getInstance().saveString(PREF_KEY, JSON.toJSONString(payInfoList));
                }

                // These values are signed with the app key and the same values are passed to the
                // builder below, so any change must be made in both places or the signature will
                // not match.
                Map<String, String> params = new HashMap<>();
                params.put("appId", mAppId);
                params.put("cpOrderNumber", orderID);
                params.put("orderAmount", String.valueOf(price));
                params.put("productName", productName);
                params.put("productDesc", productDesc);
                params.put("notifyUrl", notifyUrl);
                params.put("extInfo", developerPayload);

                String sign = VivoSignUtils.getVivoSign(params,mAppKey);
                LogUtils.d(TAG, "[sign] " + sign);
                VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                        .setAppId(mAppId)
                        .setCpOrderNo(orderID)
                        .setProductName(productName)
                        .setProductDesc(productDesc)
                        .setOrderAmount(String.valueOf(price))
                        .setVivoSignature(sign)
                        .setExtUid(mOpenId) //透传参数
                        .setNotifyUrl(notifyUrl)
                        .setExtInfo(developerPayload) //透传参数
                        .build();
                // The flag and listener are set only after the request is fully built; a null
                // listener leaves any earlier one in place.
                mPaying = true;
                if (listener != null) {
                    mOnPayListener = listener;
                }
                VivoUnionSDK.payV2(ZeusPlatform.getInstance().getActivity(), vivoPayInfo, new PayCallback(payInfo));
            }
        } catch (Exception e) {
            // Any exception while building or sending the request reports failure 12003 with the
            // message and clears the paying flag, so a later pay can proceed.
            LogUtils.e(TAG, "Exception", e);
            if (mOnPayListener != null) {
                mOnPayListener.onPayFailed(12003, "pay failed. exception:" + e.getMessage());
                mOnPayListener = null;
            }
            mPaying = false;
        }
    }

    /**
     * Deletes the cached payment whose Zeus order id equals the given id and writes the list back;
     * an empty id removes nothing, and an empty cache is left untouched.
     */
    private void removeCacheOrder(String zeusOrderId) {
        String orders = ZeusCache.getInstance().getString(PREF_KEY);
        LogUtils.d(TAG, "removeCacheOrder get cache orders = " + orders);
        if (!TextUtils.isEmpty(orders)) {
            List<PayInfo> cacheList = JSON.parseArray(orders, PayInfo.class);
            if (cacheList != null) {
                for (int i = 0; i < cacheList.size(); i++) {
                    PayInfo payInfo = cacheList.get(i);
                    if (payInfo != null) {
                        if (!TextUtils.isEmpty(zeusOrderId) && payInfo.getZeusOrderId().equals(zeusOrderId)) {
                            cacheList.remove(i);
                        }
                    }
                }
                ZeusCache.getInstance().saveString(PREF_KEY, JSON.toJSONString(cacheList));
            }
        }
    }

    /**
     * Pairs each unfinished vivo order with the cached payment whose Zeus order id equals vivo's
     * cp order number. With no query pending, each match is treated as a late payment success: the
     * pay listener, if any, is told once and analytics are logged. With a query pending, matches
     * are collected and handed over in one call. For example, two vivo orders of which one is
     * cached yield a one-item list. The cache is not changed here.
     */
    private void checkOrders(List<OrderResultInfo> unFinishOrders) {
        String orders = ZeusCache.getInstance().getString(PREF_KEY);
        if (!TextUtils.isEmpty(orders)) {
            LogUtils.d(TAG, "[check order] " + orders);
            List<PayInfo> cacheList = JSON.parseArray(orders, PayInfo.class);
            if (cacheList != null && cacheList.size() > 0) {
                List<PayOrderInfo> payOrderInfoList = new ArrayList<>();
                for (OrderResultInfo orderResultInfo : unFinishOrders) {
                    for (PayInfo payInfo : cacheList) {
                        if (payInfo.getZeusOrderId().equals(orderResultInfo.getCpOrderNumber())) {
                            // Analytics content carries vivo's trans number and cp order number;
                            // if JSON building fails it stays null.
                            String content = null;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("transNo", orderResultInfo.getTransNo());
                                jsonObject.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                                content = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mOnQueryPayOrderListener == null) {
                                if (mOnPayListener != null) {
                                    ChannelPayResult channelPayResult = new ChannelPayResult();
                                    channelPayResult.setOrderId(payInfo.getPayParams().getOrderId());
                                    channelPayResult.setZeusOrderId(payInfo.getZeusOrderId());
                                    channelPayResult.setChannelOrderId(orderResultInfo.getTransNo());
                                    channelPayResult.setProductId(payInfo.getPayParams().getProductId());
                                    channelPayResult.setProductName(payInfo.getPayParams().getProductName());
                                    channelPayResult.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                                    mOnPayListener.onPaySuccess(channelPayResult);
                                    mOnPayListener = null;
                                }
                                ChannelPayAnalytics.payAnalytics(getPayPlatform(), "channel_pay_success", payInfo, content);
                            } else {
                                PayOrderInfo payOrderInfo = new PayOrderInfo();
                                payOrderInfo.setOrderId(payInfo.getPayParams().getOrderId());
                                payOrderInfo.setZeusOrderId(payInfo.getZeusOrderId());
                                payOrderInfo.setChannelOrderId(orderResultInfo.getTransNo());
                                payOrderInfo.setProductId(payInfo.getPayParams().getProductId());
                                payOrderInfo.setProductName(payInfo.getPayParams().getProductName());
                                payOrderInfo.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                                payOrderInfoList.add(payOrderInfo);
                                ChannelPayAnalytics.payAnalytics(getPayPlatform(), "channel_query_pay_success", payInfo, content);
                            }
                        }
                    }
                }
                // The pending query gets success with the collected orders, or failure 12001 when
                // none matched, and is then cleared.
                if (mOnQueryPayOrderListener != null) {
                    if (payOrderInfoList.size() > 0) {
                        mOnQueryPayOrderListener.onQuerySuccess(payOrderInfoList);
                    } else {
                        LogUtils.d(TAG, "[check order] check order faild");
                        mOnQueryPayOrderListener.onQueryFailed(12001, "check order faild");
                    }
                    mOnQueryPayOrderListener = null;
                }
                // Returning here skips the fallback below, which only covers an empty or
                // unreadable cache.
                return;
            }
        }
        // With no cached orders, nothing can be matched, so the pending query fails with 12001.
        if (mOnQueryPayOrderListener != null) {
            LogUtils.d(TAG, "[check order] query no cache order");
            mOnQueryPayOrderListener.onQueryFailed(12001, "query no cache order");
            mOnQueryPayOrderListener = null;
        }

    }

    /**
     * A null listener does nothing; otherwise the answer arrives asynchronously in
     * mMissOrderEventHandler. With an empty open id the query is still sent.
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        LogUtils.d(TAG, "vivo queryPayOrderInfo,openId = " + mOpenId);
        if (listener != null) {
            mOnQueryPayOrderListener = listener;
            VivoUnionSDK.queryMissOrderResult(mOpenId);
        }
    }

    /**
     * Tells vivo that the channel order was delivered, then removes the matching cached payment so
     * checkOrders will no longer report it.
     */
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReOrder) {
        if (payOrderInfo == null) {
            LogUtils.d(TAG, "[reportOrderComplete] payOrderInfo is null");
            return;
        }
        LogUtils.d(TAG, "[reportOrderComplete] transNo = " + payOrderInfo.getChannelOrderId());
        List<String> orderNumbers = new ArrayList<>();
        orderNumbers.add(payOrderInfo.getChannelOrderId());
        VivoUnionSDK.reportOrderComplete(orderNumbers, isReOrder);
        removeCacheOrder(payOrderInfo.getZeusOrderId());
    }

    /**
     * Shows vivo's exit dialog; confirming ends the app, cancelling does nothing.
     */
    public void sdkExit() {
        VivoUnionSDK.exit(ZeusPlatform.getInstance().getActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                AppUtils.exitApp();
            }
        });
    }

    /**
     * Keeps the PayInfo of the one payment it was created for, so results can be reported against
     * that order.
     */
    private class PayCallback implements VivoPayCallback {

        private PayInfo mPayInfo;

        PayCallback(PayInfo payInfo) {
            mPayInfo = payInfo;
        }

        /**
         * 支付结果回调
         *
         * @param code             支付结果码
         * @param orderResultInfo  支付结果
         */
        @Override
        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            LogUtils.d(TAG, "[Vivo pay result] code=" + code + " ,orderResultInfo=" + orderResultInfo);
            // Builds the analytics and failure text from vivo's result; it stays null if JSON
            // building fails.
            String content = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("transNo", orderResultInfo.getTransNo());
                jsonObject.put("code", code);
                jsonObject.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                content = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the cached order is kept, because it is removed only when
            // reportOrderComplete confirms delivery.
            if (code == 0) {
                if (mOnPayListener != null) {
                    ChannelPayResult channelPayResult = new ChannelPayResult();
                    channelPayResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                    channelPayResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                    channelPayResult.setChannelOrderId(orderResultInfo.getTransNo());
                    channelPayResult.setProductId(mPayInfo.getPayParams().getProductId());
                    channelPayResult.setProductName(mPayInfo.getPayParams().getProductName());
                    channelPayResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                    mOnPayListener.onPaySuccess(channelPayResult);
                    mOnPayListener = null;
                }
                mPayInfo.setChannelOrderId(orderResultInfo.getTransNo());
                ChannelPayAnalytics.payAnalytics(getPayPlatform(), "channel_pay_success", mPayInfo, content);
                mPaying = false;
            } else if (code == -1) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(getPayPlatform(), "channel_pay_cancel", mPayInfo, content);
                mPaying = false;
                removeCacheOrder(mPayInfo.getZeusOrderId());
            } else if (code == -100) {
                if (mOnQueryPayOrderListener != null) {
                    queryPayOrderInfo(mOnQueryPayOrderListener);
                }
            } else {
                // Every other code is a failure, reported as 12003 with the result JSON as the
                // message; the cached order stays in place.
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFailed(12003, content);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(getPayPlatform(), "channel_pay_failed", mPayInfo, content);
                mPaying = false;
            }
        }
    }

}
