/*
 * Fetches the splash-screen advertisement and the pop-up dialog content, and reports on a pop-up,
 * each through one HTTP request whose result goes through ModelUnwrapper.unwrap before it is
 * returned. Every request carries the common request parameters, source set to "1" and an
 * Authorization header holding the login service's token. execute returns the model directly, so
 * each call blocks its calling thread.
 */
package com.tellatec.advertisingbusiness.data.datasource

import com.tellatec.advertisingbusiness.data.model.AdvertisingResponse
import com.tellatec.advertisingbusiness.data.model.OperationResponse
import com.tellatec.advertisingbusiness.data.model.OperationUpload
import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.common.config.HostConfig
import com.tellatec.common.interfaces.ILoginService
import app.net.ModelUnwrapper
import router.ARouterHelper
import download.DownloadManager

/**
 *  <pre>
 *      Description :广告数据源
 *  </pre>
 */
object AdvertisingDataSource {
    //开屏广告接口地址
    val SPLASH_SCREEN_URL: String = HostConfig.getBaseUrl() + "config/app/splash_screen"

    //弹窗信息接口地址
    val SPRING_FRAME_URL: String = HostConfig.getBaseUrl() + "config/app/spring_frame"

    //弹窗信息上报接口地址
    val REPORT_URL: String = HostConfig.getBaseUrl() + "config/app/report"

    /**
     * Resolved through the router only on the first request and then reused; if navigation returns
     * null, the service stays null, getToken is skipped and the Authorization header is given
     * null.
     */
    private val loginService by lazy {
        ARouterHelper.getInstance().build("/pass/login_service")
            .navigation() as ILoginService?
    }

    //获取开屏广告 信息
    fun getAdvertisingInfo(): AdvertisingResponse {
        // Uses GET, while the dialog and report requests below use POST with the same shared
        // parameters.
        val model = DownloadManager.getInstance().doGet()
            .params(CommonInfoProvider.getCommonReqParam())
            .param("source", "1")
            .url(SPLASH_SCREEN_URL)
            .addHeader("Authorization", loginService?.getToken())
            .buildEvent()
            .execute(AdvertisingResponse::class.java)
        return ModelUnwrapper.unwrap(model)
    }

    //开屏广告弹窗信息
    fun getOperateDialogInfo(): OperationResponse {
        val model = DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .param("source", "1")
            .addHeader("Authorization", loginService?.getToken())
            .url(SPRING_FRAME_URL)
            .buildEvent()
            .execute(OperationResponse::class.java)
        return ModelUnwrapper.unwrap(model)
    }

    //上传弹窗信息
    fun uploadDialogInfo(id: String, type: String): OperationUpload {
        // id and type are sent as extra parameters next to the common ones and source.
        val model = DownloadManager.getInstance().doPost()
            .params(CommonInfoProvider.getCommonReqParam())
            .param("source", "1")
            .addHeader("Authorization", loginService?.getToken())
            .url(REPORT_URL)
            .param("id", id)
            .param("type", type)
            .buildEvent()
            .execute(OperationUpload::class.java)
        return ModelUnwrapper.unwrap(model)
    }
}
