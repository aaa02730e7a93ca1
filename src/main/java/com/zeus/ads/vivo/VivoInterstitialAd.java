/*
 * Wraps the vivo SDK's unified interstitial behind IInterstitialAd, with separate load and show
 * steps. load builds a fresh SDK ad for each request and posts an 8-second timeout message; when
 * that message fires, it clears mLoading so a request that never answers does not block later
 * loads. The callbacks in mInterstitialAdListener update mReady, mLoading and mShowing, and report
 * load results either to a one-shot OnAdLoadListener or to the game listener. In reward mode, a
 * click during the display counts as earning the reward, and the outcome is reported 500 ms after
 * close. Each close also starts a new load automatically.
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
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

public class VivoInterstitialAd implements IInterstitialAd {
    private static final String TAG = VivoInterstitialAd.class.getName();
    /**
     * The what code of the handler message that ends the loading wait.
     */
    private static final int LOADING_TIMEOUT = 1;

    private String mPosId;
    /**
     * True from onAdReady until show or onAdShow clears it.
     */
    private boolean mReady = false;
    private boolean mShowing = false;
    //是否激励视频广告
    private boolean mIsReward;
    //激励视频广告是否完成播放
    private boolean mOnReward = false;
    /**
     * True from loadAd until ready, failure, show or the timeout; while set, load rejects new
     * requests.
     */
    private boolean mLoading = false;

    private Activity mActivity;
    private UnifiedVivoInterstitialAd mInterstitialAd;

    private IInterstitialAdListener mListener;
    private String mScene;
    /**
     * True only for the request started by load, so request success or failure is logged once per
     * request.
     */
    private boolean mLoadingAd;
    private Handler mHandler;
    /**
     * Listener for a single load; it is cleared after its first result.
     */
    private OnAdLoadListener mOnAdLoadListener;

    public VivoInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // The handler runs on the main looper. The timeout only clears mLoading; it does not
        // cancel the SDK request or notify anyone, so a late ready or failed callback is still
        // handled.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // False while an ad is on screen, even when a loaded one is held.
        boolean ret = (!mShowing && mInterstitialAd != null && mReady);
        if (ret) {
            LogUtils.d(TAG, "[vivo interstitial ad is ready] true");
        }
        return ret;
    }

    @Override
    public void load(OnAdLoadListener l) {
        // mActivity is null after destroy, so load then fails at once.
        if (mActivity != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[vivo interstitial ad is showing] ");
                if (l != null) {
                    l.onAdError(-1, "vivo interstitial ad is showing");
                }
            } else {
                // An ad that is already loaded is reported at once, without a new request.
                if (mInterstitialAd != null && mReady) {
                    if (l != null) {
                        l.onAdLoaded();
                    }
                } else {
                    // A second load during a request is rejected with code -1, not queued; the
                    // first caller's listener keeps waiting.
                    if (mLoading) {
                        LogUtils.w(TAG, "[vivo interstitial ad is loading] " + mPosId);
                        if (l != null) {
                            l.onAdError(-1, "vivo interstitial ad is loading");
                        }
                    } else {
                        mOnAdLoadListener = l;
                        LogUtils.d(TAG, "[vivo interstitial ad posId] " + mPosId);
                        mLoadingAd = true;
                        //埋点
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "sdk_request_ad";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.INTERSTITIAL;
                        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);

                        AdParams.Builder builder = new AdParams.Builder(mPosId);
                        // Each request builds a new SDK object and replaces the previous
                        // reference.
                        mInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), mInterstitialAdListener);
                        mInterstitialAd.loadAd();
                        if (mHandler != null) {
                            // Timeout of 8000 ms; onAdReady, onAdFailed and onAdShow remove it
                            // early.
                            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                        }
                        mLoading = true;
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "[vivo interstitial ad is destroy] ");
            if (l != null) {
                l.onAdError(-1, "vivo interstitial ad is destroy");
            }
        }
    }

    /**
     * Sends the SDK a win or loss notice based on a competing price of 0. For example, a price of
     * 500 wins with a second price of min(1, 500) = 1. A price of 0 wins with 0, because 1 is
     * capped to the ad's price. Any negative price sends a loss notice with reason 1 and price 0.
     */
    private void handlerBidding() {
        if (mInterstitialAd != null) {
            LogUtils.d(TAG, "[vivo interstitial ad price] " + mInterstitialAd.getPrice());
            int otherAdPrice = 0;
            if (mInterstitialAd.getPrice() >= otherAdPrice) {
                int secondaryPrice = otherAdPrice + 1;
                if (secondaryPrice > mInterstitialAd.getPrice()) {
                    secondaryPrice = mInterstitialAd.getPrice();
                }
                mInterstitialAd.sendWinNotification(secondaryPrice);
            } else {
                mInterstitialAd.sendLossNotification(1, otherAdPrice);
            }
        }
    }

    @Override
    public void show(Activity activity, String scene, boolean isReward) {
        mScene = scene;
        mIsReward = isReward;

        // mReady is cleared right after showAd, so a second show before the next load reports not
        // ready; mOnReward is reset so a click from an earlier showing cannot count.
        if (mInterstitialAd != null && mReady) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show vivo interstitial ad] ");
            //埋点
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            mInterstitialAd.showAd();
            mReady = false;
        } else {
            // This error goes to the game listener, because no load listener is involved in show.
            if (mListener != null) {
                mListener.onAdError(-1, "vivo interstitial ad is not ready," +
                        "please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped. Pending timeout messages are removed, and a close is
        // reported for an ad still on screen before the listener is cleared.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            mShowing = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
        mActivity = null;
    }

    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    private UnifiedVivoInterstitialAdListener mInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[vivo interstitial ad onAdReady] ");
            // The request has answered, so its pending timeout is no longer needed.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            //竞价
            handlerBidding();
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }
            //埋点
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[vivo interstitial ad onAdFailed] " + vivoAdError);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;

            // A pending load listener gets the failure. Otherwise, for example for the automatic
            // load(null) after a close, the failure goes to the game listener.
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                mOnAdLoadListener = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            //埋点
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.INTERSTITIAL;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = vivoAdError.toString();
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[vivo interstitial ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            //激励广告播放后，点击相当于完成播放
            mOnReward = true;
            //埋点
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            adsEventInfo.isReward = mIsReward;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[vivo interstitial ad onAdShow] ");
            if (mHandler != null) {
                // Showing also ends any loading state and marks the held ad as used.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            // The guide toast appears only in reward mode, and only when the stored flag "adguide"
            // is true.
            if (mIsReward && ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
            }
            mShowing = true;
            //埋点
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.INTERSTITIAL;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            adsEventInfo.isReward = mIsReward;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[vivo interstitial ad onAdClosed] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Cleared before load(null) below, which would otherwise reject the request as
            // showing.
            mShowing = false;
            // After 500 ms, in reward mode, a click during this showing yields onAdReward; with no
            // click it yields onAdRewardFailed. mListener is read when the task runs, so a destroy
            // within those 500 ms suppresses the result. mOnReward is then reset for the next
            // showing.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward) {
                        if (mOnReward) {
                            if (mListener != null) {
                                mListener.onAdReward();
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onAdRewardFailed();
                            }
                        }
                        mOnReward = false;
                    }
                }
            }, 500L);
            // Reloads with no load listener, so a success only sets mReady, and a failure reaches
            // the game listener.
            load(null);
        }
    };

}
