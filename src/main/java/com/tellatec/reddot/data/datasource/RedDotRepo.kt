/*
 * Wraps each RedDotApi call in withContext so the blocking request runs on the given dispatcher,
 * which is IO by default. The suspending caller then resumes with the same nullable response.
 */
package com.tellatec.reddot.data.datasource

import com.tellatec.reddot.model.RedDotInfoResponse
import com.tellatec.reddot.model.ReportRedDotResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object RedDotRepo {

    /**
     * Passing another dispatcher changes only where the request runs, not what it returns.
     */
    suspend fun getCommonRedDot(dispatcher: CoroutineDispatcher = Dispatchers.IO): RedDotInfoResponse? {
        return withContext(dispatcher) {
            RedDotApi.fetchCommonRedDot()
        }
    }

    /**
     * 获取红点数据信息
     */
    suspend fun getRedDotInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO): RedDotInfoResponse? {
        return withContext(dispatcher) {
            RedDotApi.fetchUserRedDot()
        }
    }

    /**
     * 上报红点已读信息
     */
    suspend fun reportRedDot(
        id: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): ReportRedDotResponse? {
        return withContext(dispatcher) {
            RedDotApi.reportRedDot(id)
        }
    }


}
