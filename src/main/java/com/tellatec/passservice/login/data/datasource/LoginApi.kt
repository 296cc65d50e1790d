/*
 * Sends the login HTTP POST requests through DownloadManager and returns each parsed reply,
 * blocking the calling thread until it arrives. Each method builds its request in the same order:
 * common parameters, then the caller's map, then any fixed values, then the URL, and then runs
 * execute into a response class and passes the result to unwrap. Only loginCommit and loginOut add
 * LoginManager.token as an Authorization header. LoginRepo calls these methods from a coroutine
 * dispatcher.
 */
package com.tellatec.passservice.login.data.datasource

import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import app.net.unwrap
import download.DownloadManager

object LoginApi {
    /**
     * These URLs are built once, on first use of this object, so a later change to
     * LoginManager.hostUrl is not picked up. Paths are appended without a separator, so the
     * host URL must end with "/".
     */
    private val LOGIN_GET_CODE = "${LoginManager.hostUrl}passport/sms/send"
    private val LOGIN_COMMIT = "${LoginManager.hostUrl}passport/user/login"
    private val LOGIN_OUT = "${LoginManager.hostUrl}passport/login/logout"
    private val LOGIN_AUTH_MOBILE = "${LoginManager.hostUrl}mobile/auth"
    private val LOGIN_WEIXIN_LOGIN = "${LoginManager.hostUrl}passport/wechat/login"
    private val LOGIN_WEIXIN_BIND_MOBILE =
        "${LoginManager.hostUrl}passport/wechat/bind_mobile"
    private val LOGIN_GET_VOICE_CODE = "${LoginManager.hostUrl}passport/voice/send"

    /**
     * Asks the endpoint for a text code using the fields in params; sendVoiceCode and loginOut
     * reuse this reply type.
     */
    fun sendIdentifyCode(params: Map<String, String>): IdentifyCodeResponse {
       return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .url(LOGIN_GET_CODE)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java).unwrap()
    }

    /**
     * Builds the same request as sendIdentifyCode with a different endpoint, so both kinds of code
     * take the same params map.
     */
    fun sendVoiceCode(params: Map<String, String>): IdentifyCodeResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .url(LOGIN_GET_VOICE_CODE)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java).unwrap()
    }

    fun loginAuthMobile(params: Map<String, String>): LoginAuthMobileResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .param("source", "1")
            .url(LOGIN_AUTH_MOBILE)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java).unwrap()
    }

    fun loginCommit(params: Map<String, String>): LoginResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .param("source", "1")
            .addHeader("Authorization", LoginManager.token)
            .url(LOGIN_COMMIT)
            .buildEvent()
            .execute(LoginResponse::class.java).unwrap()
    }

    /**
     * Takes no params, so the request carries only the common parameters and the token header.
     */
    fun loginOut(): IdentifyCodeResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .addHeader("Authorization", LoginManager.token)
            .url(LOGIN_OUT)
            .buildEvent()
            .execute(IdentifyCodeResponse::class.java).unwrap()
    }

    fun loginWeiXin(params: Map<String, String>): LoginAuthMobileResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .param("source", "1")
            .url(LOGIN_WEIXIN_LOGIN)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java).unwrap()
    }

    /**
     * Takes the same extra parameter and reply type as loginWeiXin; only the endpoint differs.
     */
    fun wxBindMobile(params: Map<String, String>): LoginAuthMobileResponse {
        return DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .params(params)
            .param("source", "1")
            .url(LOGIN_WEIXIN_BIND_MOBILE)
            .buildEvent()
            .execute(LoginAuthMobileResponse::class.java).unwrap()
    }
}
