/*
 * Tests WebActivity as opened with url and title extras. It shows the title, loads the URL with
 * mixed content never allowed and closes on back. It closes at once without a URL, warns and
 * closes when an HTTP proxy is set, and hands downloads to a view intent. Each test opens a fresh
 * activity through open(), which builds the intent on the test application.
 */
package com.android.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import app.ads.AppUtils;
import app.dialog2.ConfirmDialog;

import com.dialog.search.tap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * No server is started for this local address; the assertions only read what the WebView was
     * asked to load.
     */
    private static final String URL = "http://127.0.0.1:18080/agreement.html";

    private static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", "用户协议");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsUrlAndBackCloses() {
        WebActivity activity = open(URL);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUrlClosesAtOnce() {
        // A null url extra makes the activity finish during setup.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void proxyShowsWarningWithoutLogoAndClosesOnDismiss() {
        // The standard JVM proxy properties are set before opening so the activity sees a proxy,
        // and they are cleared in finally so later tests in the same JVM see none.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            WebActivity activity = open(URL);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
            assertEquals(AppUtils.getKeyJson().getAgreement_error(), ((TextView) dialog.findViewById(R.id.dg_content)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.ic_logo).getVisibility());
            assertFalse(activity.isFinishing());
            // Pressing the dialog's submit button and then idling the looper finishes the
            // activity.
            dialog.findViewById(R.id.btn_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void downloadOpensViewIntent() {
        WebActivity activity = open(URL);
        String file = "http://127.0.0.1:18080/game.apk";
        // Fires the WebView's download listener with an APK MIME type and a length of one; the
        // activity answers with an ACTION_VIEW intent on that URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 1L);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(file), intent.getData());
    }
}
