// Stand-in for a China Mobile quick-login SDK internal (vendor AAR, not served), used by the
// SDK copy in rich/AuthLoginManager: the parameters of one SDK request and the listener it answers.
package sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final ResultListener listener;

    public RequestBuilder(ResultListener listener) {
        this.listener = listener;
    }

    public RequestBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
