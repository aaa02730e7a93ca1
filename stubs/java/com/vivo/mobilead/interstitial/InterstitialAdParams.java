package com.vivo.mobilead.interstitial;

/**
 * Stand-in for vivo's ad SDK: an interstitial request's position id, source, and the material
 * that the stand-in's fetch answers (a video, an image, or none).
 */
public class InterstitialAdParams {
    public static final int MATERIAL_NONE = 0;
    public static final int MATERIAL_IMAGE = 2;
    public static final int MATERIAL_VIDEO = 4;

    private final String positionId;
    private final String sourceAppend;
    private final int materialType;

    public InterstitialAdParams(String positionId, String sourceAppend, int materialType) {
        this.positionId = positionId;
        this.sourceAppend = sourceAppend;
        this.materialType = materialType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getMaterialType() {
        return materialType;
    }
}
