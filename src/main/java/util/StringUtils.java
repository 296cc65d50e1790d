/*
 * Small string helpers: an emptiness check that treats null like the empty string, Base64 text of
 * a string's UTF-8 bytes, and a throwable's printed stack trace as one string.
 */
package util;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/** String helpers of the report uploader. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        // Only null and length zero count as empty; a string of spaces is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The UTF-8 bytes of s in Base64 (no line breaks); null stays null. */
    public static String encode(String s) {
        if (s == null) return null;
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The stack trace of t as text. */
    public static String throwableToString(Throwable t) {
        // A null throwable yields the empty string, not null.
        if (t == null) return "";
        StringWriter writer = new StringWriter();
        // The PrintWriter routes printStackTrace's output, causes included, into the in-memory
        // StringWriter.
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
