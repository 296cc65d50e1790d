/*
 * Cuts a base file name from a URL or path string using plain string operations.
 */
package fileutil

object FileNameUtils {
    /**
     * The last path segment of a URL or path, without query, fragment and extension:
     * "https://h/a/song.v2.mp3?x=1" gives "song.v2"; "" for null.
     */
    fun getFileName(url: String?): String {
        if (url == null) return ""
        val path = url.substringBefore('#').substringBefore('?')
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        // dot > 0 keeps a name that starts with its only dot whole, so ".bashrc" stays ".bashrc";
        // "a/b" has no dot and gives "b".
        return if (dot > 0) name.substring(0, dot) else name
    }
}
