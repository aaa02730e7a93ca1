package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.ad.interstitial.AdDisplayParams;
import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Stand-in for vivo's ad SDK: a video interstitial's dialog. No video is played here; the
 * dialog names the video it stands for.
 */
public class VideoInterstitialDialog extends InterstitialDialog {
    public VideoInterstitialDialog(Context context, ADItemData data, NormalAppInfo appInfo, AdDisplayParams params,
                                   String sourceAppend, AdClickListener clickListener) {
        super(context, data, params, clickListener);
    }

    @Override
    protected void addContent(Context context, AdDisplayParams params) {
        android.widget.TextView video = text(context, "视频广告 " + adItemData.getVideo().getVideoUrl());
        actionOnClick(video);
        content.addView(video);
    }

    /**
     * Reports the exposure once the dialog is up.
     */
    public void onShown(String sourceAppend, int adType) {
        ReportUtil.report("show ad=" + adItemData.getAdId() + " adType=" + adType + " source=" + sourceAppend);
    }
}
