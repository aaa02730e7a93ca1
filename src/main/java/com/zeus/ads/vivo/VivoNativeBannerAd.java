/*
 * Shows a vivo native ad as a banner inside a container the caller supplies, and reloads it every
 * 30 seconds while it stays on screen. The public show stores where to draw and calls loadAd,
 * which starts an SDK request. The inner listener keeps the first response in mNativeAdDataTemp
 * and calls the private show(), which fills one of two prebuilt layouts and hands off to
 * showNativeAd. showNativeAd attaches the view and queues a main-thread message that runs loadAd
 * again, so each refresh takes the same path. hide, close-button taps and destroy all go through
 * hideNativeAd, which lets the container go and cancels the pending refresh.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class VivoNativeBannerAd implements IBannerAd {

    private static final String TAG = VivoNativeBannerAd.class.getName();

    /**
     * Message code that the handler turns into loadAd; removeCallbacksAndMessages(null) drops it
     * along with anything else queued on mHandler.
     */
    private static final int WHAT_REFRESH_BANNER = 1;

    private Activity mActivity;
    private ViewGroup mContainer;
    private String mPosId;
    private String mScene;
    private IBannerAdListener mListener;
    /**
     * True from showNativeAd until hideNativeAd; it decides whether onAdClose is sent and whether
     * a failed refresh retries.
     */
    private boolean mShowing;
    /**
     * Set by loadAd and cleared by every load result, so the request-result analytics event is
     * sent at most once per request.
     */
    private boolean mLoadingAd;
    /**
     * Bound to the main looper so a refresh, and the view work that follows it, runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_BANNER) {
                loadAd();
            }
        }
    };

    /**
     * Inflated once in init and reused for every ad; show() moves it into whichever container is
     * current.
     */
    private VivoNativeAdContainer mNativeAdContainer;
    /**
     * The response now on screen; mNativeAdDataTemp below holds the newest loaded response until
     * show() promotes it and clears the temp.
     */
    private NativeResponse mNativeAdData;
    private NativeResponse mNativeAdDataTemp;

    /**
     * Single large-image layout, used when the response lacks icon, title or description.
     */
    private ImageView mNativeAdType1;

    /**
     * Icon, title, description and button layout, preferred whenever all three text and icon
     * fields are present.
     */
    private View mNativeAdType2;
    private ImageView mNativeAdIcon;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;

    private ImageView mNativeAdLogo;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdClose3;
    /**
     * Drawable ids resolved by name; getIdentifier returns 0 when nothing matches, and
     * showCloseBtn swaps images only when the ids are non-zero.
     */
    private int mNormalLeftCloseBtn;
    private int mNormalRightCloseBtn;
    private int mSpecialCloseBtn;
    private ImageView mNativeAdCloseDefault;


    /**
     * Replaced by each loadAd and nulled by destroy; show() treats null as destroyed.
     */
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;

    /**
     * Only builds the views; nothing is requested until show is called.
     */
    public VivoNativeBannerAd(Activity activity, String posId) {
        init(activity, posId);
    }

    /**
     * Every view is looked up by resource name in the host package, and the results are used
     * without null checks, so the layout must define each of these ids.
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;

        // Inflated with no parent, so it carries no layout params until showNativeAd adds it with
        // its own.
        mNativeAdContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(activity.getResources()
                .getIdentifier("zeus_ads_vivo_layout_native_banner", "layout", activity.getPackageName()), null
                , false);
        mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_img", "id", activity.getPackageName()));
        // Both content layouts start hidden; show() makes exactly one visible per ad.
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_type_2", "id", activity.getPackageName()));
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_icon", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_btn", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);

        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_logo", "id", activity.getPackageName()));
        mNormalLeftCloseBtn = activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_close_left", "drawable", activity.getPackageName());
        mNormalRightCloseBtn = activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_close_right", "drawable", activity.getPackageName());
        mSpecialCloseBtn = activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_ad_close_special", "drawable", activity.getPackageName());
        mNativeAdClose2 = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_close_2", "id", activity.getPackageName()));
        // Either close button hides the banner and reports onAdClose.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd(true);
            }
        });
        mNativeAdClose3 = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_close_3", "id", activity.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd(true);
            }
        });
        mNativeAdCloseDefault = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("zeus_ads_vivo_native_banner_ad_close_default", "id", activity.getPackageName()));
        // Close buttons stay hidden until 500 ms after an ad is displayed.
        hideCloseBtn();
        mNativeAdContainer.setVisibility(View.GONE);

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
        // The latest call wins: a new activity, container or scene replaces the old ones before a
        // fresh request is made.
        mActivity = activity;
        mContainer = container;
        mScene = scene;
        loadAd();
    }

    /**
     * Called from the public show and from each refresh message.
     */
    private void loadAd() {
        // When this check fails no request is made and no refresh is queued, so the refresh cycle
        // stops here.
        if (mActivity == null || TextUtils.isEmpty(mPosId)) {
            LogUtils.e(TAG, "[vivo native banner ad is null] ");
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native banner ad is null.");
            }
            return;
        }
        LogUtils.d(TAG, "[vivo native banner ad posId] " + mPosId);
        mLoadingAd = true;
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "sdk_request_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.NATIVE_BANNER;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
        // A new SDK ad object per request; the listener is an inner class that writes straight
        // into this object's fields.
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
        mNativeAd.loadAd();
    }

    /**
     * Runs from onADLoaded once mNativeAdDataTemp holds a response.
     */
    private void show() {
        if (mNativeAd == null) {
            LogUtils.e(TAG, "[vivo native banner ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native banner ad is destroy");
            }
            return;
        }
        if (mNativeAdDataTemp == null) {
            LogUtils.e(TAG, "[vivo native banner ad data is error] ");
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native banner ad data is error");
            }
            return;
        }
        // The pending response becomes the displayed one before any view work.
        mNativeAdData = mNativeAdDataTemp;

        // With no container (for example after hideNativeAd), the response is dropped without any
        // callback.
        if (mContainer != null && mNativeAdContainer != null) {
            // A banner still in an earlier container leaves it before joining this one.
            if (mNativeAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
            }
            // This also removes any views the host had placed in the container.
            mContainer.removeAllViews();
            // Close buttons from the previous ad are hidden again; showNativeAd brings one back
            // after a delay.
            hideCloseBtn();
            String adImgUrl = null;
            // Only the first image URL is used.
            if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
                adImgUrl = mNativeAdData.getImgUrl().get(0);
            }
            String adIconUrl = mNativeAdData.getIconUrl();
            String adTitle = mNativeAdData.getTitle();
            String adDesc = mNativeAdData.getDesc();
            // The button label is fixed and never taken from the response.
            String btnText = "点击安装";
            // The layout is chosen by content: with icon, title and description all non-empty,
            // layout 2 is used even if an image URL exists; with, say, an empty title and image
            // list ["u"], layout 1 shows "u"; with neither, the ad is an error.
            if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                try {
                    // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
                    // that check; a thrown exception is caught so the text is still set and the ad
                    // still shown.
                    if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                        Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon);
                        mNativeAdLogo.setImageResource(mActivity.getResources()
                                .getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable",
                                        mActivity.getPackageName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNativeAdTitle.setText(adTitle);
                mNativeAdDesc.setText(adDesc);
                mNativeAdClickBtn.setText(btnText);
                mNativeAdType1.setVisibility(View.GONE);
                mNativeAdType2.setVisibility(View.VISIBLE);
                showNativeAd();
            } else if (!TextUtils.isEmpty(adImgUrl)) {
                try {
                    if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                        Glide.with(mActivity).load(adImgUrl).into(mNativeAdType1);
                        mNativeAdLogo.setImageResource(mActivity.getResources()
                                .getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable",
                                        mActivity.getPackageName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNativeAdType1.setVisibility(View.VISIBLE);
                mNativeAdType2.setVisibility(View.GONE);
                showNativeAd();
            } else {
                if (mListener != null) {
                    mListener.onAdError(-1, "vivo native banner ad data is error.");
                }
                // The banner shown before is already gone, so it is closed.
                hideNativeAd(true);
            }

        }
        // Cleared on every path past the early returns, so a response is never shown twice.
        mNativeAdDataTemp = null;
    }

    /**
     * Expects mContainer and mNativeAdData to be non-null, which show() ensures before calling it.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        boolean landscape = ZeusSDK.getInstance().isLandscapeGame();
        // In a landscape game the banner takes half the screen width, e.g. 1920 px wide gives 960
        // px; otherwise it fills the container.
        int adWidth = landscape ? mContainer.getResources().getDisplayMetrics().widthPixels / 2 : ViewGroup
                .LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, ViewGroup.LayoutParams
                .WRAP_CONTENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);

        // After 500 ms, position 3 falls into showCloseBtn's default case and shows the right
        // close button with the normal image.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showCloseBtn(3, false, false);
            }
        }, 500L);

        mShowing = true;

        // Registered only after the view is attached and visible.
        mNativeAdData.registerView(mNativeAdContainer, null, mNativeAdContainer);

        if (mListener != null) {
            mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
        }

        // Reload a fresh banner after 30 seconds
        if (mHandler != null) {
            // Earlier pending refreshes are dropped so only this 30-second one remains.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_BANNER, 30 * 1000);
        }

        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "show_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.NATIVE_BANNER;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    /**
     * A public hide reports onAdClose when a banner was showing.
     */
    @Override
    public void hide() {
        hideNativeAd(true);
    }

    /**
     * The close callback fires only if an ad was showing and closeEvent is true, so repeated hides
     * or a hide before any show report nothing. The container is let go, so a request still in
     * flight shows nothing.
     */
    private void hideNativeAd(boolean closeEvent) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            mContainer = null;
        }
        if (mNativeAdData != null) {
            mNativeAdData = null;
        }
        // Stops further refreshes; a request already started still completes and calls back.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hideCloseBtn();
        if (mShowing) {
            mShowing = false;
            if (closeEvent && mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
        }
    }

    private void hideCloseBtn() {
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mNativeAdClose3 != null) {
            mNativeAdClose3.setVisibility(View.GONE);
        }
        if (mNativeAdCloseDefault != null) {
            mNativeAdCloseDefault.setVisibility(View.GONE);
        }
    }

    /**
     * pos selects the button: -1 hides both, 2 shows the left one, any other value the right one;
     * specialCloseBtn picks the special image; isCloseBtnClick shows only the default button.
     */
    private void showCloseBtn(int pos, boolean specialCloseBtn, boolean isCloseBtnClick) {
        if (isCloseBtnClick) {
            if (mNativeAdClose2 != null) {
                mNativeAdClose2.setVisibility(View.GONE);
            }
            if (mNativeAdClose3 != null) {
                mNativeAdClose3.setVisibility(View.GONE);
            }
            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.GONE);
            }
            switch (pos) {
                case -1: {
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                }
                break;
                case 2: {
                    if (mNativeAdClose2 != null) {
                        // The image is swapped only when both drawables resolved; otherwise the
                        // layout's own image stays.
                        if (mNormalLeftCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalLeftCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                }
                break;
                // Any pos other than -1 and 2 lands here, including the 3 passed by showNativeAd.
                default: {
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        if (mNormalRightCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalRightCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    /**
     * The activity and listener are cleared before hideNativeAd(false), so neither it nor a late
     * SDK callback reaches the old listener; a later show call still works, since it sets the
     * activity again and loadAd makes a new mNativeAd.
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
        // Only hidden here; the next successful show() makes it visible again.
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        mActivity = null;
        mListener = null;
        hideNativeAd(false);
    }

    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {


        @Override
        public void onADLoaded(List<NativeResponse> adList) {
            LogUtils.d(TAG, "[load vivo native banner ad onAdSuccess] " + adList);
            // The assignment inside the condition stores only the first element; if that element
            // is null the temp stays null and this is treated as an empty result.
            if (adList == null || adList.size() <= 0 || (mNativeAdDataTemp = adList.get(0)) == null) {
                LogUtils.e(TAG, "[load vivo native banner ad data is null] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "load vivo native banner ad data is null");
                }
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE_BANNER;
                    adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
                return;
            }

            if (mListener != null) {
                mListener.onAdLoaded();
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_BANNER;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
            // A loaded ad is always displayed at once; there is no separate show step for the
            // caller.
            show();
        }

        @Override
        public void onClick(NativeResponse ad) {
            LogUtils.d(TAG, "[vivo native banner ad onClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE_BANNER;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdShow(NativeResponse ad) {
            LogUtils.d(TAG, "[vivo native banner ad onAdShow] ");
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e(TAG, "[load vivo native banner ad onAdFailed] " + adError);
            // The SDK's own code and message are passed through, unlike the -1 used for local
            // errors.
            if (mListener != null) {
                mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
            // A failed refresh keeps the banner on screen and tries again in 30 seconds.
            if (mShowing && mHandler != null) {
                // Before any banner has shown, mShowing is false, so a failed first load is not
                // retried.
                mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_BANNER, 30 * 1000);
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE_BANNER;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = adError.toString();
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

    }
}
