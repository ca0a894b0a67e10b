/*
 * Checks the screen-size helpers on a 360 by 640 dp screen at xxhdpi density.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenSidesInPxAndShortSideInDp() {
        // At xxhdpi one dp is three pixels, so 360 and 640 dp give 1080 and 1920 px, the short
        // side reads back as 360 dp, and 100 dp converts to 300 px.
        assertEquals(1080, AppUtils.getScreenShortSide());
        assertEquals(1920, AppUtils.getScreenLongSide());
        assertEquals(360f, AppUtils.getScreenShortSideDp(), 0.01f);
        assertEquals(300, AppUtils.dpToPx(100));
    }
}
