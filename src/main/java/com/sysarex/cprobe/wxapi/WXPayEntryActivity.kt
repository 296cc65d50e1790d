/*
 * Receives WeChat OpenSDK pay results, forwards them to the handler held by WxApiHolder, then
 * closes. onStart creates the IWXAPI and processes the launching intent. onNewIntent reuses that
 * instance for later intents, so it depends on onStart having run first.
 */
package com.sysarex.cprobe.wxapi

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import app.startup.WxApiHolder

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {  }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay responses are forwarded. If no handler is registered the result is dropped,
            // but the activity still finishes below.
            WxApiHolder.getWxEventHandler()?.onResp(baseResp)
        }
        this.finish()
    }

    override fun onStart() {
        super.onStart()
        api = WXAPIFactory.createWXAPI(this, WxApiHolder.WX_APP_ID, true)
        api?.let {
            try {
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
