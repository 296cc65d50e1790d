/*
 * initialize stores the storage base URL in endpoint. upload runs put on a new thread and posts
 * its code and message to the page's callback on the main thread. put signs a PUT of the whole
 * file with the map's temporary credentials. Without an earlier initialize the base is empty, the
 * URL is rejected and the page gets code 1.
 */
package upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.net.HttpClient
import callback.JsCallback
import hashing.toHexString
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import util.Logger
import java.io.File
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Uploads a local file to cloud object storage (COS style: bucket and region, temporary
 * credentials secretID/secretKey/token and their start/expired times, all given by the page) and
 * answers the page: "0" with the object's URL, or "1" with the reason.
 * The storage host is https://<bucket>.cos.<region>.myqcloud.com/ unless the system property
 * cprobe.cos.host names another one (the stub server's stand-in), then <host><bucket>/.
 */
object UploadHelper {
    private var endpoint: String = ""

    fun initialize(context: Context, map: Map<String, String>) {
        val bucket = map["bucketName"] ?: ""
        val region = map["regionName"] ?: ""
        val host = System.getProperty("cprobe.cos.host")
        endpoint = if (host.isNullOrEmpty()) "https://$bucket.cos.$region.myqcloud.com/" else "$host$bucket/"
    }

    fun upload(context: Context, map: Map<String, String>, callbackId: String?, callbackName: String?, callback: JsCallback?) {
        val main = Handler(Looper.getMainLooper())
        val base = endpoint
        Thread {
            // Any exception, such as a network failure, becomes code 1 with its message, or empty
            // text when it has none.
            val (code, data) = try {
                put(base, map)
            } catch (e: Exception) {
                Logger.e("UploadHelper", "upload failed: " + e.message)
                "1" to (e.message ?: "")
            }
            main.post { callback?.onJsCallback(callbackId, code, callbackName, data) }
        }.start()
    }

    private fun put(base: String, map: Map<String, String>): Pair<String, String> {
        val file = File(map["localFileFullPath"] ?: "")
        if (!file.isFile) return "1" to "file not found"
        // The key defaults to the file name and loses leading slashes, e.g. /docs/a.png becomes
        // docs/a.png; a name of only slashes passes the empty check and leaves an empty key.
        val key = (map["remoteFileName"] ?: "").ifEmpty { file.name }.trimStart('/')
        val path = "/$key"
        // E.g. start 100 and expiry 200 give 100;200; a missing value shows as the word null.
        val keyTime = "${map["startTime"]};${map["expiredTime"]}"
        val request = Request.Builder().url(base + key)
            .header("Authorization", sign(map["secretID"] ?: "", map["secretKey"] ?: "", keyTime, path))
            .header("x-cos-security-token", map["token"] ?: "")
            .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        // Blocks this worker thread; use closes the response on both paths.
        HttpClient.getInstance().okHttpClient.newCall(request).execute().use { response ->
            return if (response.isSuccessful) "0" to (base + key) else "1" to "${response.code()} ${response.message()}"
        }
    }

    /** COS request signature (sha1) over the method and path, with no signed headers or params. */
    fun sign(secretId: String, secretKey: String, keyTime: String, path: String): String {
        // The secret key signs the time range; its hex result keys the second HMAC.
        val signKey = hmacSha1(secretKey, keyTime)
        // Lower-case method, path, then empty lines for the unsigned parameters and headers.
        val httpString = "put\n$path\n\n\n"
        val stringToSign = "sha1\n$keyTime\n" + toHexString(MessageDigest.getInstance("SHA-1").digest(httpString.toByteArray())) + "\n"
        return "q-sign-algorithm=sha1&q-ak=$secretId&q-sign-time=$keyTime&q-key-time=$keyTime" +
            "&q-header-list=&q-url-param-list=&q-signature=" + hmacSha1(signKey, stringToSign)
    }

    private fun hmacSha1(key: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        return toHexString(mac.doFinal(text.toByteArray()))
    }
}
