/* Stand-in for the ad SDK, which is not served: only the members that the app calls. Loads deliver
 * one ad at once, whose view is a plain View; a shown ad ends at once. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    private final View view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new View(context);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, 0);
        listener.onAdDismiss();
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
