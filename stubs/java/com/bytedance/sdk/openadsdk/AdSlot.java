/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
