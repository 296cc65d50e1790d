/*
 * Shows short toasts through the application context from AppContextHolder. A call from another
 * thread is reposted to the main looper, where it re-enters show() and passes the same checks
 * again. The resource-id overload and every alias end in the text overload.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts from any thread; blank texts are not shown. */
public final class ToastUtil {
    /**
     * Bound to the main looper once, when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        // With no application registered yet, the call returns quietly, before any thread switch.
        if (TextUtils.isEmpty(text) || AppContextHolder.getInstance().getApp() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getInstance().getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            // The lambda captures the text, and the reposted call checks it again on the main
            // thread.
            MAIN.post(() -> show(text));
        }
    }

    public static void show(int resId) {
        // Resolves the string on the calling thread, then takes the text path.
        show(AppContextHolder.getInstance().getApp().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void e(CharSequence text) {
        show(text);
    }
}
