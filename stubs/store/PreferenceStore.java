/* Stand-in for a helper of the Alipay mobile-security SDK (not served), under the package name the copied code uses: only the members called. */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Strings in a named SharedPreferences file. */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static String getString(Context context, String storeName, String key, String defValue) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putStrings(Context context, String storeName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
