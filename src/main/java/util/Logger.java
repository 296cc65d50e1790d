/*
 * Everything ends in android.util.Log under the fixed tag, except e(tag, msg), which takes the
 * caller's tag; debug and log forward to d, info to i, error to e.
 */
package util;

import android.util.Log;

/** Log lines under one tag, or under the caller's tag. */
public final class Logger {
    private static final String TAG = "cprobe";

    private Logger() {
    }

    public static void d(String msg) {
        // Log rejects a null message, so String.valueOf turns null into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }
}
