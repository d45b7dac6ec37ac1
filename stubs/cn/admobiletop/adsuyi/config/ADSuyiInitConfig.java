// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): SDK configuration.
package cn.admobiletop.adsuyi.config;

public class ADSuyiInitConfig {
    private final String appId;
    private final boolean debug;

    private ADSuyiInitConfig(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ADSuyiInitConfig build() {
            return new ADSuyiInitConfig(appId, debug);
        }
    }
}
