package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: a video ad's video.
 */
public class Video {
    private final String videoUrl;

    public Video(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
