// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: charset and cache headers of an answer.
package rich;

import java.util.Map;

public final class ResponseUtils {
    private ResponseUtils() {
    }

    /** The charset named in Content-Type, else the default given. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static HttpCache.Entry parseCacheHeaders(HttpResponse response) {
        HttpCache.Entry entry = new HttpCache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        if (response.headers != null) {
            entry.etag = response.headers.get("ETag");
        }
        return entry;
    }
}
