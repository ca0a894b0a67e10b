/*
 * Screen-measure helpers read the display metrics from the Game instance's resources. getKeyJson
 * lazily parses a Base64-encoded JSON string from Key into a cached KeyJson. fromHtml turns markup
 * into styled text and falls back to plain text when parsing throws.
 */
package app.ads;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.Key;
import com.android.web.Game;
import com.android.web.model.KeyJson;
import com.google.gson.Gson;

public class AppUtils {

    public static int dpToPx(float dp) {
        Resources r = Game.instance.getResources();
        float density = r.getDisplayMetrics().density;//获取手机的屏幕密度
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the larger pixel dimension regardless of orientation, e.g. 2340 for both 1080x2340
     * and 2340x1080.
     */
    public static int getScreenLongSide() {
        Resources r = Game.instance.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    public static int getScreenShortSide() {
        Resources r = Game.instance.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return screenWidth > screenHeight ? screenHeight : screenWidth;

    }

    /**
     * The short side in dp: its px length divided by the density.
     */
    public static float getScreenShortSideDp() {
        return getScreenShortSide() / Game.instance.getResources().getDisplayMetrics().density;
    }

    public static Spanned fromHtml(String html) {
        // Null or empty input gives an empty span and never reaches Html.fromHtml.
        if (TextUtils.isEmpty(html)) {
            return new SpannableString("");
        }
        try {
            return Html.fromHtml(html);
        } catch (Throwable e) {
            e.printStackTrace();
            return new SpannableString(html);
        }
    }



    public static KeyJson keyJson;

    /**
     * Never returns null. A decode or parse failure is printed and replaced by a default KeyJson,
     * which is cached like a parsed one, so parsing is not retried after the first call.
     */
    public static KeyJson getKeyJson() {

        if (keyJson == null) {
            try {
                String key = Key.key();
                String json = new String(Base64.decode(key, Base64.DEFAULT));
                keyJson = new Gson().fromJson(json, KeyJson.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (keyJson == null) {
            keyJson = new KeyJson();
        }

        return keyJson;
    }

}
