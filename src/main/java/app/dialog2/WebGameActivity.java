/*
 * Hosts the web-based game and bridges native ads into it: every ad outcome that should resume
 * play ends in runScript with the configured continue script. Interaction ads are loaded through
 * AdManager with an ExpressAdHost that remembers whether to resume afterwards. The reward video
 * flow shares the progressDialog field, which dismissProgress closes and clears.
 */
package app.dialog2;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.ExpressAdListener;
import app.callback.AdLoadCallback;
import app.dialog.BaseActivity;
import app.text.StringUtils;

public class WebGameActivity extends BaseActivity {

    public static final int NONE = 0;

    public WebView webView;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * When progressDialog is already null, the dismiss call throws inside the try and is only
     * logged, so repeated calls raise no error.
     */
    public static void dismissProgress(WebGameActivity activity) {
        try {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Holds the loaded interaction ad and whether the game script resumes once the ad is done
    public static class ExpressAdHost implements AdLoadCallback {

        /**
         * Not set here; ExpressAdListener shows the ad only once this field holds one.
         */
        public TTNativeExpressAd ad;

        public final WebGameActivity activity;

        public final boolean continueAfter;

        ExpressAdHost(WebGameActivity activity, boolean continueAfter) {
            this.activity = activity;
            this.continueAfter = continueAfter;
        }

        @Override
        public void onError(int code, String msg) {
            // A failed load resumes the game only when the caller asked to continue after the ad.
            if (continueAfter) {
                activity.runScript(AppUtils.getKeyJson().getJs_continue());
            }
        }
    }

    public void loadInteractionAd(final boolean continueAfter) {
        ExpressAdHost callback = new ExpressAdHost(this, continueAfter);

        AdManager adManager = AdManager.getInstance();

        // Without an initialized AdManager and its native loader, the failure goes straight to
        // callback.onError, which runs the continue script if requested.
        if (TextUtils.isEmpty("YOUR_PANGLE_APP_ID")
                || TextUtils.isEmpty("YOUR_INTERACTION_AD_CODE_ID")
                || !adManager.initialized
                || adManager.adManager == null
                || adManager.getAdNative() == null) {
            callback.onError(0, null);
            return;
        }
        // One ad is requested with an express width of the screen's short side minus 60 dp, so a
        // 360 dp short side gives 300 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERACTION_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AppUtils.getScreenShortSideDp() - 60.0F, 0.0F)
                .setImageAcceptedSize(640, 320)
                .build();
        adManager.getAdNative().loadInteractionExpressAd(adSlot, new ExpressAdListener(adManager, callback));
    }

    public void runScript(final String script) {
        // Does nothing until a web view has been assigned.
        if (webView == null) {
            return;
        }
        // Off the main thread the call is posted to the UI thread. There, KitKat and later use
        // evaluateJavascript with the result ignored, and older versions load a javascript: URL.
        // On the main thread loadUrl is used directly.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String js = StringUtils.newStringBuilder("javascript:").append(script).toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    } else {
                        webView.loadUrl(js);
                    }
                }
            });
            return;
        }
        webView.loadUrl("javascript:" + script);
    }
}
