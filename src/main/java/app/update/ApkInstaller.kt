/*
 * Builds the intents for installing a downloaded APK and for relaunching the app, and checks
 * whether an APK archive is signed like the running app. createInstallIntent feeds two callers:
 * install, which starts it at once from the application context, and createInstallPendingIntent,
 * which wraps it for a notification. verifySignature reads the first signer of the installed
 * package and of the archive through signatureFlags and firstSignature. Those two helpers pick the
 * signing API by SDK level, and verifySignature then compares the MD5 digests of the two signers.
 */
package app.update

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import encrypt.HashUtils
import java.io.File
import util.AppContextHolder
import util.AppUtils

object ApkInstaller {

    /**
     * 创建安装广播的intent
     *
     * @param destApk 安装包路径文件
     */
    fun createInstallIntent(destApk: File): Intent {
        val app = AppContextHolder.getInstance().app
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                FileProvider.getUriForFile(app, getAuthority(), destApk),
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(destApk),
                "application/vnd.android.package-archive"
            )
        }
        // Added after setFlags because setFlags replaces every flag already set. NEW_TASK is
        // needed because install starts this intent from the application context rather than from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun createInstallPendingIntent(downloadPath: String, requestCode: Int): PendingIntent {
        val intent = createInstallIntent(File(downloadPath))
        return PendingIntent.getActivity(
            AppContextHolder.getInstance().app, requestCode, intent, 0
        )
    }

    /**
     * 启动App的intent
     */
    fun createLaunchPendingIntent(requestCode: Int): PendingIntent {
        val app = AppContextHolder.getInstance().app
        val intent: Intent?

        intent = app.packageManager.getLaunchIntentForPackage(app.packageName)?.apply {
            action = Intent.ACTION_VIEW
        }?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }?.apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return PendingIntent.getActivity(
                AppContextHolder.getInstance().app,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
    }

    /**
     * 验证apk签名是否正确
     * @param apk apk
     */
    fun verifySignature(apk: File?): Boolean {
        // Stays false unless both signatures are found and their digests match. A missing file, an
        // archive with no readable signer, or any exception all yield false.
        var result = false
        val app = AppContextHolder.getInstance().app
        if (apk != null && apk.exists()) {
            // 取不到签名或出错时视为不通过
            try {
                val flags = signatureFlags()
                val selfSigs = firstSignature(
                    app.packageManager.getPackageInfo(
                        AppUtils.getPackageName(),
                        flags
                    )
                )

                val packageInfo =
                    app.packageManager.getPackageArchiveInfo(
                        apk.absolutePath,
                        flags
                    )
                val newSigs: Signature? = firstSignature(packageInfo)

                if (selfSigs != null && newSigs != null) {
                    result =
                        HashUtils.toMd5(selfSigs.toByteArray()) == HashUtils.toMd5(newSigs.toByteArray())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        return result
    }

    @Suppress("DEPRECATION")
    private fun signatureFlags(): Int {
        // GET_SIGNING_CERTIFICATES exists from Android P on; earlier levels use the deprecated
        // GET_SIGNATURES, and firstSignature reads the field that matches.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            PackageManager.GET_SIGNATURES
        }
    }

    @Suppress("DEPRECATION")
    private fun firstSignature(info: PackageInfo?): Signature? {
        if (info == null) return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val signingInfo = info.signingInfo
            if (signingInfo != null) {
                // With several signers the current content signers are used; with a single signer
                // the first entry of its certificate rotation history is taken.
                val signers = if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
                if (signers != null && signers.isNotEmpty()) return signers[0]
            }
        }
        // Reached below P, or when signingInfo is absent or empty; returns null if the package
        // carries no signatures.
        return info.signatures?.firstOrNull()
    }

    fun getAuthority(): String {
        return AppContextHolder.getInstance().app.packageName + ".fileprovider"
    }

    fun install(file: File) {
        AppContextHolder.getInstance().app.startActivity(
            createInstallIntent(file)
        )
    }

}
