/*
 * Exposes file operations inside the app's private files directory, plus remote JSON fetches,
 * downloads and uploads, to JavaScript through named handlers stored in the inherited handlers
 * map. Every handler takes the same five arguments, reads string arguments from the JSON params,
 * resolves relative paths through resolveInFilesDir, and reports a status code and a payload
 * string via JsCallback.onJsCallback. The handler itself always returns an empty string. Status
 * "0" means success and "1" means failure or a rejected path. Some handlers add "2" for a missing
 * delete target and "3" for an exception during a copy.
 */
package com.pririvex.web.hybrid.bridge

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AppContextHolder
import org.apache.commons.io.FileUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import app.download.ResourceDownloader
import callback.JsCallback
import upload.UploadHelper

object FileBridge : BaseBridge() {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: FileBridge get() = this

    /**
     * Returns the absolute path of the app's internal files directory, or an empty string when the
     * context lookup throws; only some handlers turn that empty result into an error code.
     */
    private fun filesDirPath(): String {
        return try {
            val context = AppContextHolder.get().context
            context.filesDir.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Joins the base and relative path, canonicalizes both, and accepts the result only if it
     * equals the base or lies under it. For example, base "/data/files" with "/a/../../etc"
     * canonicalizes to "/data/etc", fails the "/data/files/" prefix and yields null. The
     * un-canonicalized File is returned, so callers act on the joined path.
     */
    private fun resolveInFilesDir(filesPath: String, relativePath: String): File? {
        return try {
            val file = File("$filesPath$relativePath")
            // An empty filesPath makes the base the filesystem root, whose canonical path already
            // ends with a separator; the next step accounts for that.
            val base = File(filesPath.ifEmpty { File.separator }).canonicalFile
            val target = file.canonicalFile
            // Appending the separator stops a sibling such as "/data/files2" from matching the
            // base "/data/files".
            val basePath = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
            if (target == base || target.path.startsWith(basePath)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Runs a blocking OkHttp call on the IO dispatcher with a new client each time and returns the
     * body text, or "" when there is no body; network exceptions propagate to the caller.
     */
    suspend fun requestJson(jsonUrl: String): String = withContext(Dispatchers.IO) {
        println("~~~~前置json读取")
        val client = OkHttpClient()
        val request = Request.Builder().url(jsonUrl).build()
        val response = client.newCall(request).execute()
        val responseData = response.body()?.string() ?: ""
        println("~~~~中间json读取")
        return@withContext responseData
    }
    /**
     * Removes the fixed bundle folders and manifest files for the three environments under the
     * files directory. Files are deleted directly and folders recursively. Delete results are
     * ignored and only the remaining existence is logged.
     */
    fun deleteStaleBundles() {
        val filesPath = filesDirPath()
        val relativePaths = listOf(
            "/main-prod","/main-test","/main-pre",
            "/manifest-prod.json", "/manifest-test.json", "/manifest-pre.json")
        for(relativePath in relativePaths){
            val folder = File("$filesPath$relativePath")
            if (folder.exists()) {
                if (folder.isFile) {
                    folder.delete()
                } else {
                    folder.deleteRecursively()
                }
            }
            println("~~~删除地址内容~~~"+folder.path+"~~~~~"+folder.exists())
        }
    }
    /**
     * Sends the files directory path as the payload, with code "1" when it could not be
     * determined.
     */
    @JvmField
    val getUserDataFolder : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        println("~~~~~~用户主目录~~~"+filesPath)
        var paraError = "1"
        if (!TextUtils.isEmpty(filesPath)) {
            paraError = "0"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, filesPath)
        ""
    }
    /**
     * Because "/" is concatenated with a possibly null string, a missing relativePath becomes
     * "/null". A rejected path reports "0" for existence, while the error code only reflects
     * whether the files directory was found.
     */
    @JvmField
    val isFileOrFolderExist : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativePath")
        println("~~~相对路径~~~"+relativePath)
        var paraError = "0"
        if (TextUtils.isEmpty(filesPath)) {
            paraError = "1"
        }
        val file = resolveInFilesDir(filesPath, relativePath)
        val fileExists = if (file?.exists() == true) "1" else "0"
        callback?.onJsCallback(callbackID, paraError, callbackJs, fileExists)
        ""
    }
    /**
     * Returns "1" for a rejected path or a failed delete, "2" when nothing exists at the path, and
     * "0" after a successful delete. A failed recursive delete may already have removed part of
     * the tree.
     */
    @JvmField
    val deleteFileOrFolder : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativePath")
        val file = resolveInFilesDir(filesPath, relativePath)
        println("~~~删除内容~~~"+file)
        var paraError = "0"
        if (file == null) {
            paraError = "1"
        } else if (file.exists() == true) {
            println("~~~删除内容存在~~~")
            if (file.isFile) {
                if (file.delete()) {
                    println("~~~文件内容删除成功~~~")
                } else {
                    println("~~~文件内容删除失败~~~")
                    paraError = "1"
                }
            } else {
                if (file.deleteRecursively()) {
                    println("~~~文件夹内容删除成功~~~")
                } else {
                    println("~~~文件夹内容删除失败~~~")
                    paraError = "1"
                }
            }
        } else {
            paraError = "2"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * Uses mkdir rather than mkdirs, so the parent folder must already exist. An existing regular
     * file at the path makes mkdir fail and yields "1".
     */
    @JvmField
    val createFolder : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativeFolderPath")
        val file = resolveInFilesDir(filesPath, relativePath)
        println("~~~创建文件夹路径~~"+file?.path)
        var paraError = "0"
        // Only try to create the folder when it is not already a directory
        if (file == null || (!(file.exists() == true && file.isDirectory) && !file.mkdir())) {
            paraError = "1"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * Reads the whole file into memory as UTF-8 and sends it as the payload. A rejected path, a
     * missing path or a directory gives "1" with empty content.
     */
    @JvmField
    val readFromFile : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativeFilePath")
        val file = resolveInFilesDir(filesPath, relativePath)
        println("~~~~~读取文本文件内容路径：${file?.path}")
        var paraError = "0"
        var content = ""
        if (file != null && file.exists() && file.isFile) {
            val inputStream = FileInputStream(file)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream,"UTF-8"))
            content = bufferedReader.readText()
            bufferedReader.close()
        } else {
            paraError = "1"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, content)
        ""
    }
    /**
     * Creates the file or truncates it before writing UTF-8 text; a missing content argument
     * writes an empty file. A missing parent folder makes FileOutputStream throw, which is
     * reported as "1".
     */
    @JvmField
    val writeToFile : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativeFilePath")
        val content = params?.getString("content") ?: ""
        val file = resolveInFilesDir(filesPath, relativePath)
        println("~~~写入路径~~"+file?.path+"~~~"+file?.exists())
        println("~~~写入内容~~"+content)
        var paraError = "0"
        if (file == null) {
            paraError = "1"
        } else try {
            val outputStream = FileOutputStream(file)
            val writer = BufferedWriter(OutputStreamWriter(outputStream,"UTF-8"))
            writer.write(content)
            writer.flush()
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
            paraError = "1"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * Unlike writeToFile, requires an existing regular file and opens it in append mode, so
     * nothing is created here.
     */
    @JvmField
    val appendToFile : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val relativePath = "/"+params?.getString("relativeFilePath")
        val content = params?.getString("content") ?: ""
        val file = resolveInFilesDir(filesPath, relativePath)
        var paraError = "0"
        if (file != null && file.exists() && file.isFile) {
            try {
                val outputStream =  FileOutputStream(file,true)
                val writer = BufferedWriter(OutputStreamWriter(outputStream,"UTF-8"))
                writer.write(content)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
                paraError = "1"
            }
        } else {
            paraError = "1"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * Copies the source folder's contents into the target folder, creating the target as needed
     * and overwriting existing files. An invalid or non-directory source gives "1". An exception
     * during the copy gives "3" and may leave a partial copy.
     */
    @JvmField
    val copyFilesInFolderTo : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        var paraError = "0"
        try {
            val filesPath = filesDirPath()
            val relativePathOfSourceFolder = "/"+params?.getString("relativeSourceFolderPath")
            val relativePathOfTargetFolder = "/"+params?.getString("relativeTargetFolderPath")
            val sourceFolder = resolveInFilesDir(filesPath, relativePathOfSourceFolder)
            val targetFolder = resolveInFilesDir(filesPath, relativePathOfTargetFolder)
            println("~~~拷贝内容源文件夹~~$sourceFolder")
            println("~~~拷贝内容目标文件夹~~$targetFolder")
            if (sourceFolder != null && targetFolder != null && sourceFolder.exists() && sourceFolder.isDirectory()) {
                sourceFolder.copyRecursively(targetFolder,true)
            } else {
                paraError = "1"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            paraError = "3"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * For a file source, Commons IO copyFile treats the target as the destination file path; for a
     * folder source, copyDirectory merges the contents into the target folder. A missing source
     * gives "1" and any thrown exception gives "3".
     */
    @JvmField
    val copyFileOrFolderTo : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        var paraError = "0"
        try {
            val filesPath = filesDirPath()
            val relativePathOfSourceFileOrFolder = "/"+params?.getString("relativeSourceFileOrFolderPath")
            val relativePathOfTargetFileOrFolder = "/"+params?.getString("relativeTargetFileOrFolderPath")
            val sourceFileOrFolder = resolveInFilesDir(filesPath, relativePathOfSourceFileOrFolder)
            val targetFileOrFolder = resolveInFilesDir(filesPath, relativePathOfTargetFileOrFolder)
            if (sourceFileOrFolder == null || targetFileOrFolder == null || sourceFileOrFolder.exists() == false) {
                paraError = "1"
            } else {
                if (sourceFileOrFolder.isFile()) {
                    FileUtils.copyFile(sourceFileOrFolder,targetFileOrFolder)
                } else {
                    FileUtils.copyDirectory(sourceFileOrFolder,targetFileOrFolder)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            paraError = "3"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, "")
        ""
    }
    /**
     * Only the path check happens here; fastjson's getString returns null for absent keys, so
     * autoUnzip falls back to "1". ResourceDownloader receives the joined path string and owns the
     * later callback.
     */
    @JvmField
    val downloadToFolder : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val filesPath = filesDirPath()
        val remoteFileUrl = params?.getString("remoteFileUrl") ?: ""
        val relativePath = "/"+params?.getString("relativeFolderPath")
        val id = params?.getString("id") ?: ""
        val autoUnzip = params?.getString("autoUnzip") ?: "1"
        if (resolveInFilesDir(filesPath, relativePath) == null) {
            callback?.onJsCallback(callbackID, "1", callbackJs, "")
        } else {
            ResourceDownloader.download(remoteFileUrl, "$filesPath$relativePath", id, autoUnzip, callbackID, callbackJs, callback)
        }
        ""
    }
    /**
     * Lists entry names joined by commas, in the order listFiles returns them; an empty directory
     * yields "" with code "0".
     */
    @JvmField
    val ls : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val relativePath = "/"+params?.getString("relativeFolderPath")
        val filesPath = AppContextHolder.get().context.filesDir.absolutePath
        val folder = resolveInFilesDir(filesPath, relativePath)
        var paraError = "0"
        var outputJson = ""
        if (folder != null && folder.exists() == true && folder.isDirectory) {
            var lsNameList = ""
            for(file in folder.listFiles()){
                if (lsNameList == "") {
                    lsNameList += file.name
                } else {
                    lsNameList += ","+file.name
                }
            }
            outputJson = lsNameList
        } else {
            paraError = "1"
        }
        callback?.onJsCallback(callbackID, paraError, callbackJs, outputJson)
        ""
    }
    /**
     * Returns "" at once, while the coroutine fetches on IO and then calls back on the main
     * thread. The captured jsonStr and errorCode are set inside the coroutine, so a failure
     * reports "1" with an empty payload.
     */
    @JvmField
    val getJson : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackId, callbackFunction, params, comFlow ->
        val jsonUrl = params?.getString("jsonUrl") ?: ""
        var jsonStr = ""
        var errorCode = "0"
        println("~~~~读取json地址~~~~~${jsonUrl}")
        GlobalScope.launch(Dispatchers.Main) {
            try {
                jsonStr = requestJson(jsonUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                errorCode = "1"
            }
            println("~~~~最终json读取内容~~~~~"+errorCode+"~~~"+jsonStr)
            comFlow?.onJsCallback(callbackId, errorCode, callbackFunction, jsonStr)
        }
        ""
    }
    /**
     * Copies nine string parameters into a map, using "" for absent keys, and logs the map minus
     * the three credential entries. It then initializes UploadHelper and starts the upload, which
     * reports through the callback.
     */
    @JvmField
    val uploadFile : (Boolean, String?, String?, JSONObject?, JsCallback?) -> String = { syncJs, callbackID, callbackJs, params, callback ->
        val map = hashMapOf<String,String>()
        map["localFileFullPath"] = params?.getString("localFileFullPath") ?: ""
        map["regionName"] = params?.getString("regionName") ?: ""
        map["bucketName"] = params?.getString("bucketName") ?: ""
        map["secretID"] = params?.getString("secretID") ?: ""
        map["secretKey"] = params?.getString("secretKey") ?: ""
        map["token"] = params?.getString("token") ?: ""
        map["remoteFileName"] = params?.getString("remoteFileName") ?: ""
        map["startTime"] = params?.getString("startTime") ?: ""
        map["expiredTime"] = params?.getString("expiredTime") ?: ""
        println("map初始内容~~~~${map - listOf("secretID", "secretKey", "token")}")
        UploadHelper.initialize(AppContextHolder.get().context, map)
        UploadHelper.upload(AppContextHolder.get().context, map, callbackID, callbackJs, callback)
        ""
    }

    /**
     * Kotlin runs this block after the property initializers above it, so every lambda is already
     * assigned when it is stored under its JavaScript-facing name.
     */
    init {
        handlers["getUserDataFolder"] = getUserDataFolder
        handlers["isFileOrFolderExist"] = isFileOrFolderExist
        handlers["deleteFileOrFolder"] = deleteFileOrFolder
        handlers["createFolder"] = createFolder
        handlers["readFromFile"] = readFromFile
        handlers["writeToFile"] = writeToFile
        handlers["appendToFile"] = appendToFile
        handlers["copyFilesInFolderTo"] = copyFilesInFolderTo
        handlers["copyFileOrFolderTo"] = copyFileOrFolderTo
        handlers["downloadToFolder"] = downloadToFolder
        handlers["ls"] = ls
        handlers["getJson"] = getJson
        handlers["uploadFile"] = uploadFile
    }
}
