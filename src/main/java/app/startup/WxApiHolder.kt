package app.startup

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

object WxApiHolder {

    @JvmField
    var wxEventHandler: IWXAPIEventHandler? = null

    fun getWxEventHandler(): IWXAPIEventHandler? {
        return wxEventHandler
    }

    private var wxSdkType = 0
    private var wxAppId = ""

    /**
     * This only stores the id and type; no WeChat SDK call happens here.
     */
    fun register(context: Context, appId: String, sdkType: Int) {
        wxAppId = appId
        wxSdkType = sdkType
    }
}
