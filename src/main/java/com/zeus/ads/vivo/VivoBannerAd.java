/*
 * Wraps the vivo SDK's unified banner behind IBannerAd, so the game can show a banner in its own
 * container and close it again. The SDK banner is built on the first show with a 20-second refresh
 * interval. When the SDK reports a view ready, that view is placed in the container that show
 * supplied. The SDK callbacks in mBannerAdListener pass each event on to the game listener and
 * record analytics events. hide tears down both the container and the SDK object, so the next show
 * starts from scratch.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class VivoBannerAd implements IBannerAd {
    private static final String TAG = VivoBannerAd.class.getName();

    /**
     * Ad position id, used to build the SDK request and attached to every analytics event.
     */
    private String mPosId;
    /**
     * Set by show and nulled by hide, so an onAdReady that arrives after hide leaves the old
     * container alone.
     */
    private ViewGroup mContainer;
    private UnifiedVivoBannerAd mBannerAd;

    private IBannerAdListener mListener;
    private String mScene;
    /**
     * Set by onAdShow and cleared by onAdClose or hide, so the game gets at most one onAdClose for
     * each displayed banner.
     */
    private boolean mShowing;
    /**
     * True from show until the first onAdReady or onAdFailed, so only that first result is logged
     * as a request success or failure.
     */
    private boolean mLoadingAd;

    /**
     * Only the position id is kept; the SDK object is built later in init, using the activity
     * passed to show.
     */
    public VivoBannerAd(Activity activity, String posId) {
        mPosId = posId;
    }

    private void init(Activity activity, String posId) {
        LogUtils.d(TAG, "[vivo banner ad posId] " + posId);
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setRefreshIntervalSeconds(20);

        // mBannerAdListener is a field initializer, so it is already assigned when show calls
        // init.
        mBannerAd = new UnifiedVivoBannerAd(activity, builder.build(), mBannerAdListener);
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        mContainer = container;
        mScene = scene;
        // After hide has nulled mBannerAd, the next show builds a new SDK banner; a repeated show
        // without hide reuses it and just loads again.
        if (mBannerAd == null) {
            init(activity, mPosId);
        }
        // Set before loadAd so the result callback logs the request outcome.
        mLoadingAd = true;
        //埋点
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "sdk_request_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.BANNER;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
        mBannerAd.loadAd();
    }

    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            mContainer = null;
        }
        // Destroyed and nulled so the next show goes through init again.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // The container is cleared before the close is reported, and mScene still holds the scene
        // of this showing.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
        }
    }

    @Override
    public void destroy() {
        // hide runs first so its onAdClose still reaches the listener before the listener is
        // dropped.
        hide();
        mListener = null;
    }

    private UnifiedVivoBannerAdListener mBannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            //通知游戏显示广告
            LogUtils.d(TAG, "[vivo banner ad onAdShow] ");
            mShowing = true;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            //埋点
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.BANNER;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdReady(@NonNull View view) {
            LogUtils.d(TAG, "[vivo banner ad onAdReady] ");
            //通知游戏是否加载到广告
            if (mListener != null) {
                mListener.onAdLoaded();
            }
            //埋点
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.BANNER;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;

            // With no container (hide already ran, or show never set one) the ready view is not
            // shown; removeAllViews keeps only one banner view inside, and VISIBLE undoes the GONE
            // set by hide.
            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                if (view != null) {
                    mContainer.addView(view);
                }
            }
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[vivo banner ad onAdFailed] code=" + vivoAdError.getCode() + ",msg=" + vivoAdError.getMsg());
            //通知游戏
            if (mListener != null) {
                mListener.onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
            }
            //埋点
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.BANNER;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + vivoAdError.getCode() + ",msg=" + vivoAdError.getMsg();
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[vivo banner ad onAdClick] ");
            //通知游戏点击广告
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            //埋点
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.BANNER;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[vivo banner ad onAdClose] ");
            // Closed here, so a later hide reports no second close.
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
        }
    };

}
