/*
 * Separates where callbacks run from where events happen: HttpClient reports each event here, and
 * an implementation picks the thread, as DefaultCallbacks and MainThreadCallbacks do.
 */
package dispatch;

import callback.DownloadCallback;
import callback.RequestCallback;
import callback.TypedCallback;

/**
 * Delivers HttpClient's events to a callback, on some thread.
 */
public interface ResponseCallback {
    void onStart(RequestCallback callback);

    void onCancel(RequestCallback callback);

    void onError(RequestCallback callback, Exception e);

    void onFinish(RequestCallback callback);

    <T> void onSuccess(TypedCallback<T> callback, T data);

    void onProgress(DownloadCallback callback, long current, long total, int progress);
}
