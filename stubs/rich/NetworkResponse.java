// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: a parsed answer or its error.
package rich;

public class NetworkResponse {
    public interface Listener {
        void onResponse(Object result);
    }

    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    public final Object result;
    public final HttpCache.Entry cacheEntry;
    public final RequestError error;

    public NetworkResponse(Object result, HttpCache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public NetworkResponse(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
