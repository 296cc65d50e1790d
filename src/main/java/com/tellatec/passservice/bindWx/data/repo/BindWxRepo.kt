/*
 * Wraps the WeChat account API's bind and unbind calls as suspend functions. Each call runs on the
 * given dispatcher, IO by default, and its model is returned to the calling coroutine.
 */
package com.tellatec.passservice.bindWx.data.repo

import app.wechat.WeChatAccountApi
import com.tellatec.passservice.bindWx.data.model.BindWxModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BindWxRepo {
    //绑定微信
    suspend fun bindWX(map: Map<String,String>, dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): BindWxModel = withContext(dispatcher) {
         return@withContext WeChatAccountApi.bindWeChat(map)
    }
    //解绑微信
    suspend fun unbindWX(map: Map<String,String>, dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): BindWxModel = withContext(dispatcher) {
        return@withContext WeChatAccountApi.unbindWeChat(map)
    }

}
