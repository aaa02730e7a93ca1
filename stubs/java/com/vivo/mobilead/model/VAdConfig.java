package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK: the SDK's config.
 */
public class VAdConfig {

    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
