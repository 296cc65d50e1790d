// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: cache metadata of an answer.
package rich;

import java.util.Map;

public class HttpCache {
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public Map<String, String> responseHeaders;
    }
}
