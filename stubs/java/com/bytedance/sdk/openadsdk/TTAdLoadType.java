/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
