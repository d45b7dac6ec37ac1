// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): request options.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiExtraParams {
    private final ADSuyiAdSize adSize;
    private final boolean videoWithMute;
    private final boolean adShakeDisable;

    private ADSuyiExtraParams(Builder b) {
        adSize = b.adSize;
        videoWithMute = b.videoWithMute;
        adShakeDisable = b.adShakeDisable;
    }

    public static class Builder {
        private ADSuyiAdSize adSize;
        private boolean videoWithMute;
        private boolean adShakeDisable;

        public Builder adSize(ADSuyiAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setVideoWithMute(boolean mute) {
            this.videoWithMute = mute;
            return this;
        }

        public Builder setAdShakeDisable(boolean disable) {
            this.adShakeDisable = disable;
            return this;
        }

        public ADSuyiExtraParams build() {
            return new ADSuyiExtraParams(this);
        }
    }
}
