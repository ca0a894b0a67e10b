/*
 * Checks the StringUtils text helpers against their expected output in a single test.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void helpersBuildTheirTextFromTheirArguments() throws Exception {
        // The same builder goes to two calls, so the second result keeps the first one's text: "<"
        // plus two simple names with the separators, then "a" and "b".
        StringBuilder sb = new StringBuilder("<");
        assertEquals("<String-String:", StringUtils.appendSimpleNames(String.class, sb, "-", ":"));
        assertEquals("<String-String:ab", StringUtils.appendTwoStrings(sb, "a", "b"));
        assertEquals("code 7", StringUtils.concatInt("code ", 7));
        assertEquals("[7]", StringUtils.concatIntBetween("[", 7, "]"));
        // A value above the int range shows that the long is appended whole.
        assertEquals("t=10000000000", StringUtils.concatLong("t=", 10000000000L));
        // A null middle part appears as the text null.
        assertEquals("(null)", StringUtils.concatFragment("(", null, ")"));
        assertEquals("ab", StringUtils.concatStrings("a", "b"));
        assertEquals("abc", StringUtils.concatThreeStrings("a", "b", "c"));
        assertEquals("type class java.lang.String", StringUtils.concatType("type ", String.class));
        assertEquals("javascript:go()", StringUtils.newStringBuilder("javascript:").append("go()").toString());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        // The expected text is built from the parser's own position description after it has read
        // the first tag, so the test does not depend on that format.
        assertEquals("x" + parser.getPositionDescription() + "!", StringUtils.appendParserPosition(parser, new StringBuilder("x"), "!"));
    }
}
