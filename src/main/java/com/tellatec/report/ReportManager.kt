/*
 * Sends lesson-progress reports and keeps failed ones in a local database for retry.
 * reportProgress puts the JSON under the key "data" and, if the request throws, saves it with the
 * current account id. reportFailData walks saved rows, deletes those that ReportConfig judges
 * incomplete, resends the rest and deletes the ones answered with code 200. Both launch on
 * GlobalScope with Dispatchers.IO, so they return at once and the work outlives the caller.
 */
package com.tellatec.report

import com.tellatec.report.data.repo.ReportRepo
import com.tellatec.report.room.ReportDatabase
import com.tellatec.report.room.model.ReportInfo
import com.tellatec.report.data.model.ProgressResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.AppContextHolder
import util.Logger

object ReportManager {

    /**
     * 上报课程进度
     */
    fun reportProgress(jsonString: String) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                //网络
                val data: MutableMap<String, String> = LinkedHashMap()
                data["data"] = jsonString
                Logger.log("-----上报接口-----$jsonString")
                // Only a thrown exception leads to local storage; a null or non-200 result
                // returned here is not saved.
                ReportRepo.reportProgress(data)
            } catch (e: Exception) {
                //本地
                Logger.log("-----上报接口报错-----" + e.message)
                // The row is tied to the account id read at failure time, which is null if no
                // provider is set.
                ReportDatabase.getInstance(AppContextHolder.get().context)
                    .reportDao().insert(ReportInfo(ReportConfig.accountIdProvider?.invoke(), jsonString))
            }
        }
    }

    /**
     * 上报本地失败的数据
     */
    fun reportFailData(list: MutableList<ReportInfo>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                for (reportInfo in list) {
                    val data: MutableMap<String, String> =
                        LinkedHashMap()
                    if (!ReportConfig.isValidParams(reportInfo.data)) {
                        Logger.log("-----上报接口----room----我被删除了----" + reportInfo.data)
                        ReportDatabase.getInstance(AppContextHolder.get().context)
                            .reportDao().delete(reportInfo)
                        continue
                    }
                    data["data"] = reportInfo.data
                    val result: ProgressResponse? = ReportRepo.reportProgress(data)
                    // Rows whose resend returns null or a code other than 200 stay stored for the
                    // next call.
                    if (result != null && result.code == 200) {
                        Logger.log("-----上报接口----room----成功----" + reportInfo.data)
                        ReportDatabase.getInstance(AppContextHolder.get().context)
                            .reportDao().delete(reportInfo)
                    }
                }
            } catch (e: Exception) {
                // One thrown exception ends the whole loop, so later rows in the list are not
                // tried this time.
                Logger.log("-----上报接口----room----报错----" + e.message)
            } finally {
                // The remaining count is looked up for the current account id, which may differ
                // from the accounts of the rows in the list.
                Logger.log(
                    "-----上报接口----room----本地剩余----" + ReportDatabase.getInstance(
                        AppContextHolder.get().context
                    ).reportDao().findByUserId(ReportConfig.accountIdProvider?.invoke()).size
                )
            }
        }
    }
}
