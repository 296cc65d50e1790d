// Stand-in for the JPush push SDK (not served; push is a remote service): it records that it was
// started and hands out one registration id per install.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public final class JPushInterface {
    private static boolean debugMode;
    private static String registrationId;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Makes a random id at once, while JPush assigns real ids from its server later.
     */
    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** "" before init, as the SDK answers before it has registered. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }
}
