/*
 * Reports byte progress, then either the finished file, as a path and a File, or an error code and
 * message.
 */
package listener

import java.io.File

/**
 * Progress and outcome of an update download in custom mode (ApkUpdater.startUpdate).
 */
interface UpdateListener {
    fun onDownloadComplete(filePath: String, file: File)
    fun onFailure(errorCode: Int, errorMsg: String)
    fun onProgress(currentLength: Long, totalLength: Long)
}
