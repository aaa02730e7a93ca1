/*
 * Wraps the vivo native express (template) ad SDK behind INativeAd and keeps at most one loaded
 * template view waiting to be shown in a caller's container. load() builds a new
 * UnifiedVivoNativeExpressAd and starts a request. The express listener stores the returned view
 * and reports once to the pending OnAdLoadListener, and a main-thread message clears the loading
 * flag if no callback arrives within 8 seconds. show() moves the waiting view into the inflated
 * layout inside the container; hide() (from the close button, the SDK close callback or destroy())
 * tears the shown view down and, after a shown ad, reports close and loads the next one.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.log.api.LogUtils;

public class VivoNativeTemplateAd implements INativeAd {

    private static final String TAG = VivoNativeTemplateAd.class.getName();
    /**
     * Message code posted by load() as the load timeout and handled by mHandler, which only clears
     * mLoading.
     */
    private static final int LOADING_TIMEOUT = 1;

    private Activity mActivity;
    private String mScene;
    private INativeAdListener mListener;
    private OnAdLoadListener mOnAdLoadListener;
    /**
     * Set by the SDK's onAdShow and cleared only by hide(); while it is true, load() refuses to
     * start a request.
     */
    private boolean mShowing;
    private ViewGroup mContainer;
    private FrameLayout mNativeView;
    private UnifiedVivoNativeExpressAd mNativeTemplateAd;
    private VivoNativeExpressView mVivoNativeExpressView;
    /**
     * Loaded view waiting for show(); isReady() is true only while both this and mNativeTemplateAd
     * are non-null, and show() moves it into mVivoNativeExpressView and clears it.
     */
    private VivoNativeExpressView mVivoNativeExpressViewTemp;
    private Handler mHandler;
    private String mPosId;
    /**
     * Guards against overlapping requests; set just before loadAd() and cleared by either SDK
     * result callback or by the timeout message.
     */
    private boolean mLoading = false;

    private UnifiedVivoNativeExpressAdListener mExpressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native template ad onAdReady] " + vivoNativeExpressView);
            if (mHandler != null) {
                // The only message this handler ever carries is the load timeout, so clearing all
                // of them cancels just that.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (vivoNativeExpressView != null) {
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdLoaded();
                    // Nulled after one call so each request reports at most once; the next load()
                    // supplies its own listener.
                    mOnAdLoadListener = null;
                }
                // The view is only kept here, not attached; attaching waits for show(), which
                // places it into mNativeView.
                mVivoNativeExpressViewTemp = vivoNativeExpressView;
                mVivoNativeExpressViewTemp.setMediaListener(mMediaListener);

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.NATIVE;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            } else {
                // A ready callback without a view is handled as a failed load with code -1.
                LogUtils.e(TAG, "[load vivo native template ad data is null] ");
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(-1, "load vivo native template ad data is null");
                    mOnAdLoadListener = null;
                }

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.NATIVE;
                eventInfo.adPlat = AdPlatform.VIVO_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(TAG, "[load vivo native template ad onAdFailed] " + vivoAdError.toString());
            // Drops the pending timeout, so it cannot clear the loading flag of a later request.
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
            eventInfo.adType = AdType.NATIVE;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native template ad onClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native template ad onAdShow]");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }

            // Set after the listener hears of the show; from here load() is rejected and a later
            // hide() reports the close and starts a reload.
            mShowing = true;

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.NATIVE;
            eventInfo.adPlat = AdPlatform.VIVO_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native template ad onAdClose]");
            // A shown ad's close is reported by hide(), which also removes and destroys the shown
            // view and reloads.
            if (mListener != null && !mShowing) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Runs in both cases, so a close before the ad was shown still empties the container
            // and destroys any shown view, without a second close report.
            hide();
        }
    };

    private MediaListener mMediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            LogUtils.d(TAG, "[vivo native ad onVideoStart]");
        }

        @Override
        public void onVideoPause() {
            LogUtils.d(TAG, "[vivo native ad onVideoPause]");
        }

        @Override
        public void onVideoPlay() {
            LogUtils.d(TAG, "[vivo native ad onVideoPlay]");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.d(TAG, "[vivo native ad onVideoError]" + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.d(TAG, "[vivo native ad onVideoCompletion]");
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "[vivo native ad onVideoCached]");
        }
    };

    private RelativeLayout mNativeLayout;
    private ImageView mCloseButton;
    /**
     * Registered with the lifecycle manager from construction until destroy.
     */
    private ActivityLifecycleAdapter mLifecycleListener;

    /**
     * Layout and view ids are looked up by name in the host app's package at runtime, so the
     * constructor fails if those resources are missing. The lifecycle listener registered here
     * stays until destroy() removes it.
     */
    public VivoNativeTemplateAd(Activity activity, String posId) {
        this.mActivity = activity;
        this.mPosId = posId;

        mNativeLayout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(activity.getResources().getIdentifier("zeus_ads_vivo_layout_native_template", "layout", activity.getPackageName()), null, false);
        mNativeView = (FrameLayout) mNativeLayout.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_template", "id", activity.getPackageName()));
        mCloseButton = (ImageView) mNativeLayout.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_close", "id", activity.getPackageName()));
        // The close button goes through the same hide() path as an SDK close.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // Bound to the main looper, so the timeout message is always handled on the main thread
        // whichever thread called load().
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                if (message.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };

        // Only the shown view is paused and resumed; a loaded view still waiting in
        // mVivoNativeExpressViewTemp gets no lifecycle calls.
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

    @Override
    public void setAdListener(INativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = mNativeTemplateAd != null && mVivoNativeExpressViewTemp != null;
        if (isReady) {
            LogUtils.d(TAG, "[vivo native template ad isReady] true");
        }
        return isReady;
    }

    @Override
    public void load(final OnAdLoadListener listener) {

        if (mActivity == null) {
            LogUtils.e(TAG, "[vivo native template ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo native template ad is destroy");
            }
            return;
        }

        if (mShowing) {
            LogUtils.w(TAG, "[vivo native template ad is showing] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo native template ad is showing");
            }
            return;
        }

        // A loaded but unshown view is reused, so the caller is told it is loaded without a new
        // SDK request.
        if (mNativeTemplateAd != null) {
            if (mVivoNativeExpressViewTemp != null) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            }
        }


        if (mLoading) {
            LogUtils.w(TAG, "[vivo native template ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "vivo native template ad is loading");
            }
            return;
        }


        // Kept for the SDK callbacks, which call it once and then drop it.
        mOnAdLoadListener = listener;

        AdParams.Builder builder = new AdParams.Builder(mPosId);//广告id
        // The template is requested at a fixed width of 360 and height of 200, whatever the size
        // of the container it is later shown in.
        builder.setNativeExpressWidth(360);//设置宽度
        builder.setNativeExpressHegiht(200);//设置高度
        builder.setVideoPolicy(1);
        // A fresh SDK ad object is built for each request and replaces the previous one.
        mNativeTemplateAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), mExpressListener);

        LogUtils.d(TAG, "[vivo native template ad posId] " + mPosId);


        //广告请求
        mLoading = true;
        // mLoading is already true before the request event and loadAd(), so a re-entrant load()
        // during this call is rejected.
        AdsEventInfo eventInfo = new AdsEventInfo();
        eventInfo.eventName = "sdk_request_ad";
        eventInfo.scene = mScene;
        eventInfo.adType = AdType.NATIVE;
        eventInfo.adPlat = AdPlatform.VIVO_AD;
        eventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(eventInfo);
        mNativeTemplateAd.loadAd();
        if (mHandler != null) {
            // After 8000 ms the timeout only clears mLoading so a new request can start; it does
            // not call the pending mOnAdLoadListener.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
        }
    }

    @Override
    public void show(Activity activity, ViewGroup nativeAdContainer, String scene) {

        mActivity = activity;
        mContainer = nativeAdContainer;
        mScene = scene;

        if (mContainer != null) {
            if (mVivoNativeExpressViewTemp != null) {
                mVivoNativeExpressView = mVivoNativeExpressViewTemp;
                // Both the container and the template frame are emptied first, so any earlier
                // layout or ad view is dropped before the new one is added.
                mContainer.removeAllViews();
                mNativeView.removeAllViews();
                //添加父容器
                mContainer.addView(mNativeLayout);
                //添加广告view
                mNativeView.addView(mVivoNativeExpressView);
                mContainer.setVisibility(View.VISIBLE);
                // Clearing the waiting view makes isReady() false, so the next load() issues a
                // real request instead of reporting the cached one.
                mVivoNativeExpressViewTemp = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(-1, "native ad is not ready");
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "container is null");
            }
        }
    }

    @Override
    public void hide() {

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        if (mVivoNativeExpressView != null) {
            mVivoNativeExpressView.destroy();
            mVivoNativeExpressView = null;
        }

        if (mShowing) {
            mShowing = false;

            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }

            // With a null listener, the reload's result only lands in mVivoNativeExpressViewTemp
            // and the analytics events.
            load(null);
        }
    }

    @Override
    public void destroy() {
        hide();
        mNativeTemplateAd = null;
        mActivity = null;
        mOnAdLoadListener = null;
        mListener = null;
        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(mLifecycleListener);
    }
}
