/* Stand-in for a helper of the Alipay mobile-security SDK (not served), under the package name the copied code uses: only the members called. */
package store;

import android.os.Environment;

public final class StorageChecker {
    private StorageChecker() {
    }

    /** True when external storage is mounted read-write. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
