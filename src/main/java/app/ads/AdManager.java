/*
 * Wraps the ad SDK as a lazily created singleton. initSdk starts SDK initialization; on success it
 * stores the SDK manager and sets the initialized flag. getAdNative builds the ad loader from that
 * manager on first use, and loadSplashAd uses the loader to request one splash ad sized to the
 * screen. Splash results go to SplashAdCallback, which either shows the ad in the caller's dialog
 * or dismisses the dialog. The reward fields are shared with RewardVideoAdListener, which fills
 * them when a reward video loads and clears them when it closes.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.callback.AdCallback;
import app.callback.RewardAdCallback;
import app.dialog2.SplashListener;

import com.android.web.Game;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdManager {

    public TTAdManager adManager;
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    public RewardAdCallback rewardCallback;

    public boolean initialized = false;


    public void loadSplashAd(AdCallback callback) {
        // Any unmet precondition closes the splash dialog at once, so the callback must be a
        // SplashListener or the cast throws. Because the initialized and manager checks come
        // first, getAdNative is reached only after init has succeeded.
        if (TextUtils.isEmpty("YOUR_APP_ID") || TextUtils.isEmpty("YOUR_SPLASH_CODE_ID") || !initialized || adManager == null
                || getAdNative() == null) {
            SplashListener listener = (SplashListener) callback;
            listener.dialog.dismiss();
        } else {
            AdSlot.Builder builder = new AdSlot.Builder()
                    //广告代码位
                    .setCodeId("YOUR_SPLASH_CODE_ID")
                    .setAdCount(1)
                    .setOrientation(1)
                    .setImageAcceptedSize(AppUtils.getScreenShortSide(), AppUtils.getScreenLongSide());
            // Express size is given in dp. The width is the short side in dp, and the height is
            // the long side in px divided by density and rounded, so 2340 px at density 3 gives
            // 780 dp.
            float width = AppUtils.getScreenShortSideDp();
            Resources r = Game.instance.getApplicationContext().getResources();
            // A non-positive density falls back to 1, so the height is never derived from a zero
            // divisor.
            float dpByDensity = AppUtils.getScreenLongSide() / (r.getDisplayMetrics().density > 0 ? r.getDisplayMetrics().density : 1);
            AdSlot adSlot = builder.setExpressViewAcceptedSize(width, (int) (dpByDensity + 0.5f)).build();
            // The last argument is a 5000 ms load timeout; once it passes, the listener's
            // onTimeout dismisses the dialog.
            getAdNative().loadSplashAd(adSlot, new SplashAdCallback(this, callback), 5000);
        }
    }

    /**
     * Creates the loader once and caches it. If the manager is still null after initSdk is called,
     * this returns null and a later call tries again.
     */
    public TTAdNative getAdNative() {

        Context context = Game.instance.getContext();

        if (adNative == null) {
            if (!initialized || adManager == null) {
                initSdk(Game.instance.getContext());
            }
            if (adManager != null) {
                // A manager whose flag is cleared triggers another init call before the loader is
                // made.
                if (!initialized) {
                    initSdk(Game.instance.getContext());
                }
                adNative = adManager.createAdNative(context);
            }
        }

        return adNative;
    }


    /**
     * Written only inside the synchronized block; volatile makes the finished instance visible to
     * threads that skip the lock.
     */
    public static volatile AdManager instance;

    public static AdManager getInstance() {
        // The outer null check avoids locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating a manager.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * The result arrives in the callback. Success stores the SDK manager and sets the flag, while
     * failure only clears the flag and leaves any earlier manager in place.
     */
    public void initSdk(Context context) {
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false)
                .appName("test")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initialized = true;
                adManager = TTAdSdk.getAdManager();
            }

            @Override
            public void fail(int code, String msg) {
                initialized = false;
            }
        });
    }


}
