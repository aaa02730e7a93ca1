package com.vivo.mobilead.nativead;

/**
 * Stand-in for vivo's ad SDK: a native ad request's parameters.
 */
public class NativeAdParams {

    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final NativeAdParams params = new NativeAdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public NativeAdParams build() {
            return params;
        }
    }
}
