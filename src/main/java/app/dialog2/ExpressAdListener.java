/*
 * Reacts to an interaction express ad's lifecycle on behalf of an ExpressAdHost. It shows the ad
 * once it renders and resumes the game script when the ad closes or fails to render.
 */
package app.dialog2;

import android.view.View;

import app.ads.AppUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdListener implements TTNativeExpressAd.AdInteractionListener {
    public final WebGameActivity.ExpressAdHost holder;

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdDismiss() {
        // The continue script runs only when the host was created with continueAfter set; shows
        // and clicks trigger nothing.
        if (holder.continueAfter) {
            holder.activity.runScript(AppUtils.getKeyJson().getJs_continue());
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The ad is shown only if the activity is still alive and the host already holds the
        // loaded ad.
        if (!holder.activity.isFinishing()) {
            if (holder.ad != null) {
                holder.ad.showInteractionExpressAd(holder.activity.getActivity());
            }
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (holder.continueAfter) {
            holder.activity.runScript(AppUtils.getKeyJson().getJs_continue());
        }
    }

    public ExpressAdListener(WebGameActivity.ExpressAdHost holder) {
        this.holder = holder;
    }
}
