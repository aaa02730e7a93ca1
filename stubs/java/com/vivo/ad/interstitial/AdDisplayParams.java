package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * Stand-in for vivo's ad SDK: what an ad dialog shows.
 */
public class AdDisplayParams {
    private String title;
    private String description;
    private Bitmap image;
    private String adText;
    private boolean appAd;
    private boolean rpkAd;
    private boolean appointmentAd;
    private int adStyle;
    private String tag;
    private String adLogo;
    private boolean deeplinkAvailable;
    private boolean rpkDeeplinkAvailable;
    private int materialType;
    private boolean feedbackEnabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * An app ad's image shows in the same place as any other ad's.
     */
    public void setAppImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getAdText() {
        return adText;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        this.appointmentAd = appointmentAd;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setDeeplinkAvailable(boolean deeplinkAvailable) {
        this.deeplinkAvailable = deeplinkAvailable;
    }

    public void setRpkDeeplinkAvailable(boolean rpkDeeplinkAvailable) {
        this.rpkDeeplinkAvailable = rpkDeeplinkAvailable;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }
}
