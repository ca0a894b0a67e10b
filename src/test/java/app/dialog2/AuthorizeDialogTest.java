/*
 * Tests the authorisation dialog that the first opening of MainActivity shows. Each empty or blank
 * field and an unticked box gives its own message from the settings. An accepted identity is
 * stored and closes the dialog, a refused one shows the server's message, and a failed or empty
 * answer shows a fixed failure text. Requests go to a local HTTP server on the port of the
 * authorise URL in the settings, and any test that starts one stops it afterwards. Answers arrive
 * off the main thread, so toasts are awaited by idling the main looper.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.Prefs;

import com.android.web.MainActivity;
import com.android.web.model.KeyJson;
import com.android.web.view.SplashActivityTest;
import com.dialog.search.tap.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AuthServer;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeDialogTest {

    /**
     * Fixed text shown when no usable answer comes back, whether the server is unreachable or
     * answers without data.
     */
    private static final String FAILED = "认证失败，请确认身份证号码是否正确！";

    private final KeyJson key = AppUtils.getKeyJson();
    /**
     * The local server must listen on the same port that the dialog posts to, so the port is read
     * from the authorise URL.
     */
    private final int port = URI.create(key.getApi_authorize()).getPort();
    private HttpServer server;
    private MainActivity activity;
    private AuthorizeDialog dialog;

    @Before
    public void openGameFirstTime() {
        // A fresh AdManager for each test, so SDK state left by earlier tests does not change the
        // banner count.
        AdManager.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No authorize flag is stored yet, so the latest dialog after setup is the authorisation
        // dialog.
        dialog = (AuthorizeDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void stopServer() {
        // Only tests that start a server leave one to stop; stop(0) closes it without waiting for
        // open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    private void fill(String name, String id, boolean ticked) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_id)).setText(id);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(ticked);
    }

    private String submitLabel() {
        return ((TextView) dialog.findViewById(R.id.btn_agree)).getText().toString();
    }

    private void tap() {
        dialog.findViewById(R.id.btn_agree).performClick();
    }

    /** Runs the main looper until the answer's toast is shown, as a phone's main thread would. */
    private void awaitToasts(int count) throws InterruptedException {
        // Polls for at most 400 rounds of 25 ms, about ten seconds, idling the looper each round
        // so posted toasts can show. The count is then checked exactly, so an extra toast also
        // fails.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, ShadowToast.shownToastCount());
    }

    @Test
    public void missingInputsShowTheirMessagesInOrderAndSendNothing() {
        // Checked in order: both fields empty reports the name, a name with a one-space ID reports
        // the ID, and a full entry with the box unticked reports the box. Each time the button
        // keeps its submit label, so no request has started.
        String[][] cases = {
                {"", "", key.getAuthorize_error_name()},
                {"张三", " ", key.getAuthorize_error_id()},
                {"张三", "11010519491231002X", key.getAuthorize_error_box()}};
        for (String[] input : cases) {
            fill(input[0], input[1], false);
            tap();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            assertEquals(key.getAuthorize_submit(), submitLabel());
        }
    }

    @Test
    public void acceptedIdentityIsStoredClosesTheDialogAndLoadsTheBanner() throws Exception {
        server = AuthServer.start(port);
        ViewGroup content = activity.findViewById(android.R.id.content);
        fill("张三", "11010519491231002X", true);
        tap();
        // The label switches to the in-progress text as soon as the request is sent, before any
        // answer.
        assertEquals(key.getAuthorize_ing(), submitLabel());
        awaitToasts(1);
        assertEquals("认证通过", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getInstance().prefs.getBoolean("authorize", false));
        assertFalse(dialog.isShowing());
        // Idling once more lets the banner load finish; the content frame then holds two children
        // and the activity keeps running.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, content.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedIdentityShowsTheServerMessageAndPutsSubmitBack() throws Exception {
        server = AuthServer.start(port);
        fill("张三", "110105194912310021", true);
        tap();
        awaitToasts(1);
        assertEquals("身份证号码校验位不符", ShadowToast.getTextOfLatestToast());
        assertEquals(key.getAuthorize_submit(), submitLabel());
        assertTrue(dialog.isShowing());
        assertFalse(Prefs.getInstance().prefs.getBoolean("authorize", false));
    }

    @Test
    public void unreachableServerOrAnswerWithoutDataFailsAndSecondTapSendsNothing() throws Exception {
        // No server is listening yet, so the request fails and the fixed text is shown.
        fill("张三", "11010519491231002X", true);
        tap();
        awaitToasts(1);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(key.getAuthorize_submit(), submitLabel());

        // This server counts requests and answers every one with an empty JSON object, which is an
        // answer without data.
        AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Two quick taps reach the server once, because the second tap, made before the first
        // answer arrives, sends nothing. The failure then leaves the dialog open with the submit
        // label back.
        tap();
        tap();
        awaitToasts(2);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(key.getAuthorize_submit(), submitLabel());
        assertEquals(1, requests.get());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void boxTextLinksOpenTheirPages() {
        // Reuses the SplashActivityTest helper on the checkbox's text, which carries the same two
        // links.
        SplashActivityTest.assertLinksOpenAgreementAndPrivacy(dialog.findViewById(R.id.checkbox_text));
    }
}
