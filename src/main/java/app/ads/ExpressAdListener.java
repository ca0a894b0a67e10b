/*
 * Receives native express ad load results and hands them to the requesting ExpressAdHost. The
 * first loaded ad is stored on the host, given a dialog-side interaction listener and rendered;
 * errors and empty results go to the host's onError.
 */
package app.ads;

import app.callback.AdLoadCallback;
import app.dialog2.WebGameActivity.ExpressAdHost;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {

    /**
     * Must be an ExpressAdHost when not null, since both uses cast it.
     */
    public final AdLoadCallback callback;

    public ExpressAdListener(AdManager adManager, AdLoadCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            ((ExpressAdHost) callback).onError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as error code 0 with no message.
        if (ads == null || ads.size() <= 0) {
            if (callback != null) {
                ((ExpressAdHost) callback).onError(0, null);
            }
            return;
        }

        if (callback != null) {
            TTNativeExpressAd expressAd = ads.get(0);
            ExpressAdHost host = (ExpressAdHost) callback;
            host.ad = expressAd;
            expressAd.setExpressInteractionListener(new app.dialog2.ExpressAdListener(host));
            host.ad.render();
        }

    }
}
