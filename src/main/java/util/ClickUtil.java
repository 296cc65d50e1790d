/*
 * One timestamp for the whole app, guarded by the class lock.
 */
package util;

import android.os.SystemClock;

/** Ignores a tap that comes too soon after the previous one. */
public final class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    private ClickUtil() {
    }

    /** True when this tap follows the last accepted one within 500 ms. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // E.g. taps at 1000 and 1300 ms: 300 < 500, so the second is rejected and lastClickTime
        // stays 1000.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
