/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        listener.onSplashAdLoad(new TTSplashAd(context));
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
