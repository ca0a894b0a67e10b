/*
 * Acts as both the load listener and the interaction listener for one express banner ad. When a
 * load returns ads, the first one gets this object as its interaction listener and is rendered. A
 * successful render adds the view to MainActivity's content frame at full width, pinned to the
 * bottom. Load errors, render failures and show, click and dismiss events are ignored, so a failed
 * banner leaves the screen unchanged.
 */
package app.game.core.dialog2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.web.MainActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Renders the first banner ad that loads and shows its view at the bottom of MainActivity's
 * screen, over the game.
 */
public class BannerAdListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list returns before any render, so no view is added; ads after the first
        // are never rendered.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        TTNativeExpressAd bannerAd = ads.get(0);
        // Set before render so that the render result comes back to onRenderSuccess on this
        // object.
        bannerAd.setExpressInteractionListener(this);
        bannerAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdDismiss() {
    }
}
