/*
 * Registers JavaScript bridge handlers by method name into the handlers map inherited from
 * BaseBridge. Every handler takes the same five arguments: sync flag, callback id, callback name,
 * JSON parameters and a JsCallback. It returns a string or null as a direct result. Most handlers
 * reply through onJsCallback with status "0" on the normal path and "1" where a check fails. Some
 * hand the callback on to the login service or to an event receiver, which then does the replying.
 */
package com.pririvex.web.hybrid.bridge

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tellatec.common.AppServiceManager
import com.tellatec.common.WechatManager
import com.tellatec.common.config.CommonInfoProvider
import component.event.EventDispatcher
import event.EventMessage
import callback.JsCallback
import util.ScreenUtil
import statusbar.StatusBarUtil
import util.AppContextHolder
import util.DensityUtil
import util.Logger
import util.PrefsHelper
import util.ToastUtil
import java.util.LinkedHashMap

/**
 * 通用的JsBridge
 */
object CommonBridge : BaseBridge() {

    /**
     * 执行路由
     */
    val exeRouteHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val url = jsonParam?.getString("url")
            println("~~~执行路由地址~~$url")
            if (!TextUtils.isEmpty(url)) {
                // The page is acknowledged before exeRoute runs, so its callback fires before the
                // route starts.
                commonFlow?.onJsCallback(callbackId, "0", callbackName, "")
                commonFlow?.exeRoute(url, callbackId, callbackName)
            } else {
                // A null or empty url gets status "1" and no routing at all.
                commonFlow?.onJsCallback(callbackId, "1", callbackName, "")
            }
            null
        }

    /**
     * 获取H5设备信息
     */
    val deviceInfoHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val info: MutableMap<String, String?> = LinkedHashMap<String, String?>()
            info.putAll(CommonInfoProvider.getCommonInfo())

            // 计算nav_height：状态栏高度加44dp
            val context = AppContextHolder.getInstance().app
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
            val navigationBarHeight = DensityUtil.dpToPx(44f)
            val totalTopHeight = statusBarHeight + navigationBarHeight
            val deviceHeight = ScreenUtil.getScreenHeight(context)
            val navHeight = String.format("%.4f", totalTopHeight.toFloat() / deviceHeight)
            info.put("nav_height", navHeight)

            val json = JSON.toJSONString(info)
            commonFlow?.onJsCallback(callbackId, "0", callbackName, json)
            json
        }

    /**
     * 设置导航栏右上角
     */
    val navRightBtnHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val title = jsonParam?.getString("title")
            val titleColor = jsonParam?.getString("titleColor")
            val btnColor = jsonParam?.getString("btnColor")
            Logger.d("setNavRightBtn设置右上角title:" + title + "--titleColor:" + titleColor + "--btnColor：" + btnColor)
            val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
            map.put("title", title.toString())
            map.put("titleColor", titleColor.toString())
            map.put("btnColor", btnColor.toString())
            map.put("comFlow", if (commonFlow == null) "" else commonFlow)
            map.put("callbackId", callbackId.toString())
            map.put("callbackFunction", callbackName.toString())
            EventDispatcher.getInstance()
                .dispatch(EventMessage(1048641, map))
            ""
        }

    /**
     * 显示Toast
     */
    val toastHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            ToastUtil.show(jsonParam?.getString("content"))
            commonFlow?.onJsCallback(callbackId, "0", callbackName, "")
            ""
        }

    /**
     * 开启或关闭一键登录
     */
    val oneKeyLoginHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            if (jsonParam?.getString("status") == "1") {
                // Only the exact string "1" turns login on. This path hands the callback to the
                // login service and does not reply here.
                AppServiceManager.loginService
                    .login(callbackId, callbackName, commonFlow)
            } else {
                // Any other status, including a missing one, logs out without a callback to the
                // page.
                AppServiceManager.loginService.logout()
            }
            ""
        }

    /**
     * 跳转微信登陆
     */
    val wechatLoginHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            AppServiceManager.loginService
                .loginWithCode(callbackId, callbackName, commonFlow)
            ""
        }

    /**
     * 微信是否可用
     */
    val wechatInstalledHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val isAppInstalled = WechatManager.isAppInstalled()
            commonFlow?.onJsCallback(
                callbackId,
                if (isAppInstalled) "0" else "1",
                callbackName,
                if (isAppInstalled) "1" else "0"
            )
            ""
        }

    /**
     * 显示条款弹框
     */
    val clauseDialogHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            AppServiceManager.loginService
                .register(callbackId, callbackName, commonFlow)
            ""
        }

    /**
     * 保存token
     */
    val tokenHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val token = jsonParam?.getString("token")
            PrefsHelper.getPrefs("dybx_sp_common_config").put("token", token + "")
            println("获取token~~~")
            commonFlow?.onJsCallback(callbackId, "0", callbackName, "")
            ""
        }

    /**
     * 更新存活状态
     */
    val aliveStatusHandler: (Boolean?, String?, String?, JSONObject?, JsCallback?) -> String? =
        { syncJs: Boolean?, callbackId: String?, callbackName: String?, jsonParam: JSONObject?, commonFlow: JsCallback? ->
            val status = jsonParam?.getString("status")
            println("~~~~~存活情况$status")
            commonFlow?.onJsCallback(callbackId, "0", callbackName, "")
            EventDispatcher.getInstance()
                .dispatch(EventMessage(1048645, status))
            ""
        }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below every handler property. If it moved above them, null would be registered.
     */
    init {
        handlers.put("exeRouter", exeRouteHandler)
        // Adds nav_height, the share of screen height taken by the status bar plus 44dp, with four
        // decimals. For example, a 72px bar, 132px for 44dp and a 2340px screen give 204/2340 =
        // "0.0872". The JSON is both sent back and returned.
        handlers.put("getDeviceInfo", deviceInfoHandler)
        // Does not reply itself. Titles, colors and callback details go out as event 1048641 so
        // that the receiver can answer through comFlow. Missing values become the text "null"
        // through toString.
        handlers.put("setNavRightBtn", navRightBtnHandler)
        // Shows the content, then always acknowledges with "0".
        handlers.put("showToast", toastHandler)
        handlers.put("toggleOneKeyLogin", oneKeyLoginHandler)
        // This handler and showClauseDialog only pass the callback on to the login service.
        handlers.put("wechatLogin", wechatLoginHandler)
        // Installed gives status "0" with data "1", and not installed gives "1" with "0".
        handlers.put("isWechatInstalled", wechatInstalledHandler)
        handlers.put("showClauseDialog", clauseDialogHandler)
        // Stores the token under "token" in the "dybx_sp_common_config" preference group. A
        // missing token is saved as "null" because of the string concatenation.
        handlers.put("setToken", tokenHandler)
        // Acknowledges first, then dispatches the raw status as event 1048645.
        handlers.put("updateAliveStatus", aliveStatusHandler)
    }
}
