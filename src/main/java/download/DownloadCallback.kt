/*
 * Receives download progress counts, then either the finished file with its version or a failure
 * code and message.
 */
package download

import java.io.File

interface DownloadCallback {
    fun onSuccess(baseVer: String, file: File)
    fun onFailure(code: Int, msg: String)
    fun onProgress(current: Long, total: Long)
}
