/*
 * Implements ResponseCallback by posting each event to a Handler, so callbacks run on that
 * handler's looper thread instead of the reporting thread. Events posted from one thread run in
 * the order they were reported.
 */
package dispatch;

import android.os.Handler;

import callback.DownloadCallback;
import callback.RequestCallback;
import callback.TypedCallback;

/**
 * Posts every event to the given handler (the main looper's), in order.
 */
public class MainThreadCallbacks implements ResponseCallback {
    private final Handler handler;

    public MainThreadCallbacks(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart(RequestCallback callback) {
        handler.post(callback::onStart);
    }

    @Override
    public void onCancel(RequestCallback callback) {
        handler.post(callback::onCancel);
    }

    @Override
    public void onError(RequestCallback callback, Exception e) {
        // Returns at once; the callback runs later, and the captured exception or data is held
        // until then.
        handler.post(() -> callback.onError(e));
    }

    @Override
    public void onFinish(RequestCallback callback) {
        handler.post(callback::onFinish);
    }

    @Override
    public <T> void onSuccess(TypedCallback<T> callback, T data) {
        handler.post(() -> callback.onSuccess(data));
    }

    @Override
    public void onProgress(DownloadCallback callback, long current, long total, int progress) {
        handler.post(() -> callback.onProgress(current, total, progress));
    }
}
