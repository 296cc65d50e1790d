/*
 * Every hook is an empty default, so a subclass overrides only the events it needs.
 */
package callback;

/**
 * Events of one request as HttpClient reports them through a dispatch.ResponseCallback.
 */
public abstract class RequestCallback {
    public void onStart() {
    }

    public void onCancel() {
    }

    public void onError(Exception e) {
    }

    public void onFinish() {
    }
}
