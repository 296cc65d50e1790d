// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: a request with method, URL, body and listeners.
package rich;

public abstract class BaseRequest {
    public final int method;
    public final String url;
    public final String body;
    public final NetworkResponse.Listener listener;
    public final NetworkResponse.ErrorListener errorListener;

    public BaseRequest(int method, String url, String body, NetworkResponse.Listener listener,
                       NetworkResponse.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract NetworkResponse parseNetworkResponse(HttpResponse response);

    /** Parses the answer and hands the result or the error to its listener. */
    public void deliver(HttpResponse response) {
        NetworkResponse parsed = parseNetworkResponse(response);
        if (parsed.isSuccess()) {
            if (listener != null) listener.onResponse(parsed.result);
        } else if (errorListener != null) {
            errorListener.onErrorResponse(parsed.error);
        }
    }
}
