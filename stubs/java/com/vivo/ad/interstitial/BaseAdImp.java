package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for vivo's ad SDK: the base of its legacy ads. vivo's ad server can't be had here, so
 * fetchAd answers on the main thread with one ad built from the request's parameters (a video ad,
 * an image ad, or an image ad without material, as InterstitialAdParams asks), material fetches
 * make a plain image, and reports are kept by ReportUtil.
 */
public abstract class BaseAdImp {
    /**
     * Hears the outcome of each load, for mediation.
     */
    public interface ExtendCallback {
        void onAdLoad(ResponseBean response);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    protected Context mContext;
    protected String mPosID;
    protected String mRequestID;
    protected String mSourceAppend;
    protected ADItemData adItemData;
    protected AdEventListener adListener;
    protected ExtendCallback extendCallback;
    protected int clickResponse;

    public BaseAdImp(Activity activity, InterstitialAdParams params, AdEventListener listener) {
        this.mContext = activity;
        this.params = params;
        this.mPosID = params.getPositionId();
        this.mSourceAppend = params.getSourceAppend();
        this.adListener = listener;
    }

    public abstract void loadAd();

    public abstract void showAd();

    protected abstract int getAdType();

    protected abstract void fetchADFailure(AdError error);

    protected abstract void fetchADSuccess(List<ADItemData> adList);

    protected void fetchAd(final int adType) {
        mRequestID = UUID.randomUUID().toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String adId = mPosID + "-" + adType + "-" + mRequestID.substring(0, 8);
                Video video = null;
                AdMaterial material = null;
                if (params.getMaterialType() == InterstitialAdParams.MATERIAL_VIDEO) {
                    video = new Video("https://ads.vivo.invalid/video/" + adId + ".mp4");
                } else if (params.getMaterialType() == InterstitialAdParams.MATERIAL_IMAGE) {
                    material = new AdMaterial("广告标题 " + mPosID, "广告描述 " + mPosID,
                            Collections.singletonList("https://ads.vivo.invalid/image/" + adId + ".png"));
                }
                fetchADSuccess(Collections.singletonList(new ADItemData(adId, mRequestID, video, material)));
            }
        });
    }

    /**
     * Makes the image of the ad's material, a plain one, and keeps it for the dialog.
     */
    protected void fetchADMaterial(final ADItemData data, final RequestTaskUtil.ADMaterialsLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0xff, 0x98, 0x00));
                MaterialHelper.from().putBitmap(data.getAdMaterial().getImageUrls().get(0), bitmap);
                listener.onSuccess(data);
            }
        });
    }

    protected void fetchADMarkLogo(ADItemData data, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        listener.onSuccess();
    }

    protected AdError translateMDLoadAdError(ADItemData data, AdError error) {
        return new AdError(error.getErrorCode(), error.getErrorMsg(), data.getRequestID(), data.getToken(), data.getShowPriority());
    }

    protected void notifyAdLoaded() {
        if (adListener != null) {
            adListener.onADReceive();
        }
    }

    protected void reportError(AdError error) {
        if (adListener != null) {
            adListener.onNoAD(error);
        }
    }

    protected void reportAdRequestSuccess(ADItemData data, int count) {
        ReportUtil.report("request success ad=" + data.getAdId() + " count=" + count);
    }

    protected void reportAdRequestFailed(AdError error, int count) {
        ReportUtil.report("request failed code=" + error.getErrorCode() + " count=" + count);
    }

    protected void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType type) {
        ReportUtil.report("third-party " + type + " ad=" + data.getAdId());
    }

    protected void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType type, int x, int y, int rawX, int rawY,
                                           int a, int b, int c, int d) {
        ReportUtil.report("third-party " + type + " ad=" + data.getAdId() + " at=" + rawX + "," + rawY);
    }

    protected void reportAdClosed(ADItemData data, int closeType) {
        ReportUtil.report("close ad=" + (data != null ? data.getAdId() : "") + " type=" + closeType);
    }

    /**
     * Opens what the ad points to; there is no landing page here, so it is only reported.
     */
    protected void dealClick(ADItemData data, boolean buttonClick) {
        ReportUtil.report("deal click ad=" + data.getAdId() + " button=" + buttonClick);
    }

    protected void onAdClick(ADItemData data, int x, int y, int rawX, int rawY, boolean buttonClick, boolean special) {
        dealClick(data, buttonClick);
        ReportUtil.reportAdClick(data, buttonClick, x, y, rawX, rawY, getReportAdType(), clickResponse, mSourceAppend, 0, special);
        if (adListener != null) {
            adListener.onADClicked();
        }
    }

    protected void onDialogClick(ADItemData data, int x, int y, int rawX, int rawY) {
        onAdClick(data, x, y, rawX, rawY, false, false);
    }

    protected void onDialogDismiss() {
        VADLog.d("BaseAdImp", "dialog action done");
    }

    protected void releaseAd() {
        VADLog.d("BaseAdImp", "release ad " + mPosID);
    }

    /**
     * The text cut to at most max characters, with "..." when it was longer.
     */
    protected String getFitString(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    protected int getRequestMaterialType() {
        return params.getMaterialType();
    }

    protected int getReportAdType() {
        return getAdType();
    }
}
