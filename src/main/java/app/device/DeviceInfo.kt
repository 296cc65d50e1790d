/*
 * Static helpers that report device, app and display facts as values or strings. Most read Build
 * fields, the context's display metrics or its PackageManager entry. Harmony detection and the
 * Harmony version go through reflection, and getDeviceName combines brand, model and
 * getHarmonyVersion's optional suffix. Failures fall back to defaults rather than propagating.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import util.AppUtils
import channel.ChannelUtils
import com.tellatec.common.config.utils.NetHelper
import kotlin.math.roundToInt

class DeviceInfo {
    companion object {
        /**
         * dp 转成 px
         */
        fun dpToPx(context: Context, dpValue: Float): Int {
            val displayMetrics = context.resources.displayMetrics
            // Rounds to the nearest pixel: 16 dp at density 2.75 is 44.0, giving 44.
            return (dpValue * displayMetrics.density).roundToInt()
        }

        fun getVersionName(context: Context) = getPackageInfo(context)?.versionName ?: ""

        /**
         * The !! makes this throw NullPointerException if ChannelUtils returns null.
         */
        fun getChannel(context: Context): String = ChannelUtils.getChannel(
            context,
            "online"
        )!!

        /**
         * Brand Foo and model Bar give Foo_Bar, or Foo_Bar_Harmony_3.0 when isHarmony is true and
         * the version property reads 3.0.
         */
        fun getDeviceName() = "${getBrand()}_${getModel()}${getHarmonyVersion()}"

        fun getScreenSize(context: Context) = "${getScreenWidth(context)}_${getScreenHeight(context)}"

        fun getBrand() = Build.BRAND

        fun getDeviceId(context: Context?): String = AppUtils.getDeviceId(context)

        fun getModel() = Build.MODEL

        fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

        /**
         * 鸿蒙系统时返回鸿蒙版本后缀，否则返回空串
         */
        fun getHarmonyVersion(): String {
            if (!isHarmony()) {
                return ""
            }

            return "_Harmony_" + getHarmonyOsVersion()
        }

        /**
         * 鸿蒙系统版本
         */
        fun getHarmonyOsVersion(): String {
            return getSystemProperty("hw_sc.build.platform.version", "")
        }

        fun getNetWorkName(context: Context): String = NetHelper.getNetWorkName(context)

        fun getPackageInfo(context: Context): PackageInfo? {
            var packageInfo: PackageInfo? = null
            // Returns null when the package is not found, which getVersionName and getPackageName
            // turn into their fallbacks.
            try {
                packageInfo = context.packageManager
                    .getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return packageInfo
        }

        fun getPackageName(context: Context): String {
            val info = getPackageInfo(context)
            return info?.packageName ?: "org.example.app"
        }

        /**
         * 读取系统属性，为空或读取失败时返回默认值
         */
        fun getSystemProperty(key: String, defaultValue: String): String {
            var value = defaultValue
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                // The hidden static SystemProperties.get(String) is reached by reflection, so the
                // receiver passed to invoke is ignored. Any Throwable, including a missing method,
                // keeps the default.
                val getMethod = systemProperties.getDeclaredMethod(
                    "get",
                    String::class.java
                )
                val property = getMethod.invoke(systemProperties, key) as String
                if (!TextUtils.isEmpty(property)) {
                    value = property
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return value
        }

        fun getScreenHeight(context: Context) = getDisplayMetrics(context).heightPixels

        fun getScreenWidth(context: Context) = getDisplayMetrics(context).widthPixels

        /**
         * 获取设备系统版本号
         */
        fun getOsVersion(): String = Build.VERSION.RELEASE

        /**
         * 是否为鸿蒙系统
         */
        fun isHarmony(): Boolean {
            var isHarmony = false
            try {
                val buildEx = Class.forName("com.huawei.system.BuildEx")
                val method = buildEx.getMethod("getOsBrand")
                // Only an OS brand of harmony, compared ignoring case, counts; a missing class or
                // method lands in the empty catch and leaves false.
                isHarmony = "harmony".equals(method.invoke(buildEx).toString(), ignoreCase = true)
            } catch (t: Throwable) {
            }

            return isHarmony
        }
    }
}
