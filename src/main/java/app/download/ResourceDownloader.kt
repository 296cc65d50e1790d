/*
 * Downloads resource files into a caller-given directory, reports each outcome both to a
 * JavaScript callback and as an app-wide event, and can unpack zip archives afterwards. download
 * records the URL in downloadingUrls and starts a resumable transfer; the callback object then
 * removes the URL on success and either reports at once or hands the saved file to unzip.
 * findLocalFile and getTargetDirs look up a cached copy in the music or image cache folder, chosen
 * by the URL's extension. The three paths are built from the application cache directory when the
 * object is first touched, so the context holder must already hold a context by then.
 */
package app.download

import android.text.TextUtils
import callback.JsCallback
import util.AppContextHolder
import util.Logger
import util.NetworkUtils
import component.event.EventDispatcher
import download.DownloadManager
import event.EventMessage
import fileutil.FileNameUtils
import callback.DownloadCallback
import okhttp3.HttpUrl
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ResourceDownloader {
    val lessonFinishPath = AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "lesson_finish.json"
    val musicDir = AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "music"
    val imageDir = AppContextHolder.getInstance().context.cacheDir.absolutePath + File.separator + "image"

    /**
     * URLs whose transfer has been started. The set has no locking of its own.
     */
    val downloadingUrls = LinkedHashSet<String?>()

    // 从服务端下载
    fun download(url: String?, dir: String?,eventKey : String?,autoUnzip: String?, callbackId: String?, callbackName: String?, listener: JsCallback?) {
        Logger.e("DownloadMusicUtils", "~~~~资源文件1~~~~：$url" + " 即将开始下载...")
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return
        }
        try {
            // HttpUrl.parse returns null for anything that is not a well-formed http or https URL,
            // which ends the call here.
            if (HttpUrl.parse(url) == null) {
                Logger.e("DownloadMusicUtils", "~~~~资源文件2~~~~：错误URL：$url")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val index = url?.lastIndexOf("/")
        if (index != null && index >= 0) {
            findLocalFile(url)
            Logger.e("DownloadMusicUtils", "~~~~路径~~~~：$dir")
            val name = url?.substring(url.lastIndexOf("/") + 1)
            val nameWithSlash = url?.substring(url.lastIndexOf("/"))
            Logger.e("DownloadMusicUtils", "~~~~名字~~~~：" + name + " 本地存在，取消下载...")
            Logger.e("DownloadMusicUtils","~~~~lastindex---" + nameWithSlash)
            val targetPath = dir + nameWithSlash
            // The URL is added before the request is built, so it is tracked for the whole
            // transfer; within this object only onSuccess removes it. The same URL also serves as
            // the request tag.
            downloadingUrls.add(url.toString())
            DownloadManager.getInstance().newDownload().url(url).fileName(name).fileDir(dir)
                .tag(url).build().setResumable(true).execute(object :DownloadCallback(){
                    override fun onCanceled() {
                        // A cancel while the network is up is only logged; with no connection it
                        // is reported like a failed download, with status "1" and suffix 1 on the
                        // event.
                        if (NetworkUtils.isConnected()) {
                            Logger.e("DownloadMusicUtils", "~~~~资源文件7~~~~：$url 下载取消")
                        } else {
                            Logger.e("DownloadMusicUtils", "~~~资源文件8~~~~：$url 下载失败！！！")
                            listener?.onJsCallback(callbackId, "1", callbackName, "")
                            EventDispatcher.getInstance().dispatch(EventMessage(1048627, "$eventKey,1"))
                        }
                    }
                    override fun onSuccess() {
                        Logger.e("DownloadMusicUtils", "~~~~资源文件5~~~~：$url 下载完成")
                        downloadingUrls.remove(url)
                        // String?.equals is null-safe, so only the exact string "0" skips
                        // unpacking; null or any other value sends the file through unzip.
                        if (autoUnzip.equals("0")) {
                            listener?.onJsCallback(callbackId, "0", callbackName, "")
                            EventDispatcher.getInstance().dispatch(EventMessage(1048626, eventKey))
                        } else {
                            // The archive is deleted only after a successful unpack; on failure it
                            // stays at targetPath and the event carries suffix 3, the same suffix
                            // onError uses.
                            val unZipSuccess = unzip(targetPath, dir!!)
                            if (unZipSuccess) {
                                listener?.onJsCallback(callbackId, "0", callbackName, "")
                                EventDispatcher.getInstance().dispatch(EventMessage(1048626, eventKey))
                                File(targetPath).delete()
                            } else {
                                listener?.onJsCallback(callbackId, "2", callbackName, "")
                                EventDispatcher.getInstance().dispatch(EventMessage(1048627, "$eventKey,3"))
                            }
                        }
                    }
                    override fun onError(exception: Exception) {
                        Logger.e("DownloadMusicUtils", "~~~~资源文件6~~~~：" + url + " 下载失败！！！message = " + exception.message)
                        listener?.onJsCallback(callbackId, "1", callbackName, "")
                        EventDispatcher.getInstance().dispatch(EventMessage(1048627, "$eventKey,3"))
                    }
                    override fun onProgress(currentSize: Long, totalSize: Long, progress: Long) {
                        super.onProgress(currentSize,totalSize,progress)
                        // Each progress tick is dispatched as "eventKey,progress", for example
                        // "lesson1,42" for progress 42.
                        EventDispatcher.getInstance().dispatch(EventMessage(1048630, "$eventKey,"+ progress))
                        Logger.e("DownloadMusicUtils", "~~~~下载进度9~~~~：$progress ")
                    }
                })

        } else {
            Logger.e("DownloadMusicUtils", "~~~~资源文件3~~~~：$url url地址有问题")
        }
    }

    /**
     * Keys a single entry by the lowercased text from index on, normally the extension with its
     * dot: a URL ending song.MP3 gives .mp3 mapped to musicDir, while any suffix not containing
     * mp3, such as .png, maps to imageDir.
     */
    private fun getTargetDirs(url: String, index: Int): Map<String, String> {
        val suffix = url.substring(index).lowercase()
        val result = LinkedHashMap<String, String>()
        if (suffix.contains("mp3")) {
            result.put(suffix, musicDir)
        } else {
            result.put(suffix, imageDir)
        }
        return result

    }

    /**
     * Returns the absolute path of the first file in the extension's cache folder whose name
     * starts with FileNameUtils.getFileName(url) and ends with the lowercased suffix. It returns
     * an empty string when url is empty, has no dot, or nothing matches. The folder is created if
     * missing, so a miss still leaves it in place. Suffix matching against names on disk is
     * case-sensitive, and with several matches the pick follows listFiles order, which File does
     * not guarantee.
     */
    fun findLocalFile(url :String?):String{
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var name = FileNameUtils.getFileName(url)
        var index = url?.lastIndexOf(".")
        if (index != null && index != -1) {
            val targetDirs = getTargetDirs(url.toString(), index)
            val targetDir = File(targetDirs.values.single())
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            val listFiles = targetDir.listFiles()
            if (listFiles != null && listFiles.isNotEmpty()) {
                for (listFile in listFiles) {
                    var fileName = listFile.name
                    if (!TextUtils.isEmpty(fileName) && fileName.startsWith(name)) {
                        if (fileName.endsWith(targetDirs.keys.single())) {
                            return listFile.absolutePath
                        }

                    }
                }
            }
        }
        return ""
    }
    /**
     * Extracts every entry of the archive at zipFilePath beneath destDir, creating folders as
     * needed. It returns false only when an IOException is thrown; entries skipped by the
     * containment check do not change the result, so true can mean a partial extract.
     */
    fun unzip(zipFilePath: String?, destDir: String): Boolean {
        var result = true
        val file = File(destDir)
        println("~~~~解压1")
        if (!file.exists()) {
            file.mkdirs()
        }
        val buf = ByteArray(1024)
        var len: Int
        println("~~~~解压2")
        try {
            // The trailing separator stops a sibling folder from passing the prefix test: for
            // destDir /c/d, startsWith("/c/d") alone would also accept /c/dd/x.
            val destPath = file.canonicalPath + File.separator
            val fis = FileInputStream(zipFilePath)
            val zis = ZipInputStream(fis)
            var entry: ZipEntry?  = zis.nextEntry
            println("~~~~解压3")
            while (entry != null) {
                val entryName = entry.name
                // An entry named ../x.txt with destDir /c/d resolves to canonical /c/x.txt, which
                // fails the prefix check below and is skipped.
                val file = File(destDir + File.separator + entryName)
                // skip entries that would end up outside the target directory
                if (!file.canonicalPath.startsWith(destPath)) {
                    zis.closeEntry()
                    entry = zis.nextEntry
                    continue
                }
                println("~~~~解压4~~~${file.path}~~~${file.exists()}")
                // Parent folders are created first because a file entry may arrive before, or
                // without, its own directory entry.
                val parentDir = File(file.parent)
                parentDir.mkdirs()
                // Directory entries become directories; all others are written as files.
                if (!entry.isDirectory) {
                    val fos = FileOutputStream(file)
                    // ZipInputStream.read returns -1 at the end of the current entry, which ends
                    // the copy; buf is reused across entries in 1024-byte chunks.
                    len = zis.read(buf)
                    while (len > 0) {
                        println("~~~~解压5")
                        fos.write(buf, 0, len)
                        len = zis.read(buf)
                    }
                    fos.close()
                } else {
                    file.mkdir()
                }
                println("~~~~解压4~~~${file.path}~~~${file.exists()}")
                zis.closeEntry()
                entry = zis.nextEntry
                println("~~~~解压6")
            }
            zis.closeEntry()
            zis.close()
            fis.close()

        } catch (e: IOException) {
            println("~~~~解压7")
            e.printStackTrace()
            result = false
        }

        return result
    }
}
