/*
 * Tests the first-start flow of SplashActivity. The splash text and the agreement dialog come from
 * the settings read by AppUtils. Agreeing stores the agreement flag, initialises ads and starts
 * MainActivity; refusing kills the process with no preferences stored; a stored agreement skips
 * the dialog. Started activities are read from the application shadow, one intent per call. The
 * link helper here is shared with AuthorizeDialogTest, which runs it on the checkbox text.
 */
package com.android.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.Prefs;
import app.dialog2.AgreementDialog;

import com.android.web.MainActivity;
import com.android.web.model.KeyJson;
import com.dialog.search.tap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final KeyJson key = AppUtils.getKeyJson();

    @Before
    public void freshAdSdk() {
        // Each test starts with no AdManager, so the initialised check after agreeing reflects
        // only that test.
        AdManager.instance = null;
    }

    private static Intent nextStarted() {
        // Takes the next queued started-activity intent, or null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click runs whatever the handler posted to the main thread before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsSplashTextAndAgreementFromSettings() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checks that the settings' splash text begins with the expected phrase before comparing
        // it with the view.
        assertTrue(key.getSplash().startsWith("抵制不良游戏"));
        assertEquals(key.getSplash(), ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        assertEquals(key.getAgreement_title(), ((TextView) dialog.findViewById(R.id.dg_title)).getText().toString());
        assertEquals(key.getAgreement_content(), ((TextView) dialog.findViewById(R.id.dg_content)).getText().toString());
    }

    @Test
    public void agreeStoresAgreementInitialisesAdsAndOpensMain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog(), R.id.btn_agree);
        assertTrue(Prefs.getInstance().prefs.getBoolean("agreement", false));
        assertTrue(AdManager.getInstance().initialized);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseClosesTheAppWithNothingStored() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog(), R.id.btn_refuse);
        // An empty preferences map shows that refusing writes neither the agreement flag nor any
        // other key.
        assertTrue(Prefs.getInstance().prefs.getAll().isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(nextStarted());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // With the agreement flag stored, the activity starts MainActivity without showing any
        // dialog.
        Prefs.getInstance().editor.putBoolean("agreement", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultStoresPermissionAndOpensMain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Request code 1 with one granted result (0 is PERMISSION_GRANTED) stores the permission
        // flag and opens MainActivity.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.INTERNET"}, new int[]{0});
        assertTrue(Prefs.getInstance().prefs.getBoolean("permission", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps both links of a dialog text and checks the pages they open. */
    public static void assertLinksOpenAgreementAndPrivacy(TextView text) {
        KeyJson key = AppUtils.getKeyJson();
        // Collects every clickable span across the whole text; exactly two are expected, with the
        // agreement link first and the privacy link second.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{key.getAgreement_xy(), "用户协议"}, {key.getAgreement_zc(), "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            // Clicking a span with the text view as its widget starts WebActivity with the page
            // URL and title as extras.
            links[i].onClick(text);
            Intent intent = nextStarted();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i][0], intent.getStringExtra("url"));
            assertEquals(pages[i][1], intent.getStringExtra("title"));
            Spanned spanned = (Spanned) text.getText();
            // The span covers the page title inside 《》 brackets, so the visible link text matches
            // the page it opens.
            assertEquals("《" + pages[i][1] + "》", spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
        }
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // The agreement dialog's content text holds the two links.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertLinksOpenAgreementAndPrivacy(ShadowDialog.getLatestDialog().findViewById(R.id.dg_content));
    }
}
