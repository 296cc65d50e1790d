/*
 * Implements ResponseCallback without switching threads. Each event method forwards straight to
 * the matching method of the given callback, with the same arguments. The callback therefore runs
 * on whichever thread reported the event, and it has finished before the event method returns.
 */
package dispatch;

import callback.DownloadCallback;
import callback.RequestCallback;
import callback.TypedCallback;

/**
 * Calls the callback directly on the thread that reports the event.
 */
public class DefaultCallbacks implements ResponseCallback {
    @Override
    public void onStart(RequestCallback callback) {
        callback.onStart();
    }

    @Override
    public void onCancel(RequestCallback callback) {
        callback.onCancel();
    }

    @Override
    public void onError(RequestCallback callback, Exception e) {
        callback.onError(e);
    }

    @Override
    public void onFinish(RequestCallback callback) {
        callback.onFinish();
    }

    @Override
    public <T> void onSuccess(TypedCallback<T> callback, T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onProgress(DownloadCallback callback, long current, long total, int progress) {
        callback.onProgress(current, total, progress);
    }
}
