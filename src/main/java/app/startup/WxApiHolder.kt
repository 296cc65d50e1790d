/*
 * Keeps the WeChat app id constant and an optional event handler, and stores the app id and sdk
 * type given to register.
 */
package app.startup

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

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

    fun register(context: Context, appId: String, sdkType: Int) {
        wxAppId = appId
        wxSdkType = sdkType
    }
}
