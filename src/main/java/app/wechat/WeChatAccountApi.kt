/*
 * Posts WeChat bind and unbind requests and returns the unwrapped BindWxModel. Both endpoints are
 * built once from the read host when the object is first used. Each call sends the common request
 * parameters, then the caller's, with the login token as Authorization, and passes the response
 * through ModelUnwrapper.unwrap.
 */
package app.wechat

import app.net.ModelUnwrapper
import com.tellatec.common.config.HostConfig
import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.passservice.bindWx.data.model.BindWxModel
import com.tellatec.passservice.login.LoginManager
import download.DownloadManager

object WeChatAccountApi {

    private val bindUrl = HostConfig.hosts.getReadHost() + "passport/wechat/bind"
    private val unbindUrl = HostConfig.hosts.getReadHost() + "passport/wechat/unbound"

    /**
     * Differs from unbindWeChat only in the target URL.
     */
    fun bindWeChat(params: Map<String, String>): BindWxModel {
        val response: BindWxModel = DownloadManager.getInstance()
            .doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.token)
            .url(bindUrl)
            .buildEvent()
            .execute(BindWxModel::class.java)
        return ModelUnwrapper.unwrap(response)
    }

    fun unbindWeChat(params: Map<String, String>): BindWxModel {
        val response: BindWxModel = DownloadManager.getInstance()
            .doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.token)
            .url(unbindUrl)
            .buildEvent()
            .execute(BindWxModel::class.java)
        return ModelUnwrapper.unwrap(response)
    }
}
