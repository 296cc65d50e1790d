package imageutil;

import android.os.Build;

/** View helpers of the image picker. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** View property animations (View.animate()) exist from API 14. */
    public static boolean canAnimate() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
