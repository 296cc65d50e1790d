package app.startup

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import util.Logger
import util.ToastUtil

object WxApiHolder {

    /** The app's one WeChat app id setting. */
    const val WX_APP_ID = "YOUR_WX_APP_ID"

    @JvmField
    var wxEventHandler: IWXAPIEventHandler? = null

    fun getWxEventHandler(): IWXAPIEventHandler? {
        return wxEventHandler
    }

    private var wxSdkType = 0
    private var wxAppId = ""

    /**
     * Stores the id and type and sets the handler that WXPayEntryActivity hands pay results to
     * (unless one is set already); no WeChat SDK call happens here.
     */
    fun register(context: Context, appId: String, sdkType: Int) {
        wxAppId = appId
        wxSdkType = sdkType
        if (wxEventHandler == null) {
            wxEventHandler = object : IWXAPIEventHandler {
                override fun onReq(req: BaseReq?) {}

                override fun onResp(resp: BaseResp?) {
                    Logger.log("微信-支付结果-" + resp?.errCode)
                    when (resp?.errCode) {
                        BaseResp.ErrCode.ERR_OK -> ToastUtil.show("支付成功")
                        BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.show("支付已取消")
                        else -> ToastUtil.show("支付失败")
                    }
                }
            }
        }
    }
}
