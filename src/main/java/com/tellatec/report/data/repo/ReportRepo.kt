/*
 * Runs ProgressApi.reportProgress on the given dispatcher, IO by default, so callers suspend while
 * the request runs off their own thread.
 */
package com.tellatec.report.data.repo

import api.ProgressApi
import com.tellatec.report.data.model.ProgressResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReportRepo {
    suspend fun reportProgress(
        params: Map<String, String>,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) : ProgressResponse = withContext(dispatcher) {
        ProgressApi.reportProgress(params)
    }
}
