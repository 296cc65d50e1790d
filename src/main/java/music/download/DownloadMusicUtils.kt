/*
 * Downloads remote music and image files into the app cache, skipping any that already have a
 * local copy. downloadMusic rejects empty or unparsable URLs, asks findLocalFile for a cached
 * match and otherwise starts a DownloadManager task, with MusicDownloadCallback logging the
 * outcome. Both paths share getTargetDirMap, which picks the folder and suffix from the text after
 * the last dot, so a file is saved and later found under the same name and directory.
 * downloadingSet holds each URL from the start of its download until success.
 */
package music.download

import android.text.TextUtils
import util.AppContextHolder
import util.Logger
import util.NetworkUtils
import fileutil.FileNameUtils
import download.DownloadManager
import callback.DownloadCallback
import okhttp3.HttpUrl
import java.io.File

object DownloadMusicUtils {
    private val LESSON_FINISH_PATH =
        AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "lesson_finish.json"
    /**
     * These paths are resolved once, when the object is first used, so the app context must be
     * available by then.
     */
    private val MUSIC_DIR =
        AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "music"
    private val IMAGE_DIR =
        AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "image"

    private val downloadingSet: MutableSet<String> = LinkedHashSet()

    fun downloadMusic(resource: String?) {
        Logger.e("DownloadMusicUtils", "资源文件：" + resource + " 即将开始下载...")
        if (TextUtils.isEmpty(resource)) {
            return
        }

        // 判断是否为网络url
        try {
            // HttpUrl.parse returns null for anything that isn't an http or https URL, which ends
            // the call here.
            val httpUrl = HttpUrl.parse(resource)
            if (httpUrl == null) {
                Logger.e("DownloadMusicUtils", "资源文件：错误URL：" + resource)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 判断本地是否存在
        val existFile = findLocalFile(resource)
        if (!TextUtils.isEmpty(existFile)) {
            Logger.e("DownloadMusicUtils", "资源文件：" + resource + " 本地存在，取消下载...")
            verifyFile(resource)
            return
        }
        // 扩展名从最后一个点开始
        val dot = resource?.lastIndexOf(".")
        if (dot != -1 && dot != null) {
            val dir = getTargetDirMap(resource!!, dot)

            // 文件名
            val fileName: String = FileNameUtils.getFileName(resource) + dir.keys.first()

            // 标记正在下载
            downloadingSet.add(resource)

            // 开始下载
            DownloadManager.getInstance().newTask()
                .url(resource)
                .fileName(fileName)
                .savePath(dir.values.first())
                .tag(resource)
                .build()
                .overwrite(true).start(MusicDownloadCallback(resource))
        }
    }

    private fun getTargetDirMap(
        resource: String,
        dot: Int
    ): Map<String, String> {
        // 扩展名，小写
        val typeName = resource.substring(dot).lowercase()
        // The map always holds exactly one entry, suffix to folder; callers read it with
        // keys.first() and values.first().
        val map: MutableMap<String, String> = LinkedHashMap()
        // Any suffix containing mp3 goes to MUSIC_DIR; every other suffix, such as .png or .mp4,
        // goes to IMAGE_DIR.
        if (typeName.contains("mp3")) {
            map[typeName] = MUSIC_DIR
        } else {
            map[typeName] = IMAGE_DIR
        }
        return map
    }

    fun findLocalFile(resource: String?): String {
        if (TextUtils.isEmpty(resource)) {
            return ""
        }
        // 文件名
        val fileName: String = FileNameUtils.getFileName(resource)

        // 扩展名从最后一个点开始
        val dot = resource?.lastIndexOf(".")
        if (dot != -1 && dot != null) {
            val dir = getTargetDirMap(resource.toString(), dot)
            val folder =
                File(dir.values.first())
            // The folder is created during lookup so that listFiles has a directory to read; a
            // null result from listFiles still counts as no match.
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val files = folder.listFiles()
            if (!files.isNullOrEmpty()) {
                for (child in files) {
                    val name = child.name
                    if (TextUtils.isEmpty(name)) {
                        continue
                    }
                    // Matching by prefix and suffix means a file with extra text between them,
                    // such as name(1).mp3, still counts as cached.
                    if (name.startsWith(fileName) && name.endsWith(dir.keys.first())) {
                        return child.absolutePath
                    }
                }
            }
        }
        return ""
    }

    private fun verifyFile(resource: String?) {
        if (TextUtils.isEmpty(resource)) {
            return
        }
    }

    class MusicDownloadCallback(private val resource: String) : DownloadCallback() {
        override fun onCancel() {
            // A cancel while the network is unavailable is logged as a failed download, otherwise
            // as a cancel.
            if (NetworkUtils.isNetworkAvailable()) {
                Logger.e("DownloadMusicUtils", "资源文件：" + resource + " 下载取消")
            } else {
                Logger.e("DownloadMusicUtils", "资源文件：" + resource + " 下载失败！！！")
            }
        }

        override fun onSuccess() {
            Logger.e("DownloadMusicUtils", "资源文件：" + resource + " 下载完成")
            // The URL leaves downloadingSet only on success.
            downloadingSet.remove(resource)
            verifyFile(resource)
        }

        override fun onError(exception: Exception) {
            Logger.e(
                "DownloadMusicUtils",
                "资源文件：" + resource + " 下载失败！！！message = " + exception.message
            )
        }
    }
}
