/*
 * Wraps the vivo unified reward video SDK behind IRewardVideoAd. load builds a new
 * UnifiedVivoRewardVideoAd for each request, attaches the two shared listener objects, and arms an
 * 8-second main-looper message that frees the loading flag. SDK callbacks update the shared flags
 * mLoading, mReady, mShowing, mLoadingAd and mOnReward, forward events to the ad listener or a
 * one-shot load listener, and post analytics events. show works only after a successful load. Once
 * the ad closes, the reward result is delivered 500 ms later on the main thread and a new
 * listenerless load starts. destroy clears the activity, so later load and show calls report an
 * error.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

/**
 * VIVO平台的激励视频广告实现类。
 */
public class VivoVideoAd implements IRewardVideoAd {

    /**
     * Message id for the load timeout. When it fires, the handler only clears mLoading so that a
     * new load can start; nothing else about the pending request changes.
     */
    private static final int LOADING_TIMEOUT = 1;
    /**
     * Toasted at video start when the stored "adguide" flag is true; show copies it into
     * mRewardTips.
     */
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
    private final static String TAG = VivoVideoAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private IRewardVideoAdListener mListener;
    private String mScene;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;
    /**
     * Set by onRewardVerify or onVideoCompletion, so either event is enough to earn the reward.
     * closeAd reads it to choose onAdReward or onAdRewardFailed and then resets it, and show also
     * resets it before each display.
     */
    private boolean mOnReward = false;
    /**
     * True from the moment load issues a request until onAdReady or error. It gates the request
     * analytics and keeps request failures away from mListener.
     */
    private boolean mLoadingAd;
    /**
     * Blocks overlapping requests. It is cleared by onAdReady, onAdShow, error or the 8-second
     * timeout.
     */
    private boolean mLoading = false;
    /**
     * True only between onAdReady and the first of onAdShow, onVideoStart or an error; both
     * isReady and show require it.
     */
    private boolean mReady;
    private Handler mHandler;
    /**
     * One-shot listener for the pending load. It is nulled after it receives onAdLoaded or
     * onAdError.
     */
    private OnAdLoadListener mOnAdLoadListener;
    /**
     * Deduplicates the show report across onAdShow and onVideoStart, and it also arms closeAd,
     * which does nothing unless a show or start was seen.
     */
    private boolean mShowing;
    private String mRewardTips;
    private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

        @Override
        public void onAdReady() {
            LogUtils.d(TAG, "[vivo video ad onAdLoad] ");

            // Cancels this request's timeout so that it cannot fire later and clear mLoading
            // during a following request.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            mLoading = false;
            mReady = true;

            // Bidding notifications go to the SDK before the load listener hears of success.
            handlerBidding();

            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }

            if (mLoadingAd) {
                // Analytics
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            mLoadingAd = false;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[vivo video ad onAdFailed] msg=" + vivoAdError.getMsg());
            // Passes the SDK's own code and message on to error, which routes them by the current
            // load state.
            error(vivoAdError.getCode(), vivoAdError.getMsg());
        }

        @Override
        public void onAdClick() {
            LogUtils.d(TAG, "[vivo video ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }

            // Analytics
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[vivo video ad onAdShow] ");

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            mLoading = false;
            mReady = false;

            // The show is reported once, by whichever of onAdShow and onVideoStart comes first.
            boolean shown = mShowing;
            if (mListener != null && !shown) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            mShowing = true;

            // Analytics
            if (!shown) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "show_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[vivo video ad onVideoClose] ");
            closeAd();
        }

        @Override
        public void onRewardVerify() {
            LogUtils.d(TAG, "[vivo video ad onRewardVerify] ");
            // Only marks the reward as earned; the listener learns of it when the ad closes.
            mOnReward = true;
        }
    };
    private MediaListener mMediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            LogUtils.d(TAG, "[vivo video ad onVideoStart] ");
            boolean shown = mShowing;
            if (mListener != null) {
                if (!shown) {
                    mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
                }
                // onVideoPlayStart is forwarded on every video start; only onAdShow and the show
                // analytics are deduplicated through mShowing.
                mListener.onVideoPlayStart();
            }
            mShowing = true;
            mReady = false;

            // mRewardTips is set in show, so the toast text is whatever the last show assigned.
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(mRewardTips);
            }

            // Analytics
            if (!shown) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "show_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
        }

        @Override
        public void onVideoPause() {
            LogUtils.d(TAG, "[vivo video ad onVideoPause] ");
        }

        @Override
        public void onVideoPlay() {
            LogUtils.d(TAG, "[vivo video ad onVideoPlay] ");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[vivo video ad onVideoError] msg=" + vivoAdError.getMsg());
            // Play errors carry no SDK code here and are reported as -1. With no load pending,
            // error sends them to mListener.
            error(-1, vivoAdError.getMsg());
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.d(TAG, "[vivo video ad onVideoCompletion] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish();
            }
            mOnReward = true;

            // Analytics
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "play_finish";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "[vivo video ad onVideoCached] ");
        }
    };

    public VivoVideoAd(Activity activity, String posId) {
        // Turns on hardware acceleration for the host activity's window before any ad object is
        // created.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mActivity = activity;
        mPosId = posId;

        // Bound to the main looper, so the timeout runs on the main thread whichever thread built
        // this object.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    /**
     * 处理竞价事宜。
     */
    private void handlerBidding() {
        // With otherAdPrice fixed at 0, any non-negative price wins. The win price is otherAdPrice
        // + 1, capped at the ad's own price: a price of 500 sends 1, and a price of 0 caps 1 down
        // to 0. A negative price sends a loss notification with code 1 and otherAdPrice.
        if (mRewardVideoAd != null) {
            LogUtils.d(TAG, "[vivo video ad price] " + mRewardVideoAd.getPrice());

            int otherAdPrice = 0;
            if (mRewardVideoAd.getPrice() >= otherAdPrice) {
                int secondaryPrice = otherAdPrice + 1;
                if (secondaryPrice > mRewardVideoAd.getPrice()) {
                    secondaryPrice = mRewardVideoAd.getPrice();
                }
                mRewardVideoAd.sendWinNotification(secondaryPrice);
            } else {
                mRewardVideoAd.sendLossNotification(1, otherAdPrice);
            }
        }
    }

    /**
     * 错误回调。
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    private void error(final int code, String msg) {
        if (mHandler != null) {
            // Cancels any pending timeout so that it cannot clear mLoading for a later request.
            mHandler.removeCallbacksAndMessages(null);
        }

        mLoading = false;
        mReady = false;

        // While a load is pending, the error goes only to the load listener. A failure outside a
        // request is a play-time failure and goes to the ad listener; a failed listenerless
        // preload tells no one.
        if (mOnAdLoadListener != null) {
            mOnAdLoadListener.onAdError(code, msg);
            mOnAdLoadListener = null;
        } else if (mListener != null && !mLoadingAd) {
            mListener.onAdError(code, msg);
        }

        // Only request failures are logged as sdk_request_ad_failed, with a message such as
        // "code=-1,msg=...". Play-time errors skip this step.
        if (mLoadingAd) {
            // Analytics
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad_failed";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            adsEventInfo.msg = "code=" + code + "," + "msg=" + msg;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        mLoadingAd = false;
    }

    /**
     * 关闭广告。
     */
    private void closeAd() {
        // Makes closeAd act once per display, because mShowing is cleared right away.
        if (mShowing) {
            mShowing = false;

            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }

            // The reward decision waits 500 ms and reads mOnReward when the runnable runs, not
            // when the ad closed. It then resets the flag for the next display.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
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
            }, 500);

            // Starts the next request right away, before the delayed reward callback runs. Because
            // mReady went false at show time, this issues a new SDK request unless a load is still
            // marked in progress.
            load(null);
        }
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;

        // Both an SDK object and mReady are needed, so an object whose load failed or that has
        // already been shown reports false.
        if (mRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "[vivo video ad is ready] " + true);
            isReady = true;
        }

        return isReady;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // mActivity is null only after destroy.
        if (mActivity == null) {
            LogUtils.e(TAG, "[vivo video ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo video ad is destroy");
            }
            return;
        }

        // There are three branches. An ad that is already ready reports success at once with no
        // new request. A request in flight reports error -1 to this caller and leaves the pending
        // listener in place. Otherwise a new request starts.
        if (mRewardVideoAd != null && mReady) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else if (mLoading) {
            LogUtils.w(TAG, "[vivo video ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "vivo video ad is loading");
            }
        } else {
            mOnAdLoadListener = listener;
            LogUtils.d(TAG, "[vivo video ad posId] " + mPosId);

            mLoadingAd = true;

            // Analytics
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);

            AdParams.Builder builder = new AdParams.Builder(mPosId);
            // Every request builds a fresh SDK object that replaces the previous reference.
            // Because all of them share the same two listener objects, callbacks from any of them
            // update the same flags.
            mRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), mRewardVideoAdListener);
            mRewardVideoAd.setMediaListener(mMediaListener);
            mRewardVideoAd.loadAd();

            if (mHandler != null) {
                // If no callback arrives within 8000 ms, LOADING_TIMEOUT clears mLoading so that
                // load may be called again.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }

            mLoading = true;
        }
    }

    @Override
    public void show(Activity activity, String scene) {
        // The scene is stored even when show fails, so later events use the latest scene.
        mScene = scene;

        if (mActivity == null || mRewardVideoAd == null || !mReady) {
            if (mListener != null) {
                mListener.onAdError(-1, "vivo video ad is not ready,please load first.");
            }
            return;
        }

        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;

        // Analytics
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "call_show_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.VIDEO;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);

        // Resetting mShowing lets the first of onAdShow or onVideoStart report this display, and
        // resetting mOnReward keeps an old reward from carrying over.
        mOnReward = false;
        mShowing = false;
        // Shows on the activity given to the constructor; the activity argument is not used.
        mRewardVideoAd.showAd(mActivity);
    }

    @Override
    public void destroy() {
        // Dropping mListener means that later callbacks, including the delayed reward runnable,
        // reach no listener. Clearing mActivity makes load and show fail at their first check.
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mListener = null;
        mActivity = null;
    }
}
