/*
 * Wraps a vivo native express ad so it can be used as an interstitial shown inside a dialog.
 * load() creates a UnifiedVivoNativeExpressAd and requests an ad, mExpressListener stores the
 * returned view, and show() puts that view into a centered container inside the dialog. The
 * mLoading and mShowing flags, together with whether mNativeTemplateAd and mVivoNativeExpressView
 * are set, decide how load, isReady and show respond. Closing the ad runs hideNativeAd, which
 * tears down the view, reports close and the reward result, then starts the next load. The
 * expected order is load, wait for onAdLoaded, then show, with destroy ending use; each request,
 * result, show and click is also sent as an analytics event.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

public class VivoNativeInterstitialTemplateAd implements IInterstitialAd {

    /**
     * Message code the main-thread handler treats as a load timeout; load posts message 1 with an
     * 8000 ms delay, which matches this value.
     */
    private static final int LOADING_TIMEOUT = 1;

    /**
     * Toast text shown from onAdShow, only in reward mode and only when the stored "adguide" flag
     * is true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    private static final String TAG = VivoNativeInterstitialTemplateAd.class.getName();

    private Activity mActivity;

    private IInterstitialAdListener mListener;

    private String mPosId;

    /**
     * True from onAdShow until hideNativeAd runs; while it is set, load refuses to start a request
     * and isReady returns false.
     */
    private boolean mShowing;

    /**
     * Slot that holds the express view inside the dialog's content view, so showing a new ad only
     * needs a view added here rather than a new dialog.
     */
    private ViewGroup mContainer;

    private boolean mIsReward;

    /**
     * Reward outcome read by the delayed task in hideNativeAd; show and that task both reset it to
     * false.
     */
    private boolean mOnReward = false;

    private String mScene;

    /**
     * Blocks overlapping requests; set when a request starts and cleared by onAdReady, onAdFailed
     * or the timeout message.
     */
    private boolean mLoading = false;

    /**
     * Listener for the request in flight; it is cleared after an error report so it hears at most
     * one error, but it is kept after a success.
     */
    private OnAdLoadListener mOnAdLoadListener;

    private Handler mHandler;

    private UnifiedVivoNativeExpressAd mNativeTemplateAd;

    /**
     * The loaded ad view; being non-null together with mNativeTemplateAd is what counts as ready,
     * and hideNativeAd destroys and nulls it, so each loaded view is shown only once.
     */
    private VivoNativeExpressView mVivoNativeExpressView;

    private VivoNativeInterstitialAdDialog mAdDialog;

    /**
     * Registered with the lifecycle manager from construction until destroy.
     */
    private ActivityLifecycleAdapter mLifecycleListener;

    private UnifiedVivoNativeExpressAdListener mExpressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native interstitial ad onAdReady]" + vivoNativeExpressView);
            // Cancels the pending 8000 ms timeout, since the request has now answered.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // A null view counts as a failed load: the error goes to the load listener and
            // mVivoNativeExpressView stays null, so isReady stays false.
            if (vivoNativeExpressView != null) {
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdLoaded();
                }
                mVivoNativeExpressView = vivoNativeExpressView;
                mVivoNativeExpressView.setMediaListener(mMediaListener);

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            } else {
                LogUtils.e(TAG, "[load vivo native interstitial ad data is null] ");
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(-1, "load vivo native interstitial ad data is null");
                    mOnAdLoadListener = null;
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Failure ends the loading state so that a later load call can start a fresh request.
            LogUtils.e(TAG, "[load vivo native interstitial ad onAdFailed] " + vivoAdError.toString());
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(-1, vivoAdError.getMsg());
                mOnAdLoadListener = null;
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad_failed";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native interstitial ad onClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            // A click earns the reward of a reward-mode show, read when the ad closes.
            mOnReward = true;

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native interstitial ad onAdShow]");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            mShowing = true;
            // Reward mode changes only this hint here and the reward report made later in
            // hideNativeAd, which a click earns.
            if (mIsReward) {
                //开启奖励模式提示点击广告
                if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native interstitial ad onAdClose]");
            // A shown ad's close is reported by hideNativeAd, which goes on to report the reward
            // result and start loading the next ad.
            if (mListener != null && !mShowing) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            hideNativeAd();
        }
    };

    /**
     * Video events are only logged; none of them changes any state.
     */
    private MediaListener mMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoStart]");
        }

        @Override
        public void onVideoPause() {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoPause]");
        }

        @Override
        public void onVideoPlay() {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoPlay]");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoError]" + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoCompletion]");
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "[vivo native interstitial ad onVideoCached]");
        }
    };

    public VivoNativeInterstitialTemplateAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;

        // adView becomes the dialog content and mContainer the ad slot inside it; both are built
        // once and reused for every show.
        FrameLayout adView = new FrameLayout(activity);
        mContainer = new FrameLayout(activity);
        adView.addView(mContainer);

        initDialog(activity, adView);

        // The handler is bound to the main looper, so the timeout message runs on the UI thread
        // whichever thread called load.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };

        // Pauses and resumes whatever express view is current, following the activity lifecycle;
        // while no ad is loaded, both callbacks do nothing.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(mLifecycleListener = new ActivityLifecycleAdapter() {
            @Override
            public void onPause() {
                if (mVivoNativeExpressView != null) {
                    mVivoNativeExpressView.pause();
                }
            }

            @Override
            public void onResume() {
                if (mVivoNativeExpressView != null) {
                    mVivoNativeExpressView.resume();
                }
            }
        });
    }

    /**
     * If adView is null, mAdDialog stays null and both show and hide skip the dialog step.
     */
    private void initDialog(Activity activity, FrameLayout adView) {
        if (adView != null) {
            mAdDialog = new VivoNativeInterstitialAdDialog(activity);
            mAdDialog.setOwnerActivity(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mAdDialog.addContentView(adView, layoutParams);
        }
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
        // Example: after a failed or timed-out request, mNativeTemplateAd is set but the view is
        // null, so this returns false.
        if (!mShowing && mNativeTemplateAd != null && mVivoNativeExpressView != null) {
            LogUtils.d(TAG, "[vivo native interstitial ad is ready] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mActivity != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[vivo native interstitial ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "vivo native interstitial ad is showing");
                }
                return;
            }

            if (mNativeTemplateAd != null && mVivoNativeExpressView != null) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            }

            if (mLoading) {
                LogUtils.w(TAG, "[vivo native interstitial ad is loading] " + mPosId);
                if (listener != null) {
                    listener.onAdError(-1, "vivo native interstitial ad is loading");
                }
                return;
            }

            // Stored before the request so the SDK callbacks can report to it.
            mOnAdLoadListener = listener;

            LogUtils.d(TAG, "[vivo native interstitial ad posId] " + mPosId);
            AdParams.Builder builder = new AdParams.Builder(mPosId);
            builder.setVideoPolicy(1);

            // Each request builds a new UnifiedVivoNativeExpressAd, replacing the earlier one; its
            // results arrive at mExpressListener.
            mNativeTemplateAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), mExpressListener);
            if (mHandler != null) {
                // If the SDK has not answered after 8000 ms, the handler clears mLoading so that a
                // later load can retry; the timeout itself calls no listener.
                mHandler.sendEmptyMessageDelayed(1, 8000L);
            }
            // Set before loadAd, so a callback that arrives during loadAd still leaves mLoading
            // false afterwards.
            mLoading = true;

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "sdk_request_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE_INTERSTITIAL;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);

            mNativeTemplateAd.loadAd();
        } else {
            LogUtils.e(TAG, "[vivo native  interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo native interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene, boolean isReward) {
        // Activity, scene and reward mode are updated before the readiness check, so later
        // callbacks and the close handling use the values from this call.
        mActivity = activity;
        mScene = scene;
        mIsReward = isReward;
        // An ad on screen is not shown again.
        if (mNativeTemplateAd != null && mVivoNativeExpressView != null && mVivoNativeExpressView.getParent() == null) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show vivo native interstitial ad] ");
            // The dialog belongs to the activity it was built on; another activity gets its own.
            if (mAdDialog != null && activity != null && mAdDialog.getOwnerActivity() != activity) {
                FrameLayout adView = (FrameLayout) mContainer.getParent();
                ((ViewGroup) adView.getParent()).removeView(adView);
                initDialog(activity, adView);
            }
            showNativeAd();
        } else {
            // This error goes to the interstitial listener, not to a load listener.
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native interstitial ad is not ready,please load first.");
            }
        }
    }

    /**
     * 显示原生广告
     */
    private void showNativeAd() {
        // WRAP_CONTENT with CENTER keeps the ad at its own size in the middle of the full-size
        // dialog content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        mContainer.addView(mVivoNativeExpressView, params);
        mContainer.setVisibility(View.VISIBLE);

        // The dialog is opened only if it is not already showing and the activity is not
        // finishing; the view is added to the container either way.
        if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
            mAdDialog.show();
        }
    }

    private boolean activityIsAlive() {
        return (mActivity != null && !mActivity.isFinishing());
    }

    /**
     * 关闭广告后隐藏广告View且开始新一轮广告加载
     */
    private void hideNativeAd() {
        // Teardown runs on every call, whether or not an ad is showing, so destroy can reuse this
        // method safely.
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mVivoNativeExpressView != null) {
            mVivoNativeExpressView.destroy();
            mVivoNativeExpressView = null;
        }
        // Only a shown ad gets the close report, the reward report and a reload, so a second call
        // does only the teardown. The flag is cleared and the view nulled before load(null), so
        // load neither rejects the call as showing nor returns the old ad, and it starts a new
        // request.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // The reward result is reported 800 ms after close, and mIsReward and mOnReward are
            // read when the task runs, not when it is posted.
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
            }, 800L);
            //重新加载下一轮广告
            load(null);
        }
    }

    @Override
    public void destroy() {
        // mActivity is cleared first, so an ad that is showing gets its close report from
        // hideNativeAd but no reload.
        mActivity = null;
        hideNativeAd();
        if (mNativeTemplateAd != null) {
            mNativeTemplateAd = null;
        }
        if (mVivoNativeExpressView != null) {
            mVivoNativeExpressView.destroy();
            mVivoNativeExpressView = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }
        // Drops any pending timeout message so the handler does not run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mShowing = false;
        // With mActivity null, any later load call reports the "destroy" error instead of
        // requesting an ad.
        mListener = null;
        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(mLifecycleListener);
    }
}
