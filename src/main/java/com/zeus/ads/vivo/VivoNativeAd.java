/*
 * Wraps the vivo native ad SDK behind the INativeAd interface: load asks the SDK for one ad
 * response and keeps it as a pending response, and show renders that response into a container the
 * caller supplies. The layout is inflated once in init, and show picks one of four prebuilt
 * sub-layouts from the material mode and the fields the response carries. It then registers the
 * view with the response for click and exposure tracking and marks the ad as showing. Hiding or
 * closing a showing ad removes the view and starts a fresh load, so another response is waiting.
 * mLoading blocks overlapping requests and is cleared by the SDK result callbacks or by an
 * 8-second timeout on a main-thread handler, and analytics events are sent on request, result,
 * show and click.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class VivoNativeAd implements INativeAd {

    /**
     * What-code of the handler message that ends the loading guard; load posts it with an 8000 ms
     * delay and both result callbacks cancel it.
     */
    private static final int LOADING_TIMEOUT = 1;
    private static final String TAG = VivoNativeAd.class.getName();

    /**
     * Set in the constructor, replaced by every public show call and nulled by destroy; load
     * treats a null activity as a destroyed ad.
     */
    private Activity mActivity;
    private String mPosId;

    /**
     * Root of the inflated layout: this is the view added to the caller's container and the view
     * registered with the response for tracking.
     */
    private VivoNativeAdContainer mNativeAdContainer;
    private ViewGroup mNativeAdView;
    /**
     * The four type views are alternative sub-layouts, and show makes exactly one of them visible:
     * type 1 is a lone image, type 2 image, icon, title and description, type 3 icon, title and
     * description, type 4 video with icon, title and description.
     */
    private ImageView mNativeAdType1;
    private View mNativeAdType2;
    private ImageView mNativeAdImg2;
    private ImageView mNativeAdIcon2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;
    private View mNativeAdType3;
    private ImageView mNativeAdIcon3;
    private TextView mNativeAdTitle3;
    private TextView mNativeAdDesc3;
    private View mNativeAdType4;
    private NativeVideoView mNativeAdImg4;
    private ImageView mNativeAdIcon4;
    private TextView mNativeAdTitle4;
    private TextView mNativeAdDesc4;
    private ImageView mNativeAdLogo;
    private ImageView mNativeAdClose;

    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    /**
     * Response currently on screen; copied from the pending response in show and cleared in
     * hideNativeAd.
     */
    private NativeResponse mNativeAdData;
    /**
     * Pending response from the last successful load; together with a non-null mNativeAd it is
     * what makes the ad ready, and show consumes it.
     */
    private NativeResponse mNativeAdDataTemp;

    private ViewGroup mContainer;
    private String mScene;
    /**
     * Listener of the request in flight; each result callback calls it at most once and then drops
     * it.
     */
    private OnAdLoadListener mOnAdLoadListener;

    private INativeAdListener mListener;

    /**
     * True from showNativeAd until hideNativeAd or destroy; while set, load refuses and isReady
     * returns false.
     */
    private boolean mShowing;
    /**
     * True from the SDK request until a result callback or the timeout; a second load during this
     * window is rejected with an error.
     */
    private boolean mLoading = false;

    /**
     * Marks that the next result answers a request started by load, so request success or failure
     * analytics are sent only then; each result callback clears it.
     */
    private boolean mLoadingAd;

    private Handler mHandler;

    public VivoNativeAd(Activity activity, String posId) {
        init(activity, posId);
        // Clears the loading flag if the SDK never answers the request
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
     * Looks up the layout, view ids and later the logo drawable by name at runtime with
     * getIdentifier, so each named resource must exist in the host app's package.
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // Inflated without a parent because it is attached later, in showNativeAd, to whichever
        // container show receives.
        mNativeAdContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("zeus_ads_vivo_layout_native", "layout", activity.getPackageName()), null, false);
        mNativeAdView = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_view", "id", activity.getPackageName()));
        mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_img_1", "id", activity.getPackageName()));
        // The four sub-layouts, the close button and the root all start hidden; show reveals only
        // the parts one ad needs.
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_type_2", "id", activity.getPackageName()));
        mNativeAdImg2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_img_2", "id", activity.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_icon_2", "id", activity.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_title_2", "id", activity.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_desc_2", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdType3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_type_3", "id", activity.getPackageName()));
        mNativeAdIcon3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_icon_3", "id", activity.getPackageName()));
        mNativeAdTitle3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_title_3", "id", activity.getPackageName()));
        mNativeAdDesc3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_desc_3", "id", activity.getPackageName()));
        mNativeAdType3.setVisibility(View.GONE);
        mNativeAdType4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_type_4", "id", activity.getPackageName()));
        mNativeAdImg4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_img_4", "id", activity.getPackageName()));
        mNativeAdIcon4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_icon_4", "id", activity.getPackageName()));
        mNativeAdTitle4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_title_4", "id", activity.getPackageName()));
        mNativeAdDesc4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_ad_desc_4", "id", activity.getPackageName()));
        mNativeAdType4.setVisibility(View.GONE);
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdClose = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_close", "id", activity.getPackageName()));
        // The close button goes through the same path as hide(), so a user close also fires
        // onAdClose and starts a reload.
        mNativeAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        mNativeAdClose.setVisibility(View.GONE);
        mNativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAdListener(INativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    /**
     * Ready only with a pending response and nothing on screen; after show consumes the response
     * this stays false until the reload in hideNativeAd delivers a new one.
     */
    @Override
    public boolean isReady() {
        if (!mShowing && mNativeAd != null && mNativeAdDataTemp != null) {
            LogUtils.d(TAG, "[vivo native ad is ready] true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order: destroyed, showing, already holding a response, request in flight, and
     * only the last branch asks the SDK. A held response is reported as loaded at once, before the
     * in-flight check, without a new request.
     */
    @Override
    public void load(OnAdLoadListener listener) {
        if (mActivity == null) {
            LogUtils.e(TAG, "[vivo native ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo native ad is destroy");
            }
        } else if (mShowing) {
            LogUtils.w(TAG, "[vivo native ad is showing] ");
            if (listener != null) {
                listener.onAdError(-1, "vivo native ad is showing");
            }
        } else if (mNativeAd != null && mNativeAdDataTemp != null) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else if (mLoading) {
            LogUtils.w(TAG, "[vivo native ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "vivo native ad is loading");
            }
        } else {
            // Stored until a result callback arrives; the timeout alone does not call or clear it.
            mOnAdLoadListener = listener;
            LogUtils.d(TAG, "[vivo native ad posId] " + mPosId);
            mLoadingAd = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
            // A new SDK ad object is created for every request, with the inner NativeAdListener
            // receiving its results.
            mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
            mNativeAd.loadAd();
            if (mHandler != null) {
                // 8 * 1000 = 8000 ms; if no callback comes by then, the handler clears mLoading so
                // a later load can try again.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
            }
            mLoading = true;
        }
    }

    @Override
    public void show(Activity activity, ViewGroup nativeAdContainer, String scene) {
        mActivity = activity;
        mContainer = nativeAdContainer;
        mScene = scene;
        if (mActivity != null && mNativeAd != null && mNativeAdDataTemp != null) {
            LogUtils.d(TAG, "[to show vivo native ad] ");
            show();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native ad is not ready,please load first.");
            }
        }
    }

    /**
     * Layout choice runs in priority order: material mode 4 uses the video layout, then image,
     * icon, title and description uses type 2, image alone type 1, icon, title and description
     * type 3, and anything else is a data error. For example, a response with an image URL and a
     * title but no icon fails the type 2 test, matches type 1 and shows only the image.
     */
    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp != null) {
                mNativeAdData = mNativeAdDataTemp;
                String adImgUrl = null;
                // Only the first image URL is used; a null or empty list leaves adImgUrl null,
                // which rules out types 1 and 2.
                if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
                    adImgUrl = mNativeAdData.getImgUrl().get(0);
                }
                String adIconUrl = mNativeAdData.getIconUrl();
                String adTitle = mNativeAdData.getTitle();
                String adDesc = mNativeAdData.getDesc();
                if (mContainer != null && mNativeAdContainer != null) {
                    // Clears what the container held before, so the root is the container's only
                    // child when showNativeAd adds it.
                    mContainer.removeAllViews();
                    if (mNativeAdClose != null) {
                        // Kept hidden here; the delayed task in showNativeAd reveals it.
                        mNativeAdClose.setVisibility(View.GONE);
                    }
                    // Material mode 4 is rendered in the video layout
                    if (mNativeAdData.getMaterialMode() == 4) {
                        try {
                            // Glide is skipped when the activity is destroyed; isDestroyed exists
                            // only from API 17, so older versions skip the check. The catch keeps
                            // a failed image or logo load from stopping the text and visibility
                            // steps that follow.
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                if (!TextUtils.isEmpty(adIconUrl)) {
                                    Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon4);
                                }
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle4.setText(adTitle);
                        mNativeAdDesc4.setText(adDesc);
                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.VISIBLE);
                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adImgUrl).into(mNativeAdImg2);
                                Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon2);
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle2.setText(adTitle);
                        mNativeAdDesc2.setText(adDesc);
                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.VISIBLE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.GONE);
                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adImgUrl)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adImgUrl).into(mNativeAdType1);
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdType1.setVisibility(View.VISIBLE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.GONE);
                        showNativeAd();
                    } else if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon3);
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle3.setText(adTitle);
                        mNativeAdDesc3.setText(adDesc);
                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.VISIBLE);
                        mNativeAdType4.setVisibility(View.GONE);
                        showNativeAd();
                    } else {
                        if (mListener != null) {
                            mListener.onAdError(-1, "vivo native ad data is error.");
                        }
                    }
                }
                // The pending response is dropped whether or not a layout matched; when mContainer
                // is null nothing is shown and no error callback fires, so either way the caller
                // must load again.
                mNativeAdDataTemp = null;
            } else {
                LogUtils.e(TAG, "[vivo native ad data is error] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "vivo native ad data is error");
                }
            }
        } else {
            LogUtils.e(TAG, "[vivo native ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native ad is destroy");
            }
        }
    }

    /**
     * Attaches the root to fill the container, sets mShowing, registers the response so the SDK
     * can track exposure and clicks, starts playback for video, then reports onAdShow and sends
     * the show_ad event.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);
        // The close button appears 500 ms after the ad is attached, posted through the SDK's
        // main-thread runner.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAdClose != null) {
                    mNativeAdClose.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
        mShowing = true;
        if (mNativeAdData.getMaterialMode() == 4) {
            // The video variant passes the NativeVideoView as the media view; the MediaListener
            // set next ignores all playback events.
            mNativeAdData.registerView(mNativeAdContainer, null, mNativeAdContainer, mNativeAdImg4);
            mNativeAdImg4.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {

                }

                @Override
                public void onVideoCompletion() {

                }

                @Override
                public void onVideoCached() {

                }
            });
            mNativeAdImg4.start();
        } else {
            // Non-video layouts register without a media view.
            mNativeAdData.registerView(mNativeAdContainer, null, mNativeAdContainer);
        }
        if (mListener != null) {
            mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
        }
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "show_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.NATIVE;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void hide() {
        hideNativeAd();
    }

    /**
     * onAdClose and the reload happen only if an ad was showing, so a repeated hide or a hide
     * before any show just clears the views.
     */
    private void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdData != null) {
            // Dropping the shown response leaves only the pending one, which this path never
            // touches.
            mNativeAdData = null;
        }
        if (mNativeAdClose != null) {
            mNativeAdClose.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Runs after mShowing is cleared, since load refuses while showing; the null listener
            // means the new response is only held as pending and reported through isReady.
            load(null);
        }
    }

    /**
     * Drops the SDK object, detaches the views, cancels the timeout and clears the activity and
     * listener.
     */
    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cleared before hideNativeAd so that call neither fires onAdClose nor starts a reload.
        mShowing = false;
        mActivity = null;
        mListener = null;
        hideNativeAd();
    }

    /**
     * Result and event callbacks from the SDK; both result paths cancel the timeout, clear
     * mLoading, notify the stored load listener once and send request analytics only when
     * mLoadingAd is set.
     */
    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> nativeAdDataList) {
            LogUtils.d(TAG, "[vivo native ad onADLoaded] " + nativeAdDataList);
            if (mHandler != null) {
                // Removes every message on the handler, which only ever carries the timeout.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                // Only the first response is kept and the rest are discarded; a null first element
                // falls through to the failure path below.
                mNativeAdDataTemp = nativeAdDataList.get(0);
                if (mNativeAdDataTemp != null) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }
                    if (mLoadingAd) {
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.eventName = "sdk_request_ad_success";
                        adsEventInfo.scene = mScene;
                        adsEventInfo.adType = AdType.NATIVE;
                        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                        adsEventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    }
                    mLoadingAd = false;
                    return;
                }
            }
            // Reached for a null or empty list as well as for a null first element.
            LogUtils.e(TAG, "[load vivo native ad data is null] ");
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(-1, "load vivo native ad data is null");
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e(TAG, "[vivo native ad onNoAD] " + adError);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mOnAdLoadListener != null) {
                // The SDK's own error code and message are forwarded unchanged.
                mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                // Concatenating with an empty string stores the error's string form as the event
                // message.
                adsEventInfo.msg = adError + "";
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            LogUtils.d(TAG, "[vivo native ad onClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            LogUtils.d(TAG, "[vivo native ad onAdShow] ");
        }
    }
}
