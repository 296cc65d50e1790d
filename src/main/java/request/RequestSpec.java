/*
 * Adds nothing to the base options; it only forwards the Request.
 */
package request;

import okhttp3.Request;

public class RequestSpec extends RequestOptions {
    public RequestSpec(Request request) {
        super(request);
    }
}
