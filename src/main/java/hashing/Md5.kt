/*
 * Hex-encodes bytes and computes the MD5 of a file. toHexString turns each byte into two
 * lower-case digits taken from HEX_DIGITS. md5File maps the file into memory, digests it with
 * MessageDigest and hex-encodes the 16-byte result, returning an empty string on any failure.
 */
package hashing

import java.io.File
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest

private val HEX_DIGITS = charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'a',
    'b',
    'c',
    'd',
    'e',
    'f'
)

/**
 * 二进制转16进制
 */
private fun appendHexByte(b: Byte, buffer: StringBuffer) {
    // Masks before shifting so a negative byte still gives an index 0..15, e.g. 0xAB gives 'a'
    // then 'b'.
    val high = HEX_DIGITS[(b.toInt() and 0xf0) shr 4]
    val low = HEX_DIGITS[b.toInt() and 0x0f]
    buffer.append(high)
    buffer.append(low)
}

fun toHexString(
    bytes: ByteArray,
    off: Int = 0,
    length: Int = bytes.size
): String {
    // Two characters per byte makes the capacity exact: 16 digest bytes give 32 characters.
    val buffer = StringBuffer(length * 2)
    // Reads bytes[off] through bytes[off + length - 1]; that range must lie inside bytes.
    for (i in off until off + length) {
        appendHexByte(bytes[i], buffer)
    }
    return buffer.toString()
}

fun File.md5File() = try {
    // use closes the stream, and with it the channel, also when mapping or hashing throws.
    FileInputStream(this).use { input ->
        // Maps the whole file, from 0 to length(), read-only.
        val byteBuffer: MappedByteBuffer = input.channel.map(FileChannel.MapMode.READ_ONLY, 0, length())
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(byteBuffer)
        toHexString(md5.digest())
    }
} catch (e: Exception) {
    // An Exception, such as a missing or unreadable file, prints a stack trace; any other
    // Throwable returns the empty string without printing.
    e.printStackTrace()
    ""
} catch (e: Throwable) {
    ""
}
