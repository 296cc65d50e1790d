/* Stand-in for a helper of the Alipay mobile-security SDK (not served), under the package name the copied code uses: only the members called. */
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
