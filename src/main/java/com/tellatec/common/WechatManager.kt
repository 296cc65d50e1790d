/*
 * Wraps the WeChat OpenSDK API. On first use the object creates the IWXAPI with the application
 * context and app id, then registers the app. It also offers install checks, with a toast when
 * WeChat is missing, and sends OAuth authorization requests, which callers should send only after
 * an install check.
 */
package com.tellatec.common

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.startup.WxApiHolder
import util.AppContextHolder
import util.ToastUtil

object WechatManager {
    /**
     * The final true asks the SDK to check the app signature.
     */
    val api: IWXAPI = WXAPIFactory.createWXAPI(
        AppContextHolder.getInstance().app,
        WxApiHolder.WX_APP_ID,
        true
    )

    init {
        // 将该app注册到微信
        api.registerApp(WxApiHolder.WX_APP_ID)
    }

    fun isAppInstalled(): Boolean {
        return api.isWXAppInstalled
    }

    fun checkAppInstalled(): Boolean {
        if (api.isWXAppInstalled) {
            return true
        } else {
            ToastUtil.show("您未安装微信")
            return false
        }
    }

    fun sendAuthRequest() {
        // send oauth request
        val req = SendAuth.Req()
        // snsapi_userinfo asks for access to the user's profile, not just an identifier.
        req.scope = "snsapi_userinfo"
        // WeChat returns the state in its response, so the reply can be matched to this request.
        req.state = "wechat_sdk_demo_test"
        api.sendReq(req)
    }
}
