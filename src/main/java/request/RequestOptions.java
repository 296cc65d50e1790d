/*
 * defaultCallbacks starts false, as a plain field default, and has no setter, so callers change it
 * by writing the public field.
 */
package request;

import okhttp3.Request;

/**
 * A built OkHttp request and the choice of dispatcher for its callbacks (main thread unless
 * defaultCallbacks is set).
 */
public class RequestOptions {
    public Request request;
    public boolean defaultCallbacks;

    public RequestOptions(Request request) {
        this.request = request;
    }

    public boolean isDefaultCallbacks() {
        return defaultCallbacks;
    }
}
