/*
 * Wraps the vivo unified splash ad SDK behind ISplashAd. show() stores the container and scene and
 * calls init(), which schedules the request on the main thread and builds its parameters
 * (shortened title and description, orientation, fetch timeout). The SDK listener sends a bidding
 * notice, reports the load, attaches the splash view to the container, forwards show, click and
 * error to ISplashAdListener, and calls close() on skip or time-over. mLoadingAd makes the request
 * success or failure event fire once per request, and mDestroyed stops a delayed request that has
 * not yet run.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class VivoSplashAd implements ISplashAd {

    private static final String TAG = VivoSplashAd.class.getName();

    /**
     * Passed to the SDK as the fetch timeout for each request.
     */
    private static final int FETCH_TIME_OUT = 5000;

    private ISplashAdListener mListener;
    private ViewGroup mContainer;
    private String mPosId;
    private String mScene;
    /**
     * True from the request until the first ready or failed callback; only then are request
     * success or failure events posted, so a later failure reaches the listener without a
     * request-failed event.
     */
    private boolean mLoadingAd;
    private String mSplashAdTitle;
    private String mSplashAdDesc;
    private boolean mIsLandscape;
    private UnifiedVivoSplashAd mSplashAd;
    /**
     * Set by destroy() and read by the delayed request in init(), which then returns without
     * loading.
     */
    private boolean mDestroyed;

    /**
     * The activity argument is not stored; the SDK ad is built with the activity passed later to
     * show().
     */
    public VivoSplashAd(Activity activity, String posId, String splashAdTitle, String splashAdDesc, String scene, boolean isLandscape) {
        mPosId = posId;
        mSplashAdTitle = splashAdTitle;
        mSplashAdDesc = splashAdDesc;
        mScene = scene;
        mIsLandscape = isLandscape;
    }

    private UnifiedVivoSplashAdListener mSplashAdListener = new UnifiedVivoSplashAdListener() {

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[vivo splash ad onAdShow] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError adError) {
            LogUtils.e(TAG, "[vivo splash ad onAdFailed] " + adError);

            if (mListener != null) {
                // Unlike the error path in init(), the SDK's own error code is forwarded here
                // rather than -1.
                mListener.onAdError(adError.getCode(), adError.getMsg());
            }

            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.SPLASH;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                eventInfo.msg = adError.toString();
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdReady(@NonNull View view) {
            LogUtils.d(TAG, "[vivo splash ad onAdReady] " + view);

            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.SPLASH;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
            // The bidding notice is sent before the listener hears onAdLoaded.
            handlerBidding();
            if (mListener != null) {
                mListener.onAdLoaded();
            }

            // Without a view or a container there is nothing to display, so the ad is reported
            // closed at once.
            if (view != null && mContainer != null) {
                mContainer.addView(view);
            } else {
                close();
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[vivo splash ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.SPLASH;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdSkip() {
            LogUtils.d(TAG, "[vivo splash ad onAdSkip] ");
            close();
        }

        @Override
        public void onAdTimeOver() {
            LogUtils.d(TAG, "[vivo splash ad onAdTimeOver] ");
            close();
        }
    };

    /**
     * The competing price is fixed at 0, so any non-negative SDK price takes the win branch with a
     * price of 1 capped at the ad's own price: a price of 500 sends 1, a price of 0 sends 0. Only
     * a negative price sends the loss notice, with arguments 1 and 0.
     */
    private void handlerBidding() {
        if (mSplashAd != null) {
            LogUtils.d(TAG, "[vivo splash ad price] " + mSplashAd.getPrice());
            int otherAdPrice = 0;
            if (mSplashAd.getPrice() >= otherAdPrice) {
                int secondaryPrice = otherAdPrice + 1;
                if (secondaryPrice > mSplashAd.getPrice()) {
                    secondaryPrice = mSplashAd.getPrice();
                }
                mSplashAd.sendWinNotification(secondaryPrice);
            } else {
                //竞价失败
                mSplashAd.sendLossNotification(1, otherAdPrice);
            }
        }
    }

    /**
     * 关闭当前广告
     */
    private void close() {
        // Reached on skip, on time-over, and on a ready callback that cannot be attached; it
        // reports the close and empties the container but leaves mSplashAd for destroy().
        if (mListener != null) {
            mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    /**
     * The title and description must be non-null, because their length() is read inside the
     * delayed task.
     */
    private void init(final Activity activity, final String splashPosId, final String splashAdTitle, final String splashAdDesc) {
        // The request runs on the main thread after an 800 ms delay, unless destroy() came first.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                LogUtils.d(TAG, "[vivo ad current splash id] " + splashPosId);
                String appTitle = splashAdTitle;
                // The title is cut to its first 5 characters and the description to 8, for example
                // "SuperGameWorld" becomes "Super".
                if (splashAdTitle.length() > 5) {
                    appTitle = splashAdTitle.substring(0, 5);
                }
                String appDesc = splashAdDesc;
                if (splashAdDesc.length() > 8) {
                    appDesc = splashAdDesc.substring(0, 8);
                }

                AdParams.Builder builder = new AdParams.Builder(splashPosId);//广告位id
                builder.setFetchTimeout(FETCH_TIME_OUT);//设置拉取超时时间
                //APP标题/APP简介
                builder.setAppTitle(appTitle);
                builder.setAppDesc(appDesc);
                // 1: portrait, 2: landscape
                int orientation;
                if (mIsLandscape) {
                    orientation = 2;
                } else {
                    orientation = 1;
                }

                LogUtils.d(TAG, "[vivo splash ad orientation] " + orientation);
                builder.setSplashOrientation(orientation);

                // A failure while building or loading the SDK ad is reported to the listener with
                // code -1; mLoadingAd then stays true.
                try {
                    mLoadingAd = true;
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.eventName = "sdk_request_ad";
                    eventInfo.scene = mScene;
                    eventInfo.adType = AdType.SPLASH;
                    eventInfo.adPlat = AdPlatform.VIVO_AD;
                    eventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(eventInfo);
                    mSplashAd = new UnifiedVivoSplashAd(activity, mSplashAdListener, builder.build());
                    mSplashAd.loadAd();
                } catch (Exception e) {
                    LogUtils.w(TAG, "", e);
                    if (mListener != null) {
                        mListener.onAdError(-1, e.getMessage());
                    }
                }
            }
        }, 800);
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container, int defaultSplashResId, String scene) {
        mContainer = container;
        mScene = scene;
        init(activity, mPosId, mSplashAdTitle, mSplashAdDesc);
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        mListener = null;
    }
}
