/*
 * onFinish calls onSuccess and then onComplete, in that order, onCancel calls onCanceled, and
 * onProgress forwards its three values unchanged to onDownloading; every download hook is empty by
 * default, so callers override only what they need.
 */
package callback;

/**
 * Download events. HttpClient reports start, progress, finish, cancel and error; the names the
 * download callers override (onSuccess/onComplete, onCanceled, onDownloading) are passed on from
 * those.
 */
public abstract class DownloadCallback extends RequestCallback {

    @Override
    public void onFinish() {
        onSuccess();
        onComplete();
    }

    @Override
    public void onCancel() {
        onCanceled();
    }

    public void onProgress(long currentSize, long totalSize, long progress) {
        onDownloading(currentSize, totalSize, progress);
    }

    public void onSuccess() {
    }

    public void onComplete() {
    }

    public void onCanceled() {
    }

    public void onDownloading(long bytesRead, long contentLength, long progress) {
    }
}
