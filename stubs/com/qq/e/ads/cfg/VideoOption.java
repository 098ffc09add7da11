// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.cfg.VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    /**
     * Both setters drop their argument, while the SDK's builder keeps these settings.
     */
    public static final class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
