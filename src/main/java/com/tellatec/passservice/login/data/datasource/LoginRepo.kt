/*
 * Wraps each LoginApi call in a suspend function that runs the blocking request on a dispatcher,
 * which is Dispatchers.IO unless the caller passes another. withContext suspends the calling
 * coroutine until the request finishes, then returns its result or rethrows its exception in that
 * coroutine, so a caller on the main thread does not block. Each method passes its params and
 * result through unchanged.
 */
package com.tellatec.passservice.login.data.datasource

import com.tellatec.passservice.login.data.model.IdentifyCodeResponse
import com.tellatec.passservice.login.data.model.LoginAuthMobileResponse
import com.tellatec.passservice.login.data.model.LoginResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoginRepo {
    suspend fun getIdentifyCode(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse {
        // The blocking LoginApi call runs on this dispatcher, not on the caller's thread. If a
        // caller passes a single-threaded dispatcher, these requests run one at a time on it.
        return withContext(dispatcher) {
            LoginApi.sendIdentifyCode(params)
        }
    }

    suspend fun getVoiceCode(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse {
        return withContext(dispatcher) {
            LoginApi.sendVoiceCode(params)
        }
    }

    suspend fun loginAuthMobile(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse {
        return withContext(dispatcher) {
            LoginApi.loginAuthMobile(params)
        }
    }

    suspend fun loginCommit(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginResponse {
        return withContext(dispatcher) {
            LoginApi.loginCommit(params)
        }
    }

    /**
     * Takes no params, because LoginApi reads the token from LoginManager itself.
     */
    suspend fun loginOut(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): IdentifyCodeResponse {
        return withContext(dispatcher) {
            LoginApi.loginOut()
        }
    }

    suspend fun loginWeiXin(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse {
        return withContext(dispatcher) {
            LoginApi.loginWeiXin(params)
        }
    }

    suspend fun wxBindMobile(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): LoginAuthMobileResponse {
        return withContext(dispatcher) {
            LoginApi.wxBindMobile(params)
        }
    }
}
