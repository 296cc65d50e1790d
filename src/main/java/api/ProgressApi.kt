/*
 * Sends one blocking progress report per call and keeps no state between calls; the reply is
 * parsed into ProgressResponse.
 */
package api

import com.tellatec.report.ReportConfig
import com.tellatec.report.data.model.ProgressResponse
import download.DownloadManager

/**
 * Course-progress report: a blocking POST of the report's params to ReportConfig.URL with the
 * common params and the user's token. The reply is returned as parsed, whatever its code.
 */
internal object ProgressApi {
    /**
     * Joined to ReportConfig.URL with no separator added.
     */
    private const val PROGRESS_PATH = "study/progress/report"

    fun reportProgress(params: Map<String, String>): ProgressResponse {
        // Common params go on first, then the caller's; with no tokenProvider set, the
        // Authorization value passed is null.
        return DownloadManager.getInstance().doPost()
            .params(ReportConfig.commonReqParamProvider?.invoke())
            .params(params)
            .addHeader("Authorization", ReportConfig.tokenProvider?.invoke())
            .url(ReportConfig.URL + PROGRESS_PATH)
            .buildEvent()
            .execute(ProgressResponse::class.java)
    }
}
