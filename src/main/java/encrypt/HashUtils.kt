/*
 * Hashes a whole byte array with MD5 in memory and returns the digest as hex through toHexString.
 */
package encrypt

import hashing.toHexString
import java.security.MessageDigest

object HashUtils {
    /** Lower-case hex MD5 of the bytes. */
    fun toMd5(bytes: ByteArray): String = toHexString(MessageDigest.getInstance("MD5").digest(bytes))
}
