/*
 * Drives MainActivity under Robolectric with the SDK's native loader replaced by a subclass that
 * counts loads and can withhold them, so each ad outcome can be fed in by hand. Before the
 * activity opens with authorisation already stored, each test resets the AdManager singleton,
 * initialises the SDK and swaps in that loader. Page actions reach the activity through its
 * JavaScript bridge from a separate thread, and then the main looper is idled. Results are read
 * from the WebView's last loaded URL or evaluated script, from the dialogs shown, from toasts and
 * from the AdManager fields.
 */
package com.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.Prefs;
import app.ads.RewardVideoAdListener;
import app.dialog2.ConfirmDialog;
import app.dialog2.SplashDialog;

import com.android.web.model.KeyJson;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dialog.search.tap.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final KeyJson key = AppUtils.getKeyJson();
    /**
     * Expected whenever the game resumes: the continue script from the settings behind a
     * javascript: prefix.
     */
    private final String continueScript = "javascript:" + key.getJs_continue();
    private AdNativeWatch ads;

    /** The ad SDK stand-in, watched: counts loads and, while held, leaves each answer to the test. */
    static class AdNativeWatch extends TTAdNative {
        /**
         * While true, each load only records its listener and skips the SDK call, so the test
         * answers through the stored listener.
         */
        boolean hold;
        /**
         * These counters rise on every call, held or not; the splash load keeps its listener but
         * is not counted.
         */
        int interactionLoads;
        int rewardLoads;
        SplashAdListener splash;
        NativeExpressAdListener interaction;
        RewardVideoAdListener reward;

        AdNativeWatch() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            splash = listener;
            if (!hold) {
                super.loadSplashAd(adSlot, listener, timeout);
            }
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            interactionLoads++;
            interaction = listener;
            if (!hold) {
                super.loadInteractionExpressAd(adSlot, listener);
            }
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            rewardLoads++;
            reward = listener;
            if (!hold) {
                super.loadRewardVideoAd(adSlot, listener);
            }
        }
    }

    @Before
    public void watchAdSdk() {
        // Dropping the singleton and initialising it again gives each test a fresh AdManager whose
        // adNative can be replaced before the activity asks for any ad.
        AdManager.instance = null;
        AdManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        ads = new AdNativeWatch();
        AdManager.getInstance().adNative = ads;
    }

    private static ActivityController<MainActivity> openAuthorized() {
        // Storing the authorize flag with commit before setup makes the splash, not the
        // authorisation dialog, the first dialog shown.
        Prefs.getInstance().editor.putBoolean("authorize", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String lastUrl(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private MainActivity.JsBridge bridge(MainActivity activity) {
        // The bridge is looked up under the interface name given in the settings.
        return (MainActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface(key.getGame_javascript());
    }

    /** Calls the bridge as the page does, from the WebView's JavaScript thread. */
    private static void fromPage(MainActivity.JsBridge bridge, String action) throws InterruptedException {
        // Calling from another thread and joining before idling mirrors the WebView's JavaScript
        // thread: whatever the bridge posts to the main thread runs only once idle() drains the
        // looper.
        Thread page = new Thread(() -> bridge.setJsContent(action, ""));
        page.start();
        page.join();
        idle();
    }

    private void chooseContinueGame(MainActivity activity) throws InterruptedException {
        fromPage(bridge(activity), key.getJs_video());
        // The tip dialog's confirm button chooses to continue the game.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        idle();
    }

    @Test
    public void authorizedOpenLoadsGameShowsSplashAdThenBannerAndInteractionAd() {
        MainActivity activity = openAuthorized().get();
        assertEquals(key.getGame_url(), lastUrl(activity));
        assertTrue(bridge(activity) != null);
        // The splash is the first dialog shown; by the end of setup its ad container holds one
        // child and the splash has closed.
        SplashDialog splash = (SplashDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(key.getSplash(), text(splash, R.id.tv_tips));
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.container)).getChildCount());
        assertFalse(splash.isShowing());
        // Two children, one more than the single child seen when the SDK never initialises; the
        // extra one is the rendered banner.
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(1, ads.interactionLoads);
    }

    @Test
    public void bridgeLoadedDoesNothingInsertShowsAdThenContinuesCloseEndsProcess() throws Exception {
        MainActivity activity = openAuthorized().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        fromPage(bridge(activity), key.getJs_loaded());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, ads.interactionLoads);
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());

        // Insert loads another interaction ad, and with the SDK's own answer it ends by evaluating
        // the continue script.
        fromPage(bridge(activity), key.getJs_insert());
        assertEquals(2, ads.interactionLoads);
        assertEquals(continueScript, shadowOf(activity.webView).getLastEvaluatedJavascript());

        fromPage(bridge(activity), key.getJs_close());
        // Close kills the app's own process, which ShadowProcess records instead of carrying out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void videoTipCancelContinuesAndContinueGamePlaysRewardVideo() throws Exception {
        MainActivity activity = openAuthorized().get();
        fromPage(bridge(activity), key.getJs_video());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ConfirmDialog && tip.isShowing());
        assertEquals("游戏提示", text(tip, R.id.dg_title));
        assertEquals(key.getJs_tips(), text(tip, R.id.dg_content));
        assertEquals("继续游戏", text(tip, R.id.tv_submit));
        assertEquals("取消", text(tip, R.id.btn_refuse));
        // Cancel on the tip resumes the game by loading the continue script as a URL.
        tip.findViewById(R.id.btn_refuse).performClick();
        idle();
        assertEquals(continueScript, lastUrl(activity));

        // Resetting to about:blank lets the later URL check show whether a continue happened.
        activity.webView.loadUrl("about:blank");
        chooseContinueGame(activity);
        // Once the looper is idle after continue game, the progress dialog is closed and the field
        // is cleared. The reward callback is cleared too, and the blank URL shows that the game
        // was not resumed on this path.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertNull(activity.progressDialog);
        assertEquals(1, ads.rewardLoads);
        assertNull(AdManager.getInstance().rewardCallback);
        assertEquals("about:blank", lastUrl(activity));

        // a video loaded while none was asked for is kept, then shown without another load
        new RewardVideoAdListener(AdManager.getInstance()).onRewardVideoAdLoad(new TTRewardVideoAd());
        // The kept video is used up: there is no second load, the AdManager field is emptied and
        // no progress dialog remains.
        chooseContinueGame(activity);
        assertEquals(1, ads.rewardLoads);
        assertNull(AdManager.getInstance().rewardVideoAd);
        assertNull(activity.progressDialog);
    }

    @Test
    public void withoutAdSdkGameOpensWithoutBannerAndContinueGameResumes() throws Exception {
        // Because this initSdk does nothing, the SDK stays uninitialised for the whole test.
        AdManager.instance = new AdManager() {
            @Override
            public void initSdk(Context context) {
                // the SDK has not called back yet
            }
        };
        MainActivity activity = openAuthorized().get();
        // A single child in the content frame, so no banner was added.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        chooseContinueGame(activity);
        assertNull(activity.progressDialog);
        // Without the SDK, continue game resumes at once and no progress dialog is kept.
        assertEquals(continueScript, lastUrl(activity));
    }

    @Test
    public void everySecondResumeLoadsAnInteractionAdWithoutContinue() {
        ActivityController<MainActivity> controller = openAuthorized();
        // Loads go from 1 after opening to 2, 2 and 3 over three resumes, so every second resume
        // loads an interaction ad. None of these resumes runs the continue script or reloads the
        // page.
        controller.pause().resume();
        assertEquals(2, ads.interactionLoads);
        controller.pause().resume();
        assertEquals(2, ads.interactionLoads);
        controller.pause().resume();
        assertEquals(3, ads.interactionLoads);
        assertEquals(key.getGame_url(), lastUrl(controller.get()));
        assertNull(shadowOf(controller.get().webView).getLastEvaluatedJavascript());
    }

    @Test
    public void splashAdErrorTimeOutOrNoSdkClosesSplash() {
        MainActivity activity = openAuthorized().get();
        // From here each load is held, so the test calls the stored splash listener itself.
        ads.hold = true;
        SplashDialog errored = new SplashDialog(activity);
        errored.show();
        assertTrue(errored.isShowing());
        // An error from the splash listener closes a splash dialog shown afterwards, and so does a
        // timeout.
        ads.splash.onError(40000, "no ad");
        assertFalse(errored.isShowing());

        SplashDialog late = new SplashDialog(activity);
        late.show();
        ads.splash.onTimeout();
        assertFalse(late.isShowing());

        // With the SDK marked uninitialised, a splash dialog closes as soon as it is shown.
        AdManager.getInstance().initialized = false;
        SplashDialog noSdk = new SplashDialog(activity);
        noSdk.show();
        assertFalse(noSdk.isShowing());
    }

    @Test
    public void interactionAdErrorsContinueOnlyWhenAsked() {
        MainActivity activity = openAuthorized().get();
        ads.hold = true;
        // Without the continue flag, neither an error nor an empty ad list resumes the game, so
        // the URL stays the game URL.
        activity.loadInteractionAd(false);
        ads.interaction.onError(40000, "no ad");
        activity.loadInteractionAd(false);
        ads.interaction.onNativeExpressAdLoad(Collections.emptyList());
        assertEquals(key.getGame_url(), lastUrl(activity));

        // With the flag, both outcomes load the continue script, as does a load asked for while
        // the SDK is marked uninitialised.
        activity.loadInteractionAd(true);
        ads.interaction.onError(40000, "no ad");
        assertEquals(continueScript, lastUrl(activity));
        activity.webView.loadUrl("about:blank");
        activity.loadInteractionAd(true);
        ads.interaction.onNativeExpressAdLoad(Collections.emptyList());
        assertEquals(continueScript, lastUrl(activity));
        activity.webView.loadUrl("about:blank");
        AdManager.getInstance().initialized = false;
        activity.loadInteractionAd(true);
        assertEquals(continueScript, lastUrl(activity));
    }

    @Test
    public void rewardVideoErrorsShowMessageCloseProgressAndContinue() throws Exception {
        MainActivity activity = openAuthorized().get();
        ads.hold = true;
        chooseContinueGame(activity);
        assertTrue(activity.progressDialog.isShowing());
        // A reward load error shows the SDK's message as a toast, drops the progress dialog and
        // resumes the game.
        ads.reward.onError(40001, "暂无视频广告");
        assertEquals("暂无视频广告", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals(continueScript, lastUrl(activity));

        activity.webView.loadUrl("about:blank");
        chooseContinueGame(activity);
        // Kept in a local because the activity clears its own field once the video ends.
        ProgressDialog progress = activity.progressDialog;
        // The show call of this video reports a video error straight to the listener it was given.
        // The activity answers with an "Error" toast, a closed progress dialog and the continue
        // script.
        ads.reward.onRewardVideoAdLoad(new TTRewardVideoAd() {
            RewardAdInteractionListener events;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                events = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                events.onVideoError();
            }
        });
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertEquals(continueScript, lastUrl(activity));
    }

    @Test
    public void runScriptOffTheMainThreadRunsItThere() throws Exception {
        MainActivity activity = openAuthorized().get();
        // Called off the main thread, runScript only posts the script. Nothing is evaluated until
        // the looper is idled, and then the script runs with a javascript: prefix.
        Thread other = new Thread(() -> activity.runScript("go()"));
        other.start();
        other.join();
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascript());
        idle();
        assertEquals("javascript:go()", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
