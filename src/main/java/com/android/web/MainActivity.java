/*
 * Hosts the web game in a WebView and connects it to native dialogs and ads. Page script calls
 * JsBridge with an action string, and each action is matched against strings from
 * AppUtils.getKeyJson(). Depending on the match, the bridge shows a continue-game prompt backed by
 * a reward video, shows an interaction ad, or ends the process. onCreate configures the WebView,
 * shows a splash or an authorization dialog depending on the stored authorize flag, and then loads
 * the game URL in its finally block. Banner and interaction ads start once a dialog closes with
 * authorization, and every second resume shows another interaction ad.
 */
package com.android.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.Prefs;
import app.ads.RewardVideoAdListener;
import app.dialog.BaseDialog;
import app.dialog2.AuthorizeDialog;
import app.game.core.dialog2.BannerAdListener;
import app.dialog2.ConfirmDialog;
import app.dialog2.RewardVideoCallback;
import app.dialog2.SplashDialog;
import app.dialog2.WebGameActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dialog.search.tap.R;

public class MainActivity extends WebGameActivity {

    /**
     * Counts onResume calls. Only even counts trigger an interaction ad, so the first resume after
     * onCreate (count 1) shows none and the second (count 2) shows one.
     */
    public int resumeCount = 0;

    /**
     * Gates the resume-time interaction ad. It is set in onCreate's finally block and again by
     * loadBannerAd.
     */
    public boolean webReady = false;

    /**
     * Exposed to page JavaScript under the name from getGame_javascript(). Its method runs on a
     * WebView background thread, not the UI thread, so any dialog work is posted with
     * runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void setJsContent(String action, String value) {
            // Each configured string's equals is called with the incoming action, so the
            // configured values must be non-null. An action that matches none of the four strings
            // does nothing.
            if (AppUtils.getKeyJson().getJs_loaded().equals(action)) {
                // page finished loading: nothing to do
            }else if (AppUtils.getKeyJson().getJs_video().equals(action)) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.dismissListener = new BaseDialog.DismissListener() {
                            @Override
                            public void onDismiss(int mode) {
                                // Any mode other than 1 counts as declining: the getJs_continue()
                                // script runs at once and no ad is involved.
                                if (mode != 1) {
                                    runScript(AppUtils.getKeyJson().getJs_continue());
                                    return;
                                }
                                // 继续游戏: a reward video plays, the cached one if there is one
                                progressDialog = ProgressDialog.show(getContext(), null, "加载中...");
                                AdManager adManager = AdManager.getInstance();
                                adManager.rewardCallback = new RewardVideoCallback(MainActivity.this);
                                // An ad already held by AdManager is played without making a new
                                // load request.
                                if (adManager.rewardVideoAd != null) {
                                    adManager.rewardCallback.showRewardVideo(adManager.rewardVideoAd);
                                    return;
                                }
                                AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_REWARD_CODE_ID").setSupportDeepLink(true).setAdCount(1).build();
                                TTAdNative adNative = adManager.getAdNative();
                                if (adNative == null) {
                                    // no ad SDK yet: the game resumes, as with no ad
                                    adManager.rewardCallback.showRewardVideo(null);
                                    adManager.rewardCallback = null;
                                    return;
                                }
                                // Only adManager is passed to the listener, and rewardCallback was
                                // stored on it just above.
                                adNative.loadRewardVideoAd(adSlot, new RewardVideoAdListener(adManager));
                            }
                        };
                        dialog.setContent("游戏提示", AppUtils.getKeyJson().getJs_tips(), "继续游戏", "取消");
                        dialog.show();
                    }
                });
            }else if (AppUtils.getKeyJson().getJs_insert().equals(action)) {
                // Passes true here, while loadBannerAd and onResume pass false.
                MainActivity.this.loadInteractionAd(true);
            }else if (AppUtils.getKeyJson().getJs_close().equals(action)) {
                // Ends the whole process at once, so onDestroy and the other lifecycle callbacks
                // do not run.
                Process.killProcess(Process.myPid());
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // webView is inherited from WebGameActivity and must be assigned before the settings and
        // bridge below use it.
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the game start audio and video without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The bridge is added before loadUrl in the finally block, so the page finds the object on
        // its first load.
        webView.addJavascriptInterface(new MainActivity.JsBridge(), AppUtils.getKeyJson().getGame_javascript());
        try {
            // The stored flag picks the first dialog: users already authorized see the splash, and
            // all others must authorize first.
            boolean authorize = Prefs.getInstance().prefs.getBoolean("authorize", false);
            if (authorize) {
                SplashDialog dialog = new SplashDialog(getContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadBannerAd(MainActivity.this);
                    }
                });
                dialog.show();
            }else {
                AuthorizeDialog dialog = new AuthorizeDialog(getContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The flag is read again on dismissal, after the dialog has had its chance
                        // to change it. If it is still false, the activity finishes and the
                        // process is killed.
                        boolean authorized = Prefs.getInstance().prefs.getBoolean("authorize", false);
                        if (authorized) {
                            loadBannerAd(MainActivity.this);
                        }else {
                            MainActivity.this.finish();
                            Process.killProcess(Process.myPid());
                        }
                    }
                });
                dialog.show();
            }
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            // Whatever happens with the dialogs, including a thrown error, webReady becomes true
            // and the game page still loads.
            webReady = true;
            webView.loadUrl(AppUtils.getKeyJson().getGame_url());
        }
    }

    /**
     * Marks the web as ready, shows a non-forced interaction ad, then requests one preloaded
     * banner whose width is the screen's short side in dp and whose height is passed as 0. If
     * AdManager has no ad instance, no banner is requested.
     */
    public static void loadBannerAd(MainActivity activity) {
        activity.webReady = true;
        activity.loadInteractionAd(false);
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_BANNER_CODE_ID").setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(AppUtils.getScreenShortSideDp(), 0).setAdLoadType(TTAdLoadType.PRELOAD).build();
        TTAdNative adNative = AdManager.getInstance().getAdNative();
        if (adNative != null) {
            adNative.loadBannerExpressAd(adSlot, new BannerAdListener(activity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pre-increment counts this resume before the check, so counts 2, 4 and 6 show an ad
        // and odd counts do not.
        if ((++resumeCount)%2==0 && webReady) {
            loadInteractionAd(false);
        }
    }


    @Override
    public void onDestroy() {
        // The view is destroyed and cleared before super.onDestroy, and the null checks in onStart
        // and onStop skip a cleared view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
            webView.resumeTimers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.pauseTimers();
        }
    }
}
