/* Stand-in for a helper of the Alipay mobile-security SDK (not served), under the package name the copied code uses: only the members called. */
package store;

public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    /** The JVM system property of that name, or null. */
    public static String read(String name) {
        return System.getProperty(name);
    }
}
