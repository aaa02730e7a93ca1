/*
 * Loads one vivo native ad through the vivo SDK and shows it full-screen in a dialog as an
 * interstitial, reporting every step to the app's listener and to ZeusAdsAnalytics. load() starts
 * a request with a new NativeAdListener and an 8-second timeout, and the listener keeps the first
 * returned response in mNativeAdDataTemp. show(Activity, ...) moves the ad view into a dialog for
 * that activity if needed, then picks one of four layouts from the fields the response has, binds
 * it and opens the dialog. A close button leads to hideNativeAd, which dismisses the dialog,
 * reports close and then the reward outcome, and preloads the next ad. The flags mShowing,
 * mLoading, mLoadingAd and mOnReward are shared by these paths, and load() must succeed before
 * show() has anything to display.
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

import java.util.List;

/**
 * Holds at most one unshown response at a time; a new request replaces mNativeAd and
 * mNativeAdListener, and showing consumes the waiting response.
 */
public class VivoNativeInterstitialAd implements IInterstitialAd {
    private static final String TAG = VivoNativeInterstitialAd.class.getName();

    /**
     * Shown as a toast only on reward shows, and only when the stored boolean "adguide" is true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    /**
     * The only message the handler acts on; it is posted 8000 ms after each new request and
     * removed when the SDK answers.
     */
    private static final int LOADING_TIMEOUT = 1;

    /**
     * Set by the constructor, replaced by each show(Activity, ...) and set to null by destroy(),
     * after which load() reports the ad as destroyed.
     */
    private Activity mActivity;
    private IInterstitialAdListener mListener;
    /**
     * Hosts the adView FrameLayout; show(Activity, ...) rebuilds it when its owner is a different
     * activity, and destroy() sets it to null.
     */
    private VivoNativeInterstitialAdDialog mAdDialog;
    /**
     * Receives the result of the pending request, then is cleared so it is called at most once per
     * request.
     */
    private OnAdLoadListener mOnAdLoadListener;

    private String mPosId;
    private String mScene;

    private VivoNativeAdContainer mNativeAdContainer;
    /**
     * Replaced on each new request; isReady(), load() and show() treat a non-null value together
     * with a waiting response as a loaded ad.
     */
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    /**
     * First response of the latest successful request, still waiting to be shown; private show()
     * clears it whether or not a layout could be built.
     */
    private NativeResponse mNativeAdDataTemp;
    /**
     * The response currently bound to the views; set by private show() and cleared by
     * hideNativeAd.
     */
    private NativeResponse mNativeAdData;

    private ViewGroup mNativeAdView;
    /**
     * Four alternative layout groups; every show path makes exactly one of them visible and hides
     * the other three.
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
    /**
     * Close buttons at four positions plus a default one; showCloseBtn decides which one is
     * visible, and buttons 0 to 3 all call hideNativeAd.
     */
    private ImageView mNativeAdClose0;
    private ImageView mNativeAdClose1;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdClose3;
    private ImageView mNativeAdCloseDefault;

    /**
     * Inner FrameLayout inside the dialog's adView; mNativeAdContainer is added to it on each show
     * and removed again on hide.
     */
    private ViewGroup mContainer;
    /**
     * True from showNativeAd until hideNativeAd; while true, load() is refused and isReady()
     * returns false.
     */
    private boolean mShowing;
    /**
     * Set by each show(Activity, ...); decides whether the guide toast appears and whether a
     * reward result is sent after closing.
     */
    private boolean mIsReward;
    /**
     * Set to true by an ad click and read 800 ms after closing to choose between onAdReward and
     * onAdRewardFailed.
     */
    private boolean mOnReward = false;

    /**
     * Drawable ids found by name; getIdentifier yields 0 when a name is missing, and then
     * showCloseBtn keeps the button's layout image.
     */
    private int mNormalCloseBtn;
    private int mSpecialCloseBtn;
    /**
     * True from the start of a request until the SDK answers; it gates the sdk_request_ad_success
     * and sdk_request_ad_failed events.
     */
    private boolean mLoadingAd;
    private Handler mHandler;
    /**
     * Blocks a second request while one is pending; cleared by either SDK callback or by the
     * 8-second timeout.
     */
    private boolean mLoading = false;
    /**
     * The current request's listener; a timed-out request's late result is dropped.
     */
    private NativeAdListener mNativeAdListener;

    /**
     * Builds the view tree adView > mContainer first, so the dialog can take adView as its content
     * before init inflates the ad layout.
     */
    public VivoNativeInterstitialAd(Activity activity, String posId) {
        FrameLayout adView = new FrameLayout(activity);
        mContainer = new FrameLayout(activity);
        adView.addView(mContainer);
        initDialog(activity, adView);
        init(activity, posId);
        // On timeout only mLoading is reset, so a new request may start; mOnAdLoadListener and
        // mLoadingAd keep their values until the SDK calls back or a new request takes over.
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
     * Looks up the layout and every view by resource name in the host package, so the layout must
     * define each of these ids for the casts and setVisibility calls to succeed.
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;

        mNativeAdContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("zeus_ads_vivo_layout_native_interstitial", "layout", activity.getPackageName()), null, false);
        mNativeAdView = (ViewGroup) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_interstitial_ad_view", "id", activity.getPackageName()));

        mNativeAdType1 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_img_1", "id", activity.getPackageName()));
        // All four layout groups start hidden; private show() later makes one of them visible.
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_interstitial_ad_type_2", "id", activity.getPackageName()));
        mNativeAdImg2 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_img_2", "id", activity.getPackageName()));
        mNativeAdIcon2 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_icon_2", "id", activity.getPackageName()));
        mNativeAdTitle2 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_title_2", "id", activity.getPackageName()));
        mNativeAdDesc2 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_desc_2", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdType3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_interstitial_ad_type_3", "id", activity.getPackageName()));
        mNativeAdIcon3 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_icon_3", "id", activity.getPackageName()));
        mNativeAdTitle3 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_title_3", "id", activity.getPackageName()));
        mNativeAdDesc3 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_desc_3", "id", activity.getPackageName()));
        mNativeAdType3.setVisibility(View.GONE);
        mNativeAdType4 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_interstitial_ad_type_4", "id", activity.getPackageName()));
        mNativeAdImg4 = (NativeVideoView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_img_4", "id", activity.getPackageName()));
        mNativeAdIcon4 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_icon_4", "id", activity.getPackageName()));
        mNativeAdTitle4 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_title_4", "id", activity.getPackageName()));
        mNativeAdDesc4 = (TextView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_tv_native_interstitial_ad_desc_4", "id", activity.getPackageName()));
        mNativeAdType4.setVisibility(View.GONE);
        mNativeAdLogo = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_logo", "id", activity.getPackageName()));
        // Two close-button images; showCloseBtn swaps between them only when both were found.
        mNormalCloseBtn = activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_close", "drawable", activity.getPackageName());
        mSpecialCloseBtn = activity.getResources().getIdentifier("zeus_ads_vivo_native_ad_close_special", "drawable", activity.getPackageName());

        // Every positioned close button does the same thing: it hides the ad and starts the close
        // and reward reporting.
        mNativeAdClose0 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_close_0", "id", activity.getPackageName()));
        mNativeAdClose0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdClose1 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_close_1", "id", activity.getPackageName()));
        mNativeAdClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdClose2 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_close_2", "id", activity.getPackageName()));
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdClose3 = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_close_3", "id", activity.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdCloseDefault = (ImageView) mNativeAdContainer.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_interstitial_ad_close_default", "id", activity.getPackageName()));
        // The close buttons stay hidden until showNativeAd shows one 500 ms after the ad appears.
        hideCloseBtn();

        // The inflated container stays hidden until showNativeAd attaches it to mContainer.
        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Wraps adView in a new dialog as full-size, centered content; a null adView leaves mAdDialog
     * unchanged.
     */
    private void initDialog(Activity activity, FrameLayout adView) {
        if (adView != null) {
            mAdDialog = new VivoNativeInterstitialAdDialog(activity);
            // The owner is recorded so show(Activity, ...) can tell whether the dialog belongs to
            // the activity it is asked to show on.
            mAdDialog.setOwnerActivity(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            mAdDialog.addContentView(adView, lp);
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

    /**
     * Ready means not on screen, a request object exists, and its response has not been consumed
     * by a previous show.
     */
    @Override
    public boolean isReady() {
        boolean adReady = false;
        if (!mShowing && mNativeAd != null && mNativeAdDataTemp != null) {
            adReady = true;
            LogUtils.d(TAG, "[vivo native interstitial ad is ready] " + adReady);
        }
        return adReady;
    }

    /**
     * Checks run in this order: destroyed, showing, already loaded, request pending, new request.
     * For example, two calls 3 seconds apart make the second fail with "loading". After 8 seconds
     * with no SDK answer, mLoading is false again, so a third call starts a new request and the
     * first listener gets the timeout error.
     */
    @Override
    public void load(OnAdLoadListener onAdLoadListener) {
        if (mActivity != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[vivo native interstitial ad is showing] ");
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdError(-1, "vivo native interstitial ad is showing");
                }
            } else if (mNativeAd != null && mNativeAdDataTemp != null) {
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded();
                }
            } else {
                if (mLoading) {
                    LogUtils.w(TAG, "[vivo native interstitial ad is loading] " + mPosId);
                    if (onAdLoadListener != null) {
                        onAdLoadListener.onAdError(-1, "vivo native interstitial ad is loading");
                    }
                } else {
                    // Only one load listener is kept; it is called once from the SDK callback and
                    // then cleared. One left by a timed-out request is answered with -1 here.
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(-1, "vivo native interstitial ad load timeout");
                    }
                    mOnAdLoadListener = onAdLoadListener;
                    LogUtils.d(TAG, "[vivo native interstitial ad posId] " + mPosId);
                    // Marks the request as started so the callbacks send exactly one success or
                    // failure event for it.
                    mLoadingAd = true;
                    AdsEventInfo event = new AdsEventInfo();
                    event.eventName = "sdk_request_ad";
                    event.scene = mScene;
                    event.adType = AdType.NATIVE_INTERSTITIAL;
                    event.adPlat = AdPlatform.VIVO_AD;
                    event.adPosId = mPosId;
                    // Sends a request event before the SDK call, so each started request is
                    // counted even if it never answers.
                    ZeusAdsAnalytics.adEvent(event);

                    // 广告位ID封装到builder中
                    NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
                    // 创建广告加载对象
                    mNativeAdListener = new NativeAdListener();
                    // The new listener is stored before the request starts, so answers from any
                    // earlier request fail the identity check in NativeAdListener and are dropped.
                    mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), mNativeAdListener);
                    // 执行广告加载
                    mNativeAd.loadAd();
                    if (mHandler != null) {
                        // The timeout only resets mLoading; the SDK request itself keeps going.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                    }
                    mLoading = true;
                }
            }
        } else {
            LogUtils.e(TAG, "[vivo native  interstitial ad is destroy] ");
            if (onAdLoadListener != null) {
                onAdLoadListener.onAdError(-1, "vivo native interstitial ad is destroy");
            }
        }
    }

    /**
     * Activity, scene and reward flag are updated before the checks, so even a failed show
     * replaces mActivity.
     */
    @Override
    public void show(Activity activity, String scene, boolean isReward) {
        mActivity = activity;
        mScene = scene;
        mIsReward = isReward;
        if (!activityIsAlive()) {
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native interstitial ad activity is finishing.");
            }
        } else if (mNativeAd != null && mNativeAdDataTemp != null) {
            // Clears any click left from an earlier show, so a reward needs a click on this ad.
            mOnReward = false;
            // The dialog belongs to the activity it was built on; another activity gets its own.
            if (mAdDialog != null && mAdDialog.getOwnerActivity() != activity) {
                // mContainer's parent is the adView built in the constructor; it must leave its
                // old dialog's content parent before initDialog adds it to a new dialog, because
                // an Android view can have only one parent.
                FrameLayout adView = (FrameLayout) mContainer.getParent();
                ((ViewGroup) adView.getParent()).removeView(adView);
                initDialog(activity, adView);
            }
            LogUtils.d(TAG, "[to show vivo native interstitial ad] ");
            show();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native interstitial ad is not ready,please load first.");
            }
        }
    }

    /**
     * Chooses the layout from the response. Material mode 4 uses group 4 with the video view.
     * Otherwise, image, icon, title and description together give group 2, an image alone gives
     * group 1, and icon, title and description without an image give group 3. For example, an
     * image URL with an empty title falls to group 1, and nothing usable reports a data error.
     */
    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp != null) {
                mNativeAdData = mNativeAdDataTemp;
                String adImgUrl = null;
                // Only the first image URL is used; a null or empty list leaves adImgUrl null.
                if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
                    adImgUrl = mNativeAdData.getImgUrl().get(0);
                }
                String adIconUrl = mNativeAdData.getIconUrl();
                String adTitle = mNativeAdData.getTitle();
                String adDesc = mNativeAdData.getDesc();
                if (mContainer != null && mNativeAdContainer != null) {
                    // Drops the container added by the previous show before it is attached again.
                    mContainer.removeAllViews();
                    hideCloseBtn();
                    if (mNativeAdData.getMaterialMode() == 4) {
                        try {
                            // Glide is not started for a destroyed activity. isDestroyed exists
                            // only from API 17, so older devices treat the activity as alive, and
                            // any exception from image loading is printed and the show goes on.
                            if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                                if (!TextUtils.isEmpty(adIconUrl)) {
                                    Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon4);
                                }
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("zeus_ads_vivo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Text is set even if the image step was skipped or threw an exception.
                        mNativeAdTitle4.setText(adTitle);
                        mNativeAdDesc4.setText(adDesc);
                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.GONE);
                        mNativeAdType3.setVisibility(View.GONE);
                        mNativeAdType4.setVisibility(View.VISIBLE);
                        showNativeAd();
                    } else {
                        if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                            try {
                                if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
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
                                if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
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
                                if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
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
                            // No layout fits, so the dialog is not opened and mShowing stays
                            // false; the app gets an error instead of onAdShow.
                            if (mListener != null) {
                                mListener.onAdError(-1, "vivo native interstitial ad data is error.");
                            }
                        }
                    }
                }
                // The response is consumed even when it could not be shown, so isReady() turns
                // false and a new load is needed.
                mNativeAdDataTemp = null;
            } else {
                LogUtils.e(TAG, "[vivo native interstitial ad data is error] ");
                if (mListener != null) {
                    mListener.onAdError(-1, "vivo native interstitial ad data is error");
                }
            }
        } else {
            LogUtils.e(TAG, "[vivo native interstitial ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "vivo native interstitial ad is destroy");
            }
        }
    }

    /**
     * Order matters: the container is attached and the dialog opened before registerView, and
     * mShowing is set before onAdShow reaches the app.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Full-size and centered inside mContainer; private show() removed all children first, so
        // the container is never added twice.
        mContainer.addView(mNativeAdContainer, lp);
        mContainer.setVisibility(View.VISIBLE);
        // show() has checked that the activity is not finishing.
        if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
            mAdDialog.show();
        }
        // Only the position-3 button appears, with the normal image, half a second after the ad is
        // shown.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showCloseBtn(3, false, false);
            }
        }, 500);
        mShowing = true;
        // The toast appears only on reward shows and only when the stored "adguide" flag is true.
        if (mIsReward && ZeusStorageManager.getInstance().getBoolean("adguide")) {
            ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
        }
        // Reset again here so that only clicks on this showing count toward the reward.
        mOnReward = false;
        // The mode-4 layout passes the video view to registerView and starts playback; all of its
        // media callbacks are empty.
        if (mNativeAdData.getMaterialMode() == 4) {
            mNativeAdData.registerView(mNativeAdContainer, null, mNativeAdView, mNativeAdImg4);
            mNativeAdImg4.setMediaListener(new MediaListener() {
                @Override
                public void onVideoError(VivoAdError vivoAdError) {

                }

                @Override
                public void onVideoCompletion() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoCached() {

                }
            });
            mNativeAdImg4.start();
        } else {
            // Other layouts register only the container and the ad view.
            mNativeAdData.registerView(mNativeAdContainer, null, mNativeAdView);
        }
        // The app hears onAdShow from here, not from the SDK's onAdShow callback, which only logs.
        if (mListener != null) {
            mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
        }
        // The show_ad event is sent for every successful show, after the app has been told.
        AdsEventInfo event = new AdsEventInfo();
        event.eventName = "show_ad";
        event.scene = mScene;
        event.adType = AdType.NATIVE_INTERSTITIAL;
        event.adPlat = AdPlatform.VIVO_AD;
        event.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(event);
    }


    /**
     * Checks only for finishing; a destroyed activity is caught separately by the isDestroyed
     * checks in private show().
     */
    private boolean activityIsAlive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /**
     * Safe to call more than once: dialog, views and buttons are always reset, but close, reward
     * and preload happen only while mShowing is true.
     */
    private void hideNativeAd() {
        if (mAdDialog != null) {
            if (mAdDialog.isShowing()) {
                mAdDialog.dismiss();
            }
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        // Drops the shown response; the next show needs a fresh one from load().
        if (mNativeAdData != null) {
            mNativeAdData = null;
        }
        hideCloseBtn();
        // mShowing is cleared before load(null) runs, so the preload is not refused as "showing".
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // The reward outcome comes 800 ms after onAdClose. For example, on a reward show that
            // was clicked, the app gets onAdClose and then onAdReward; with no click it gets
            // onAdRewardFailed. Non-reward shows get neither.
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
            }, 800);

            // 预加载下一次广告
            load(null);
        }
    }

    /**
     * Hides all five close buttons; each reference is null-checked, so this also works before init
     * has found them.
     */
    private void hideCloseBtn() {
        if (mNativeAdClose0 != null) {
            mNativeAdClose0.setVisibility(View.GONE);
        }
        if (mNativeAdClose1 != null) {
            mNativeAdClose1.setVisibility(View.GONE);
        }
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
     * With isCloseBtnClick, only the default button is shown. Otherwise the default is hidden and
     * the button at the given position is shown with the special or normal image. The only call
     * here passes (3, false, false), which shows button 3 with the normal image.
     */
    private void showCloseBtn(int position, boolean special, boolean isCloseBtnClick) {
        if (isCloseBtnClick) {
            if (mNativeAdClose0 != null) {
                mNativeAdClose0.setVisibility(View.GONE);
            }
            if (mNativeAdClose1 != null) {
                mNativeAdClose1.setVisibility(View.GONE);
            }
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
            // Positions 0, 1 and 2 map to their own buttons; 3 and any other value, such as -1,
            // fall to the default branch and button 3.
            switch (position) {
                case 0:
                    if (mNativeAdClose0 != null) {
                        // The image is changed only when both drawables were found; otherwise the
                        // layout's own image stays.
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (special) {
                                mNativeAdClose0.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose0.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose0.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (special) {
                                mNativeAdClose1.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose1.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose1.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (special) {
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                // Covers position 3 and every out-of-range value.
                default:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (special) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Clearing mActivity makes later load() calls fail as destroyed. mShowing and mListener are
     * cleared before hideNativeAd runs, so that call only resets the views and sends no close, no
     * reward result and no preload.
     */
    @Override
    public void destroy() {
        // Without mNativeAd, isReady() and show() treat the ad as not loaded even if a response is
        // still stored.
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
        if (mAdDialog != null) {
            // The dialog is dismissed and cancelled, then dropped, so hideNativeAd skips the
            // dialog step.
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }
        if (mHandler != null) {
            // Removes the pending timeout message, so it cannot change mLoading after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        mShowing = false;
        mActivity = null;
        mListener = null;
        hideNativeAd();
    }

    /**
     * A new instance is made for each request. Load results are accepted only from the instance
     * still held in mNativeAdListener, while clicks and shows are handled from any instance.
     */
    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            LogUtils.d(TAG, "[vivo native interstitial ad onAdSuccess] " + list);
            // The answer belongs to a request that has since been replaced, so it must not touch
            // shared state or the newer listener.
            if (this != mNativeAdListener) {
                return;
            }
            if (mHandler != null) {
                // The request has answered, so the pending 8-second timeout is removed.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (list != null && list.size() > 0) {
                // 获取原生广告数据
                mNativeAdDataTemp = list.get(0);
                // A null first element falls through to the failure path below.
                if (mNativeAdDataTemp != null) {
                    if (null != mOnAdLoadListener) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }
                    // The success event is sent only for a request started by load(), which set
                    // mLoadingAd.
                    if (mLoadingAd) {
                        AdsEventInfo event = new AdsEventInfo();
                        event.eventName = "sdk_request_ad_success";
                        event.scene = mScene;
                        event.adType = AdType.NATIVE_INTERSTITIAL;
                        event.adPlat = AdPlatform.VIVO_AD;
                        event.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(event);
                    }
                    mLoadingAd = false;
                    return;
                }
            }
            // A null or empty list, or a null first element, ends here and counts as a failed
            // request.
            LogUtils.e(TAG, "[load vivo native interstitial ad data is null] ");
            if (null != mOnAdLoadListener) {
                mOnAdLoadListener.onAdError(-1, "load vivo native interstitial ad data is null");
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo event = new AdsEventInfo();
                event.eventName = "sdk_request_ad_failed";
                event.scene = mScene;
                event.adType = AdType.NATIVE_INTERSTITIAL;
                event.adPlat = AdPlatform.VIVO_AD;
                event.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(event);
            }
            mLoadingAd = false;
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e(TAG, "[vivo native interstitial ad onAdFailed] " + adError);
            if (this != mNativeAdListener) {
                return;
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (null != mOnAdLoadListener) {
                // adError is dereferenced here and in the event below.
                mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo event = new AdsEventInfo();
                event.eventName = "sdk_request_ad_failed";
                event.scene = mScene;
                event.adType = AdType.NATIVE_INTERSTITIAL;
                event.adPlat = AdPlatform.VIVO_AD;
                event.adPosId = mPosId;
                event.msg = adError.toString();
                ZeusAdsAnalytics.adEvent(event);
            }
            mLoadingAd = false;
        }

        /**
         * Clicks are not checked against the current listener; each one reports onAdClick and
         * marks this showing as rewarded.
         */
        @Override
        public void onClick(NativeResponse nativeResponse) {
            LogUtils.d(TAG, "[vivo native interstitial ad onClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }
            AdsEventInfo event = new AdsEventInfo();
            event.eventName = "click_ad";
            event.scene = mScene;
            event.adType = AdType.NATIVE_INTERSTITIAL;
            event.adPlat = AdPlatform.VIVO_AD;
            event.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(event);
            // Read 800 ms after closing to decide the reward outcome.
            mOnReward = true;
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            LogUtils.d(TAG, "[vivo native interstitial ad onAdShow] ");
        }
    }
}
