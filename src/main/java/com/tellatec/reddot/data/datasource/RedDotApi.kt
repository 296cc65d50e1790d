/*
 * Builds three blocking HTTP calls for badge data against one server: a GET for home-page badges,
 * a GET for the signed-in user's badges, and a POST marking one badge as read. Each call reads the
 * base URL, shared parameters and, for the user calls, the token from RedDotManager providers at
 * call time. RedDotRepo runs these calls off the caller's thread.
 */
package com.tellatec.reddot.data.datasource

import android.text.TextUtils
import com.tellatec.reddot.RedDotManager
import com.tellatec.reddot.model.RedDotInfoResponse
import com.tellatec.reddot.model.ReportRedDotResponse
import download.DownloadManager
import app.net.unwrap

internal object RedDotApi {

    /**
     * These relative paths are appended to the provider's base URL by plain concatenation, so that
     * base must end with a separator.
     */
    private val USER_RED_DOT_INFO = "users/userBadges" //个人用户红点信息
    private val COMMON_RED_DOT_INFO = "home/badges" //首页C端用户红点信息
    private val REPORT_RED_DOT_INFO = "users/userBadges/read" //上报红点已读信息

    /**
     * This call sends no Authorization header, unlike the two user calls below.
     */
    fun fetchCommonRedDot(): RedDotInfoResponse? {
        return DownloadManager.getInstance()
            .doGet()
            .params(RedDotManager.commonReqParamProvider?.invoke())
            .url((RedDotManager.serverUrlProvider?.invoke()
                ?: "") + COMMON_RED_DOT_INFO)
            .buildEvent()
            .execute(RedDotInfoResponse::class.java)
            .unwrap<RedDotInfoResponse>()
    }

    fun fetchUserRedDot(): RedDotInfoResponse? {
        return DownloadManager.getInstance()
            .doGet()
            .params(RedDotManager.commonReqParamProvider?.invoke())
            .addHeader("Authorization", RedDotManager.tokenProvider?.invoke())
            .url((RedDotManager.serverUrlProvider?.invoke()
                ?: "") + USER_RED_DOT_INFO)
            .buildEvent()
            .execute(RedDotInfoResponse::class.java)
            .unwrap<RedDotInfoResponse>()
    }

    fun reportRedDot(id: String): ReportRedDotResponse? {
        // An empty or null id returns null without sending any request.
        if (TextUtils.isEmpty(id)) return null
        return DownloadManager.getInstance()
            .doPost()
            .params(RedDotManager.commonReqParamProvider?.invoke())
            .addHeader("Authorization", RedDotManager.tokenProvider?.invoke())
            .param("badgeId", id)
            .url((RedDotManager.serverUrlProvider?.invoke()
                ?: "") + REPORT_RED_DOT_INFO)
            .buildEvent()
            .execute(ReportRedDotResponse::class.java)
            .unwrap<ReportRedDotResponse>()
    }

}
