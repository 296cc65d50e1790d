// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): its log helper.
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {
    private static final String TAG = "RichAuth";

    private RichLogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
