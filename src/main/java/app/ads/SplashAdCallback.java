/*
 * Receives splash ad results for the SplashListener that requested them. An error or timeout
 * dismisses its dialog. A loaded ad replaces the contents of the dialog's container, and a
 * SplashInteractionListener tied to the dialog handles later events.
 */
package app.ads;

import android.widget.FrameLayout;

import app.callback.AdCallback;
import app.dialog2.SplashDialog;
import app.dialog2.SplashInteractionListener;
import app.dialog2.SplashListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dialog.search.tap.R;

public class SplashAdCallback implements TTAdNative.SplashAdListener {

    /**
     * Must be a SplashListener when not null; each handler casts it.
     */
    public final AdCallback callback;

    public SplashAdCallback(AdManager adManager, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            ((SplashListener) callback).dialog.dismiss();
        }
    }

    @Override
    public void onTimeout() {
        if (callback != null) {
            SplashListener listener = (SplashListener) callback;
            listener.dialog.dismiss();
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (callback != null) {
            SplashListener listener = (SplashListener) callback;
            SplashDialog splashDialog = listener.dialog;
            // If the dialog closed before the ad arrived, nothing is added and the loaded ad is
            // dropped.
            if (splashDialog.isShowing()) {
                try {
                    FrameLayout container = splashDialog.findViewById(R.id.container);
                    //把SplashView 添加到ViewGroup中
                    container.removeAllViews();
                    // Clearing the container first keeps exactly one splash view in it.
                    container.addView(ad.getSplashView());
                    ad.setSplashInteractionListener(new SplashInteractionListener(splashDialog));
                } catch (Throwable e) {
                    // Any failure while attaching, such as a missing container, closes the dialog
                    // instead of leaving it empty on screen.
                    e.printStackTrace();
                    splashDialog.dismiss();
                }
            }
        }
    }


}
