/*
 * Both no-argument lookups use the Application held by AppContextHolder and fail with a
 * NullPointerException before setApp has run. getDeviceId also fails this way when it is passed no
 * context.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/** The app's own package name and version, and the device's id. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName() {
        return AppContextHolder.getInstance().getApp().getPackageName();
    }

    /** "" when the package manager does not know the app. */
    public static String getVersionName() {
        Context context = AppContextHolder.getInstance().getApp();
        try {
            // Flag 0 asks for basic package info only; versionName can still be null when the
            // manifest sets none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's Android id, or "" when it has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // A null context falls back to the held Application.
        Context c = context != null ? context : AppContextHolder.getInstance().getApp();
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
