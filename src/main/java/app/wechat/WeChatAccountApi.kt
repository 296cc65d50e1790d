package app.wechat

import app.net2.ModelUnwrapper
import com.tellatec.common.config.AppOptions
import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.passservice.bindWx.data.model.BindWxModel
import com.tellatec.passservice.login.LoginManager
import http.DownloadManager

object WeChatAccountApi {

    private val bindUrl = CommonInfoProvider.hosts.readHost + "passport/wechat/bind"
    private val unbindUrl = CommonInfoProvider.hosts.readHost + "passport/wechat/unbound"

    fun bindWeChat(params: Map<String, String>): BindWxModel {
        val response: BindWxModel = DownloadManager.getInstance()
            .doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.getToken())
            .url(bindUrl)
            .buildEvent()
            .execute(BindWxModel::class.java)
        return ModelUnwrapper.unwrap(response)
    }

    fun unbindWeChat(params: Map<String, String>): BindWxModel {
        val response: BindWxModel = DownloadManager.getInstance()
            .doPost()
            .params(AppOptions.CommonConfig.getCommonReqParam())
            .params(params)
            .addHeader("Authorization", LoginManager.getToken())
            .url(unbindUrl)
            .buildEvent()
            .execute(BindWxModel::class.java)
        return ModelUnwrapper.unwrap(response)
    }
}
