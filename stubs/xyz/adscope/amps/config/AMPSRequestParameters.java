// Stand-in for the AMPS ad SDK (xyz.adscope.amps): an ad request's parameters.
package xyz.adscope.amps.config;

/**
 * Copies a Builder's values once at build time; only the space id has a getter, and the ad count
 * is 1 unless the builder sets it.
 */
public class AMPSRequestParameters {
    private final String spaceId;
    private final int timeOut;
    private final int width;
    private final int height;
    private final int adCount;

    private AMPSRequestParameters(Builder b) {
        spaceId = b.spaceId;
        timeOut = b.timeOut;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public static class Builder {
        private String spaceId;
        private int timeOut;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AMPSRequestParameters build() {
            return new AMPSRequestParameters(this);
        }
    }
}
