/*
 * Ad-platform plugin that starts the VivoAdManager SDK and builds ad objects for each supported
 * type. init stores an app id, a parameter version and a landscape flag from the params map. It
 * then starts the SDK at once if the privacy policy is already agreed; otherwise
 * onPrivacyPolicyAgree or a splash request does it later. Every getter returns null until that
 * start has run, and mVersion chooses between classic and template classes for native and native
 * interstitial ads.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.ZeusPrivacyPolicy;

import java.util.Map;

public class VivoAd extends IAdPluginAdapter implements PrivatePolicyCallback {

    private static final String TAG = VivoAd.class.getName();

    /**
     * Set once the SDK init call has been made, which happens only with a non-empty app id. It
     * limits the start to one run and gates every getter.
     */
    private boolean mInit;
    private String mAppId;
    private String mVersion;
    /**
     * True only when the splashAd param is exactly "1"; for example, "0" or a missing key leaves
     * it false. Every VivoSplashAd receives this value.
     */
    private boolean mIsLandscape;

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.VIVO_AD;
    }

    @Override
    public void init(Context context, Map<String, String> params) {
        LogUtils.i(TAG, "[vivo ad plugin init] version=v4.0.0");
        // With null params all fields keep their defaults and mAppId stays null, so the SDK never
        // starts and every getter returns null at its mInit check.
        if (params != null) {
            // mVersion ends up as adParamVersion, then adSdkVersion, else this "v1" default.
            mVersion = "v1";
            mAppId = params.get("adAppId");
            String version = params.get("adParamVersion");
            if(TextUtils.isEmpty(version)) {
                version = params.get("adSdkVersion");
            }
            if(!TextUtils.isEmpty(version)) {
                mVersion = version;
            }
            String splashAd = params.get("splashAd");
            if("1".equals(splashAd)) {
                mIsLandscape = true;
            }
        }
        // If the policy is not agreed yet, nothing starts here. The start then waits for
        // onPrivacyPolicyAgree or for a getSplashAd call.
        boolean isAgree = ZeusSDK.getInstance().isAgreePrivacyPolicy();
        if (isAgree) {
            onPrivacyPolicyAgree();
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // Stops a second start, whether the call comes from init, the privacy callback or
        // getSplashAd.
        if (mInit) {
            return;
        }
        LogUtils.d(TAG, "[vivo ad init] appId = " + mAppId + "; params version = " + mVersion);
        // An empty app id leaves mInit false, so the next call tries the start again.
        if (!TextUtils.isEmpty(mAppId)) {
            VAdConfig adConfig = new VAdConfig.Builder()
                    .setMediaId(mAppId)
                    .setDebug(ZeusSDK.getInstance().isDebugMode())
                    .setCustomController(new VCustomController() {

                        @Override
                        public boolean isCanUseLocation() {
                            return ZeusPrivacyPolicy.getInstance().isAgreePolicy();
                        }

                        @Override
                        public VLocation getLocation() {
                            return null;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return ZeusPrivacyPolicy.getInstance().isAgreePolicy();
                        }

                        @Override
                        public String getImei() {
                            return null;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return ZeusPrivacyPolicy.getInstance().isAgreePolicy();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return ZeusPrivacyPolicy.getInstance().isAgreePolicy();
                        }
                    })
                    .build();
            // Initialises on the application object from ZeusSDK, not on the context passed to
            // init. Success and failure are only logged.
            VivoAdManager.getInstance().init(ZeusSDK.getInstance().getApplication(), adConfig, new VInitCallback() {
                @Override
                public void suceess() {
                    LogUtils.i(TAG, "[vivo ad init success] ");

                }

                @Override
                public void failed(@NonNull VivoAdError vivoAdError) {
                    LogUtils.e(TAG, "[vivo ad init failed] " + vivoAdError.toString());
                }
            });
            VOpenLog.setEnableLog(false);
            // mInit becomes true as soon as the init call returns, without waiting for the
            // callback. The getters therefore do not depend on the callback's outcome.
            mInit = true;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isSupport(AdType type) {
        // Lists the eight ad types this plugin accepts; every other type is reported as
        // unsupported.
        return type == AdType.SPLASH || type == AdType.BANNER || type == AdType.NATIVE_BANNER
                || type == AdType.INTERSTITIAL || type == AdType.NATIVE_INTERSTITIAL
                || type == AdType.NATIVE || type == AdType.VIDEO || type == AdType.FULLSCREEN_VIDEO;
    }

    @Override
    public ISplashAd getSplashAd(Activity activity, String posId, String adTitle, String summary, String scene) {
        LogUtils.d(TAG, "[getSplashAd] activity=" + activity + ",posId=" + posId + ",title=" + adTitle
                + ",desc=" + summary + ",scene=" + scene);
        // Unlike the other getters, splash first retries the start. A splash request can therefore
        // succeed even when init ran before the policy was agreed.
        onPrivacyPolicyAgree();
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }
        VivoSplashAd splashAd = null;
        // Title, description and scene must all be non-empty, not just the position id. A missing
        // splashAdTitle in the platform params makes this return null, and SplashAdManager then
        // moves on to its next plugin.
        if (activity != null && !TextUtils.isEmpty(posId) && !TextUtils.isEmpty(adTitle)
                && !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(scene)) {
            splashAd = new VivoSplashAd(activity, posId, adTitle, summary, scene, mIsLandscape);
        }
        return splashAd;
    }

    @Override
    public IBannerAd getBannerAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getBannerAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        VivoBannerAd bannerAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            bannerAd = new VivoBannerAd(activity, posId);
        }
        return bannerAd;
    }

    @Override
    public IBannerAd getNativeBannerAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getNativeBannerAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        VivoNativeBannerAd bannerAd = null;
        // Native banners exist only for parameter version v1. For v2 or any other value this
        // returns null.
        if (activity != null && !TextUtils.isEmpty(posId) && mVersion.equals("v1")) {
            bannerAd = new VivoNativeBannerAd(activity, posId);
        }
        return bannerAd;
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getInterstitialAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        VivoInterstitialAd interstitialAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            interstitialAd = new VivoInterstitialAd(activity, posId);
        }
        return interstitialAd;
    }

    @Override
    public IInterstitialAd getNativeInterstitialAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getNativeInterstitialAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        IInterstitialAd interstitialAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            // v1 gives the classic native interstitial and v2 the template one. Any other version,
            // for example adParamVersion "v3", leaves the result null.
            if(mVersion.equals("v1")) {
                interstitialAd = new VivoNativeInterstitialAd(activity, posId);
            } else if(mVersion.equals("v2")) {
                interstitialAd = new VivoNativeInterstitialTemplateAd(activity, posId);
            }
        }
        return interstitialAd;
    }

    @Override
    public IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getFullScreenVideoAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        // Full-screen video requests are served by the interstitial video class.
        VivoInterstitialVideoAd interstitialAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            interstitialAd = new VivoInterstitialVideoAd(activity, posId);
        }
        return interstitialAd;
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getRewardVideoAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        VivoVideoAd videoAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            videoAd = new VivoVideoAd(activity, posId);
        }
        return videoAd;
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[getNativeAd] activity=" + activity + ",posId=" + posId);
        if (!mInit) {
            LogUtils.e(TAG, "[vivo ad is not init] ");
            return null;
        }

        INativeAd nativeAd = null;
        if (activity != null && !TextUtils.isEmpty(posId)) {
            // Same v1/v2 split as getNativeInterstitialAd. mVersion cannot be null here: mInit
            // needs a non-empty app id, so params were read and mVersion is at least "v1".
            if(mVersion.equals("v1")) {
                nativeAd = new VivoNativeAd(activity, posId);
            } else if(mVersion.equals("v2")) {
                nativeAd = new VivoNativeTemplateAd(activity, posId);
            }
        }
        return nativeAd;
    }
}
