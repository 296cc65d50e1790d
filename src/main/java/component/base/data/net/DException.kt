/*
 * Exception carrying a mutable numeric code alongside the message passed to Exception.
 */
package component.base.data.net

data class DException(
    var code: Int,
    val msg: String?
) : Exception(msg)
