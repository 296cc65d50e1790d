// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: a raw HTTP answer.
package rich;

import java.util.Map;

public class HttpResponse {
    public byte[] data;
    public Map<String, String> headers;
}
