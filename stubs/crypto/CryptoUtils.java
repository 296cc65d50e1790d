/*
 * Stand-in for the Alipay mobile-security SDK's crypto helper (not served). The SDK's own key is
 * not available here, so there is no key and encrypting or decrypting fails.
 */
package crypto;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String getKey() {
        return null;
    }

    public static String encrypt(String key, String value) {
        throw new IllegalStateException("the security SDK's key is not available");
    }

    public static String decrypt(String key, String value) {
        throw new IllegalStateException("the security SDK's key is not available");
    }
}
