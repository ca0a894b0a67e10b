/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
