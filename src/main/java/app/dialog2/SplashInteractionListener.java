package app.dialog2;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Closes the splash dialog once its ad is skipped or its time is over.
 */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final SplashDialog dialog;

    public SplashInteractionListener(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdSkip() {
        dialog.dismiss();
    }

    @Override
    public void onAdTimeOver() {
        dialog.dismiss();
    }
}
