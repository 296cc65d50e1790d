// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (JsonObjectRequest) uses: a failed request.
package rich;

public class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause);
    }
}
