/*
 * Parses a query string into an insertion-ordered map. It splits pairs on '&', splits each pair at
 * its first '=', then URL-decodes key and value, so "a=b=c" maps a to "b=c".
 */
package util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Splits a query string ("a=1&b=2", with or without a leading "?") into decoded key/value pairs. */
public final class UrlParams {
    private UrlParams() {
    }

    public static Map<String, String> parse(String query) {
        if (query == null) {
            // Null input returns null, not an empty map.
            return null;
        }
        String text = query.startsWith("?") ? query.substring(1) : query;
        Map<String, String> params = new LinkedHashMap<>();
        // "a=1&&b" splits into "a=1", "" and "b". The empty piece is skipped, and b maps to the
        // empty string.
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key keeps its last value but stays at the position where it first
            // appeared.
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
