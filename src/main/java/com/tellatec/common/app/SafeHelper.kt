/*
 * Runs two environment checks and reports each hit as an event through EventTracker. The first
 * tests the cache path for a virtual or cloned environment. The second reads the HTTP and HTTPS
 * proxy system properties. The proxy warning dialog is kept in the object's shared fields along
 * with the context it was built for, so a new dialog is built whenever a different context asks
 * for one.
 */
package com.tellatec.common.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import util.Logger
import com.alibaba.fastjson.JSON
import com.tellatec.common.config.ConfigSwitches
import com.tellatec.common.interfaces.ILoginService
import com.tellatec.common.interfaces.IUserInfoService
import java.io.File
import java.io.Serializable
import app.util.EventTracker

object SafeHelper {
    /**
     * Both fields live as long as the object, so the last context stays referenced until another
     * context replaces it.
     */
    private var proxyDialog: AlertDialog? = null
    private var proxyDialogContext: Context? = null


    /**
     * Serialized with fastjson into one JSON string, so these field names become the keys inside
     * the reported event value.
     */
    class VirtualDeviceInfo : Serializable {
        var uid: String = ""  // UID
        var cacheDir: String = ""   // 缓存路径
        var id = ""
        var display = ""
        var product = ""
        var device = ""
        var board = ""
        var cpu_abi = ""
        var cpu_abi2 = ""
        var manufacturer = ""
        var brand = ""
        var model = ""
    }

    // 虚拟环境
    fun reportVirtualDevice(context: Context, userInfoService: IUserInfoService): Boolean {
        val isVirtualEnv = isVirtualEnvironment(context)
        if (isVirtualEnv) {
            // 上报埋点
            val info = VirtualDeviceInfo()
            info.uid = userInfoService.getUid()
            info.cacheDir = context.cacheDir.absolutePath
            info.id = Build.ID
            info.display = Build.DISPLAY
            info.product = Build.PRODUCT
            info.device = Build.DEVICE
            info.board = Build.BOARD
            info.cpu_abi = Build.CPU_ABI
            info.cpu_abi2 = Build.CPU_ABI2
            info.manufacturer = Build.MANUFACTURER
            info.brand = Build.BRAND
            info.model = Build.MODEL
            val json = JSON.toJSONString(info)

            val map = mutableMapOf<String, Any>()
            map["virtual_device"] = json
            Logger.debug("-------json-------" + json)
            EventTracker.logEventWithParams(EventTracker.virtualDeviceTag, map)
        }
        return isVirtualEnv
    }

    private fun isVirtualEnvironment(context: Context): Boolean {
        try {
            val cachePath = context.cacheDir.absolutePath
            // A normal cache path such as /data/user/0/<package>/cache splits into six parts: "",
            // data, user, 0, <package>, cache. Any other count, or a segment at index 4 that
            // differs from the package name, is treated as a virtual environment.
            val split = cachePath.split(File.separator)
            if (split.size != 6) {
                Logger.debug("-----SafeHelper-----虚拟环境-----true-----$cachePath")
                return true
            }
            if (split[4] != context.packageName) {
                Logger.debug("-----SafeHelper-----虚拟环境-----true-----$cachePath")
                return true
            }
            Logger.debug("-----SafeHelper-----虚拟环境-----false")
            return false
        } catch (_: Exception) {
            return false
        }
    }

    // 代理
     fun isProxyEnabled(): Boolean {
        try {
            val proxyHost = System.getProperty("http.proxyHost")
            // A missing port property falls back to -1, which the checks below treat as unset. A
            // non-numeric port throws and ends in the catch, which returns false.
            val proxyPort = (System.getProperty("http.proxyPort") ?: "-1").toInt()

            val httpsProxyHost = System.getProperty("https.proxyHost")
            val httpsProxyPort = (System.getProperty("https.proxyPort") ?: "-1").toInt()

             var isProxySet = false
            // Either protocol alone is enough. A host without a port, or a port without a host,
            // does not count as a proxy.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                isProxySet = true
            }
            if (!TextUtils.isEmpty(httpsProxyHost) && httpsProxyPort != -1) {
                isProxySet = true
            }
            Logger.debug("-----SafeHelper-----是否代理-----$isProxySet")
            if (isProxySet) {
                EventTracker.logEvent(EventTracker.proxyTag)
            }
            return isProxySet
        } catch (_: Exception) {
            return false
        }
    }

    // 检测到代理
     fun showProxyWarning(context: Context, loginService: ILoginService ) {
        // The dialog is built once per screen and reused there. It shows only when a proxy is set,
        // the user is logged in and logging is on, and never twice while visible.
        val isProxySet = isProxyEnabled()
        if (isProxySet && loginService.isLoggedIn() && ConfigSwitches.isLogEnabled()) {
            // The flag is the remote switch: this logs out here and on the server.
            loginService.setLoggedIn(true)
            if (proxyDialog == null || proxyDialogContext !== context) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("提示")
                builder.setCancelable(false)
                builder.setMessage("检测到您正在使用网络代理，为了保证您的数据安全，请关闭网络代理重新登录！")
                builder.setPositiveButton("我知道了") { dialog, which ->
                    dismissDialog(dialog, which)
                }
                proxyDialog = builder.create()
                proxyDialogContext = context
            }
            // The dialog is non-null here because the branch above creates it when it is missing.
            if (!proxyDialog!!.isShowing) {
                proxyDialog?.show()
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
