/*
 * Turns the blocking UserInfoApi calls into suspend functions that run them on the given
 * dispatcher, which is IO by default. The result is returned to the calling coroutine.
 */
package com.tellatec.passservice.user.data.datasource

import com.tellatec.passservice.user.data.model.UserInfoResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserInfoRepo {
    suspend fun getUserInfo(coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO): UserInfoResponse {
        return withContext(coroutineDispatcher) {
            UserInfoApi.fetchUserInfo()
        }
    }

    suspend fun updateUserInfo(
        params: Map<String, String>,
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
    ): UserInfoResponse {
        return withContext(coroutineDispatcher) {
            UserInfoApi.updateUserInfo(params)
        }
    }
}
