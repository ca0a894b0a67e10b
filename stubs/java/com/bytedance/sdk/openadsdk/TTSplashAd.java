/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        listener.onAdTimeOver();
    }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
