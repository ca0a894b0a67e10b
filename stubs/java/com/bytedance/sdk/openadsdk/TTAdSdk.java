/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adManager = new TTAdManager();
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
