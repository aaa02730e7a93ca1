/*
 * Wraps one vivo SDK interstitial ad as a full-screen video ad for a single position id. Each
 * load() builds a new SDK ad object. Its callbacks pass through a per-request RequestListener into
 * the shared mInterstitialAdListener, which updates the load flags, reports a bidding price,
 * notifies the load and ad listeners and logs analytics events. mLoading blocks overlapping
 * requests and is cleared by the SDK result or by a main-thread timeout message. mReady marks a
 * loaded, unshown ad that show() may display, and destroy() drops the activity so later loads fail
 * at once.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

public class VivoInterstitialVideoAd implements IFullScreenVideoAd {

    private static final String TAG = VivoInterstitialVideoAd.class.getName();
    /**
     * Message code for the load timeout; the handler reacts to no other code.
     */
    private static final int LOADING_TIMEOUT = 1;

    private Activity mActivity;
    private String mPosId;
    private String mScene;
    private IFullScreenVideoAdListener mListener;
    private OnAdLoadListener mOnAdLoadListener;
    private UnifiedVivoInterstitialAd mInterstitialAd;
    /**
     * True from the start of a request until its result arrives or the timeout fires; while true,
     * load() rejects new callers.
     */
    private boolean mLoading = false;
    private Handler mHandler;
    /**
     * Set when an ad is ready and cleared when it is shown or fails; together with a non-null ad
     * it gates isReady() and show().
     */
    private boolean mReady;
    /**
     * True from a request until its first result; it decides whether request analytics are logged
     * and keeps a request's failure away from the ad listener. The timeout does not clear it.
     */
    private boolean mLoadingAd;

    public VivoInterstitialVideoAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // Bound to the main looper, so the timeout message is handled on the UI thread whichever
        // thread built this object.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Loading timed out: allow a new load request
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    /**
     * Reports a settled price to the SDK for each ready ad. With adsVal 0 and fixedVal 1: a price
     * of 500 fails 1 > 500, so a win is sent with 1. A price of 0 passes 1 > 0, so a win is sent
     * with 0. A negative price sends a loss with arguments 1 and 0.
     */
    private void handlerBidding() {
        if (mInterstitialAd != null) {
            int fixedVal = 1;
            int adsVal = 0;
            LogUtils.d(TAG, "[vivo interstitial video ad price] " + mInterstitialAd.getPrice());
            if (mInterstitialAd.getPrice() >= adsVal) {
                if ((adsVal + fixedVal) > mInterstitialAd.getPrice()) {
                    mInterstitialAd.sendWinNotification(mInterstitialAd.getPrice());
                } else {
                    mInterstitialAd.sendWinNotification(adsVal + fixedVal);
                }
            } else {
                mInterstitialAd.sendLossNotification(fixedVal, adsVal);
            }
        }
    }

    /**
     * Shared handler for every request's callbacks, reached through RequestListener so that stale
     * load results can be filtered first.
     */
    private UnifiedVivoInterstitialAdListener mInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[vivo interstitial video ad onAdShow] ");
            // Clearing readiness makes show() refuse a second show of this ad and lets the reload
            // after close start a new request.
            mReady = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[vivo interstitial video ad onAdClose] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Preloads the next ad after a close. There is no load listener here, and a failure of
            // this reload is not the ad listener's error either.
            load(null);
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[vivo interstitial video ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[vivo interstitial video ad onAdReady] ");
            if (mHandler != null) {
                // Drops the pending 8-second timeout so it cannot fire later and clear mLoading
                // while a newer request is in flight.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            // The bidding price is reported before the load caller hears of success.
            handlerBidding();
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdLoaded();
                // Nulled so each load caller is answered once; a later result cannot reach it
                // again.
                mOnAdLoadListener = null;
            }
            // The success event is logged only for a result that answers a request; clearing
            // mLoadingAd below keeps a repeated callback from logging it twice.
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[vivo interstitial video ad onAdFailed] " + vivoAdError);
            if (mHandler != null) {
                // Same timeout removal as in onAdReady, so a failed request leaves no stale
                // message behind.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            // A pending load caller gets the error. A failure outside a request, such as at show,
            // goes to the ad listener; the listenerless reload in onAdClose tells no one.
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                mOnAdLoadListener = null;
            } else if (mListener != null && !mLoadingAd) {
                mListener.onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "" + vivoAdError;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    };

    /**
     * Hands one request's SDK callbacks on to mInterstitialAdListener; a load result counts only
     * while the request's ad is still the current one.
     */
    private class RequestListener implements UnifiedVivoInterstitialAdListener {
        private UnifiedVivoInterstitialAd ad;

        @Override
        public void onAdReady() {
            // After a timed-out request is retried, mInterstitialAd points to the newer ad, so a
            // late result from the older one is dropped. It then cannot mark the newer request
            // ready or consume its listener. After destroy() the field is null, so all load
            // results are dropped.
            if (ad == mInterstitialAd) {
                mInterstitialAdListener.onAdReady();
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (ad == mInterstitialAd) {
                mInterstitialAdListener.onAdFailed(vivoAdError);
            }
        }

        @Override
        public void onAdClick() {
            // Click, show and close are forwarded without the current-ad check, so a displayed ad
            // still reports them.
            mInterstitialAdListener.onAdClick();
        }

        @Override
        public void onAdShow() {
            mInterstitialAdListener.onAdShow();
        }

        @Override
        public void onAdClose() {
            mInterstitialAdListener.onAdClose();
        }
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        // Both conditions are needed: mReady alone can stay true after destroy() has nulled the
        // ad.
        if (mInterstitialAd != null && mReady) {
            LogUtils.d(TAG, "[vivo interstitial video ad is ready] " + true);
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mActivity != null) {
            // A new request is made only when there is no ad or the current one is not ready; a
            // ready, unshown ad answers the caller at once in the else branch.
            if (mInterstitialAd == null || !mReady) {
                // While a request is in flight, a second caller is rejected with -1. The first
                // caller's listener is kept; once it has timed out, a new request answers it with
                // -1 before taking its place.
                if (!mLoading) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(-1, "vivo interstitial video ad load timeout");
                    }
                    mOnAdLoadListener = listener;
                    LogUtils.d(TAG, "[vivo interstitial video ad posId] " + mPosId);
                    mLoadingAd = true;
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
                    adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                    AdParams.Builder builder = new AdParams.Builder(mPosId);
                    RequestListener requestListener = new RequestListener();
                    // A fresh SDK object is built per request. Its listener learns its own ad
                    // right after construction, which is what the stale-result check compares
                    // against.
                    mInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), requestListener);
                    requestListener.ad = mInterstitialAd;
                    mInterstitialAd.loadVideoAd();
                    if (mHandler != null) {
                        // Timeout in milliseconds: 8 * 1000 = 8000.
                        int delayMillis = 8 * 1000;
                        // After 8 seconds without a result, the timeout only clears mLoading so
                        // load() can retry. The SDK request is not cancelled, and a late result is
                        // still delivered unless a retry has replaced its ad.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, delayMillis);
                    }
                    mLoading = true;
                } else {
                    // The rejected caller gets -1, while the in-flight request keeps its own
                    // listener.
                    LogUtils.w(TAG, "[vivo interstitial video ad is loading] " + mPosId);
                    if (listener != null) {
                        listener.onAdError(-1, "vivo interstitial video ad is loading");
                    }
                }
            } else {
                if (listener != null) {
                    // No request and no analytics: the existing ready ad is reported as loaded.
                    listener.onAdLoaded();
                }
            }
        } else {
            // mActivity is null only after destroy() in the shown code, so every load from then on
            // fails with -1.
            LogUtils.e(TAG, "[vivo interstitial video ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo interstitial video ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene) {
        // Stored before the ready check, so the show, click and close callbacks and their
        // analytics carry this scene.
        mScene = scene;
        if (mInterstitialAd != null && mReady) {
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.FULLSCREEN_VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // mReady stays true until the SDK calls onAdShow, so isReady() is still true in the
            // meantime.
            mInterstitialAd.showVideoAd(activity);
        } else {
            if (mListener != null) {
                // This error goes to the ad listener because show() has no load caller to answer.
                mListener.onAdError(-1, "vivo interstitial video ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // Nulling the ad makes any late load result from RequestListener mismatch and be
            // ignored.
            mInterstitialAd = null;
        }
        if (mHandler != null) {
            // Removes a pending timeout so the handler holds no message after destroy().
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
        mActivity = null;
    }
}
