// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.cfg.VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static final class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
