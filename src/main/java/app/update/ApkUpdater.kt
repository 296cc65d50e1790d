/*
 * Downloads an update APK into the app's files directory, verifies it, and hands it to
 * ApkInstaller, reporting progress and outcome through a notification or a listener. startUpdate
 * picks one of the two reporting channels, resets the progress state and calls startDownload.
 * startDownload reuses an already downloaded file whose MD5 and signature match, or else starts a
 * download task. ApkDownloadCallback receives that task's events and reads and writes the
 * updater's notifier, callback, progress and lastUpdateTime, so nothing is reported unless
 * startUpdate has set a channel first.
 */
package app.update

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tellatec.updateservice.model.UpdateEntity
import download.DownloadManager
import callback.DownloadCallback
import hashing.md5File
import java.io.File
import kotlin.math.max
import listener.UpdateListener
import notification.ChannelNotifier
import notification.DefaultNotifier
import notification.Notifier
import util.AppContextHolder
import util.Logger
import util.ToastUtil

class ApkUpdater {
    // 通知ID
    val notifyId = 0x3E9

    private val requestCode = 0xBB8

    // 下载任务通知
    private var notifier: Notifier? = null

    private var callback: UpdateListener? = null

    private val fileName = "default.apk"

    /**
     * Evaluated when the updater is constructed, so AppContextHolder must already hold the
     * application by then.
     */
    private val apkDir = AppContextHolder.getInstance().app.filesDir.absolutePath

    private val filePath = apkDir + File.separator + fileName

    /**
     * The last reported percentage and report time, shared with the download callback for
     * throttling and reset by startUpdate.
     */
    private var progress = 0

    private var lastUpdateTime: Long = 0


    private class ApkDownloadCallback(
        private val file: File,
        private val apkUpdater: ApkUpdater,
        private val entity: UpdateEntity,
    ) : DownloadCallback() {

        override fun onComplete() {
            // 校验apk签名
            val isVerify = ApkInstaller.verifySignature(file)
            // The signature is checked before the MD5, so a wrongly signed file is rejected
            // without hashing. Both kinds of verification failure pass 3 to showResult and report
            // code -1.
            if (!isVerify) {
                apkUpdater.notifier?.showResult(
                    apkUpdater.notifyId,
                    3,
                    ApkInstaller.createLaunchPendingIntent(
                        apkUpdater.requestCode
                    )
                )
                apkUpdater.callback?.onFailure(-1, "apk校验失败")
                return
            }

            var md5Matched = false
            try {
                // 校验md5
                val md5 = file.md5File()
                // On success the install notification is shown, installation starts at once and
                // the file path is reported. A mismatch or an exception while hashing ends in
                // notifyMd5Failed.
                if (file.exists() && (md5 == entity.versionDTO.md5X)) {
                    apkUpdater.notifier?.showResult(
                        apkUpdater.notifyId,
                        1,
                        ApkInstaller.createInstallPendingIntent(
                            apkUpdater.filePath,
                            apkUpdater.requestCode
                        )
                    )
                    ApkInstaller.install(file)
                    apkUpdater.callback?.onDownloadComplete(file.absolutePath, file)
                    md5Matched = true
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                md5Matched = false
            }

            // 校验失败
            if (!md5Matched) {
                notifyMd5Failed()
            }
        }

        fun notifyMd5Failed() {
            apkUpdater.notifier?.showResult(
                apkUpdater.notifyId,
                3,
                ApkInstaller.createLaunchPendingIntent(apkUpdater.requestCode)
            )
            apkUpdater.callback?.onFailure(-1, "apk的Md5校验失败")
        }

        override fun onError(e: java.lang.Exception?) {
            apkUpdater.notifier?.showResult(
                apkUpdater.notifyId,
                2,
                ApkInstaller.createLaunchPendingIntent(apkUpdater.requestCode)
            )
            Logger.i("XPage----onFail---下载失败----" + e?.message)
            apkUpdater.callback?.onFailure(-1, "下载失败")
        }

        override fun onDownloading(bytesRead: Long, contentLength: Long, speed: Long) {

            if (bytesRead > 0 && contentLength > 0) {
                // Integer percent with a floor of 1. For example, 5 of 1000 bytes gives 500/1000 =
                // 0, which is raised to 1; 512 of 1000 bytes gives 51.
                val percent = max((bytesRead * 100 / contentLength).toInt(), 1)
                // 阶段性回调
                val timeDiff = System.currentTimeMillis() - apkUpdater.lastUpdateTime
                // Reports only when the percent has risen by at least one and more than a second
                // has passed since the last report. Because startUpdate sets lastUpdateTime to 0,
                // the first reportable chunk always passes the time check.
                if (percent - apkUpdater.progress >= 1 && timeDiff > 1000L) {
                    apkUpdater.progress = percent
                    apkUpdater.lastUpdateTime = System.currentTimeMillis()

                    apkUpdater.notifier?.showProgress(apkUpdater.notifyId, apkUpdater.progress)
                    apkUpdater.callback?.onProgress(bytesRead, contentLength)
                }
            }
        }
    }

    /**
     * 开始任务
     */
    fun startDownload(updateEntity: UpdateEntity, isSilently: Boolean) {
        val file = File(filePath)

        // 本地软件存在，md5校验成功
        val md5 = file.md5File()

        // A file left by an earlier download is reused when its MD5 equals the expected value and
        // its signature matches. Otherwise execution falls through, and the new download
        // overwrites the same path.
        if (file.exists() && (md5 == updateEntity.versionDTO.md5X)) {
            val isVerify = ApkInstaller.verifySignature(file)
            if (isVerify) {
                notifier?.showResult(
                    notifyId, 1,
                    ApkInstaller.createInstallPendingIntent(filePath, requestCode)
                )
                // The listener hears of completion one second later on the main thread, while
                // installation starts immediately.
                Handler(Looper.getMainLooper()).postDelayed({
                    callback?.onDownloadComplete(filePath, file)
                }, 1000L)

                println("~~~安装包已存在直接安装")
                ApkInstaller.install(file)
                return
            }
        }

        // An empty URL ends the update with a toast, result code 2 and a failure report, and no
        // download task is started.
        if (TextUtils.isEmpty(updateEntity.versionDTO.url)) {
            ToastUtil.show("下载地址错误~")
            "updateEntity.appUrl = " + updateEntity.versionDTO.url
            notifier?.showResult(
                notifyId,
                2,
                ApkInstaller.createLaunchPendingIntent(requestCode)
            )
            callback?.onFailure(-1, "下载地址错误")
            return
        }
        // isSilently receives the custom flag from startUpdate, so this toast appears only in
        // notification mode.
        if (!isSilently) {
            try {
                ToastUtil.show("正在下载新版APP，请稍候~")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Writes to apkDir/fileName, the same path as filePath, which the callback's file points
        // at.
        DownloadManager.getInstance().newTask()
            .setFileName(fileName)
            .setCacheDir(apkDir)
            .setUrl(updateEntity.versionDTO.url)
            .build()
            .setAutoRetry(true)
            .start(ApkDownloadCallback(file, this, updateEntity))
    }

    /**
     * 开始升级
     *
     * @param updateEntity 版本信息
     * @param custom       自定义升级
     */
    fun startUpdate(
        updateEntity: UpdateEntity,
        custom: Boolean,
        callback: UpdateListener?,
    ) {
        // 必须前台升级
        if (!custom) {
            // In notification mode a channel-based notifier is used from Android O on, and the
            // listener is dropped so that only the notification reports.
            notifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelNotifier(AppContextHolder.getInstance().app)
            } else {
                DefaultNotifier(AppContextHolder.getInstance().app)
            }
            this.callback = null
        } else {
            // 自定义升级
            notifier = null
            // In custom mode there is no notification, so progress and results reach only the
            // given listener, which may be null.
            this.callback = callback
        }

        try {
            progress = 0
            lastUpdateTime = 0
            // 开始下载
            notifier?.showDownloadStart(
                notifyId,
                ApkInstaller.createLaunchPendingIntent(requestCode)
            )

            startDownload(updateEntity, custom)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
