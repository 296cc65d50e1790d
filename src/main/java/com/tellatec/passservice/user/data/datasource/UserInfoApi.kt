/*
 * Sends authenticated POST requests that fetch the current user's profile or update it, and
 * unwraps each reply into a UserInfoResponse. Both calls attach the common request parameters and
 * put LoginManager.token in the Authorization header. They then call execute directly, which
 * blocks, so UserInfoRepo runs them on a background dispatcher.
 */
package com.tellatec.passservice.user.data.datasource

import com.tellatec.common.config.CommonInfoProvider
import com.tellatec.passservice.login.LoginManager
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.model.UserInfoResponse
import download.DownloadManager
import app.net.ModelUnwrapper

object UserInfoApi {
    /**
     * Both URLs are built once, when the object is first used, from the host known at that moment.
     */
    private val userInfoUrl: String = UserInfoManager.getHostUrl() + "passport/user/userinfo"
    private val updateUrl: String = UserInfoManager.getHostUrl() + "passport/user/update"

    fun fetchUserInfo(): UserInfoResponse {
        return ModelUnwrapper.unwrap(
            DownloadManager.getInstance().doPost().params(CommonInfoProvider.getCommonReqParam())
                .addHeader("Authorization", LoginManager.token)
                .url(userInfoUrl).buildEvent().execute(UserInfoResponse::class.java)
        )
    }

    /**
     * The caller's fields are sent in the same POST after the common parameters.
     */
    fun updateUserInfo(params: Map<String, String>): UserInfoResponse {
        return ModelUnwrapper.unwrap(
            DownloadManager.getInstance().doPost().params(CommonInfoProvider.getCommonReqParam())
                .params(params)
                .addHeader("Authorization", LoginManager.token)
                .url(updateUrl).buildEvent().execute(UserInfoResponse::class.java)
        )
    }
}
