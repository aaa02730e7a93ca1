/*
 * Process-wide state the rest of the SDK reads: the Application given to init, a main-thread
 * handler, a background thread made on first use, the user id, age and real-name flag other
 * modules set, and getters over ZeusParams. init must run first, from ZeusApplication.onCreate,
 * since ZeusParams is filled there and ZeusCache reads this class's context. The first launch time
 * is recorded once and the consent flag lives in ZeusCache.
 */
package com.zeus.core.impl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.params.ZeusParams;

/**
 * The process-wide hub of the SDK: the application, the main and background threads, and the
 * values read from ZeusParams.
 */
public class ZeusSDK {
    private static final String SDK_VERSION_NAME = "1.0.0";
    /**
     * Cache key of the first launch time in milliseconds, written only while the cache holds no
     * such time.
     */
    private static final String KEY_FIRST_LAUNCHED_TIME = "core_first_launched_time";
    private static final String KEY_AGREE_PRIVACY_POLICY = "core_agree_privacy_policy";
    private static final ZeusSDK INSTANCE = new ZeusSDK();

    private Application application;
    /**
     * Bound to the main looper when the class loads, so runOnMainThread works from any thread,
     * even before init.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first post call, so no background thread exists until work is posted.
     */
    private Handler workHandler;
    private boolean realNameCertification;
    /**
     * -1 means no age has been set.
     */
    private int playerAge = -1;
    /**
     * Starts empty rather than null, and setUserId keeps it non-null.
     */
    private String userId = "";

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // ZeusParams is filled before the cache read below and before any getter here is used.
        ZeusParams.init(application);
        // ZeusCache gives 0 for a missing key, so only an init with no stored time writes one;
        // later launches keep the first value.
        if (ZeusCache.getInstance().getLong(KEY_FIRST_LAUNCHED_TIME) <= 0) {
            ZeusCache.getInstance().saveLong(KEY_FIRST_LAUNCHED_TIME, System.currentTimeMillis());
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        // A zero delay still posts, so the runnable runs later on the main thread even when the
        // caller is already on it.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task on the SDK's background thread after the delay.
     */
    public synchronized void post(Runnable runnable, long delayMillis) {
        // synchronized keeps two first callers from each starting a thread; every task then runs
        // one at a time on the single "zeus-work" thread.
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("zeus-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        workHandler.postDelayed(runnable, delayMillis);
    }

    public String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public String getAppKey() {
        return ZeusParams.getAppKey();
    }

    public String getGameName() {
        return ZeusParams.getGameName();
    }

    public String getChannelName() {
        return ZeusParams.getPublishChannel();
    }

    public String getChannelNameTag() {
        return ZeusParams.getPublishChannelTag();
    }

    public boolean isDebugMode() {
        return ZeusParams.isDebugMode();
    }

    public boolean isTestEnv() {
        return ZeusParams.isTestEnv();
    }

    public String getNotifyUrl() {
        return ZeusParams.getServerCallbackUrl();
    }

    public String getPrivacyPolicyUrl() {
        return ZeusParams.getPrivacyPolicyUrl();
    }

    /**
     * True for a game that the SDK's config sets up (not a base package on the defaults), so
     * that the vendor's server services it.
     */
    public boolean isYunbu() {
        return !ZeusParams.isUsePackageDefaults();
    }

    /**
     * True when the config asks for the package authorization (ZEUS_SDK_EXTRA_AUTH).
     */
    public boolean isNeedPackage() {
        return ZeusParams.isExtraAuth();
    }

    public boolean isLandscapeGame() {
        return "landscape".equalsIgnoreCase(ZeusParams.getGameOrientation());
    }

    /**
     * The id of the logged-in player; empty before a login.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Null is stored as empty, matching the initial value.
        this.userId = userId == null ? "" : userId;
    }

    public long getFirstLaunchedTime() {
        return ZeusCache.getInstance().getLong(KEY_FIRST_LAUNCHED_TIME);
    }

    public boolean isAgreePrivacyPolicy() {
        return ZeusCache.getInstance().getBoolean(KEY_AGREE_PRIVACY_POLICY);
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        ZeusCache.getInstance().saveBoolean(KEY_AGREE_PRIVACY_POLICY, agree);
    }

    public boolean isRealNameCertification() {
        return realNameCertification;
    }

    public void setRealNameCertification(boolean realNameCertification) {
        this.realNameCertification = realNameCertification;
    }

    public int getPlayerAge() {
        return playerAge;
    }

    public void setPlayerAge(int playerAge) {
        this.playerAge = playerAge;
    }
}
