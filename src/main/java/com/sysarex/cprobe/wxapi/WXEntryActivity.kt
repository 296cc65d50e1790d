/*
 * Receives WeChat OpenSDK callbacks sent to this activity. It turns login-authorization results
 * into EventDispatcher events and logs mini-program launch replies. onStart builds the IWXAPI and
 * passes it the launching intent. onNewIntent reuses that instance for later intents, so it
 * depends on onStart having run first. Every call to onResp ends by finishing the activity,
 * whatever the response type.
 */
package com.sysarex.cprobe.wxapi

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.startup.WxApiHolder
import component.event.EventDispatcher

import util.Logger

import event.EventMessage

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Null until onStart creates it, and replaced with a new instance on every onStart.
     */
    private var api: IWXAPI? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls, including the one in onStart,
        // return it instead of the original launch intent.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(baseResp: BaseResp?) {
        // With a null baseResp neither branch matches, and the activity only finishes.
        if (baseResp?.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            val response = baseResp as WXLaunchMiniProgram.Resp
            Logger.log(
                "微信-extraData-" + response.extMsg
            )
        } else if (baseResp?.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val response = baseResp as SendAuth.Resp
            // The authorization code is not logged
            Logger.log("微信-授权登录-" + response.errCode)
            // Error codes other than these three dispatch nothing, so listeners get no event for
            // them.
            when (response.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The -101 event carries the authorization code as its payload. Refusal and
                    // cancel both use -102 and differ only in their message text.
                    EventDispatcher.getInstance().dispatch(
                        EventMessage(
                            -101,
                            response.code
                        )
                    )
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    EventDispatcher.getInstance().dispatch(
                        EventMessage(
                            -102,
                            "您拒绝了授权"
                        )
                    )
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    EventDispatcher.getInstance().dispatch(
                        EventMessage(
                            -102,
                            "您取消了授权"
                        )
                    )
                }
            }
        }
        this.finish()
    }

    /**
     * Runs on every start, so the handle is recreated and the current intent is handled again each
     * time. Exceptions from handleIntent are printed and swallowed, so the activity still starts.
     */
    override fun onStart() {
        super.onStart()
        api =
            WXAPIFactory.createWXAPI(this, WxApiHolder.WX_APP_ID, true)

        api?.let {
            try {
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
