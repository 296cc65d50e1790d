/*
 * All three names convert the same way through the held Application's metrics and truncate; e.g.
 * 10 dp at density 2.75 gives 27.5, returned as 27.
 */
package util;

import android.util.TypedValue;

/** dp to pixels at the screen's density. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContextHolder.getInstance().getApp().getResources().getDisplayMetrics());
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
