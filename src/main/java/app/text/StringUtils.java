/*
 * Small string-building helpers that join their arguments by concatenation or StringBuilder.append
 * with the usual conversions, so a null piece appears as "null". The StringBuilder variants append
 * into the given builder and return its whole contents, not just the added part.
 */
package app.text;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * Appends the class's simple name twice, with suffix between the copies and middle after them;
     * String with "=" and ";" adds "String=String;" to sb.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder sb, String suffix, String middle) {
        sb.append(clazz.getSimpleName());
        sb.append(suffix);
        sb.append(clazz.getSimpleName());
        sb.append(middle);
        return sb.toString();
    }

    public static String concatInt(String s, int code) {
        return s + code;
    }

    public static StringBuilder newStringBuilder(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }

    public static String concatIntBetween(String prefix, int code, String suffix) {
        return prefix + code + suffix;
    }

    public static String concatLong(String s, long value) {
        return s + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment contributes its toString output.
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String s, String value) {
        return s + value;
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

}
