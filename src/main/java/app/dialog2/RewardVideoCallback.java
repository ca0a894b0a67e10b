/*
 * Handles the result of a reward video load for WebGameActivity. Both paths first close the
 * activity's progress dialog, then either play the ad or resume the game script.
 */
package app.dialog2;

import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.AppUtils;
import app.callback.RewardAdCallback;

public class RewardVideoCallback implements RewardAdCallback {

    public final WebGameActivity activity;

    @Override
    public void onError(int code, String messages) {
        WebGameActivity.dismissProgress(activity);
        // On failure the load error is shown as a long toast before the game is resumed.
        Toast.makeText(activity.getApplicationContext(), messages, Toast.LENGTH_LONG).show();
        activity.runScript(AppUtils.getKeyJson().getJs_continue());
    }

    @Override
    public void showRewardVideo(TTRewardVideoAd ad) {
        WebGameActivity.dismissProgress(activity);
        // A missing ad, or an activity that is gone or finishing, falls back to the continue
        // script so the game is not left waiting.
        if (ad == null || activity.getActivity() == null || activity.getActivity().isFinishing()) {
            activity.runScript(AppUtils.getKeyJson().getJs_continue());
            return;
        }
        ad.showRewardVideoAd(activity.getActivity());
    }

    public RewardVideoCallback(WebGameActivity activity) {
        this.activity = activity;
    }
}
