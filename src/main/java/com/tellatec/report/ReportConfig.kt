/*
 * Holds the report module's global settings as mutable singletons, plus the check that decides
 * whether a stored progress record is complete enough to resend.
 */
package com.tellatec.report

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tellatec.report.room.model.ReportParamsBean

internal object ReportConfig {
    //服务地址
    lateinit var URL: String
    //用户登录token
    var tokenProvider: (() -> String?)? = null
    //用户账号id
    var accountIdProvider: (() -> String?)? = null
    //上报公共参数
    var commonReqParamProvider: (() -> Map<String?, String?>?)? = null

    /**
     * 是否是有效的完整上报信息
     */
    fun isValidParams(data: String?): Boolean {
        // Malformed, empty or null data counts as incomplete, so reportFailData deletes it
        // instead of stopping on it.
        val reportParamsBean = try {
            JSON.parseObject<ReportParamsBean>(
                data,
                ReportParamsBean::class.java
            )
        } catch (e: Exception) {
            null
        } ?: return false
        // Duration, courseId, lessonId and watermark must each be non-empty and not the literal
        // text "null". For example, {"duration":"30","courseId":"null",...} fails because courseId
        // holds the string null.
        return !(TextUtils.isEmpty(reportParamsBean.duration)
                || "null" == reportParamsBean.duration
                || TextUtils.isEmpty(reportParamsBean.courseId)
                || "null" == reportParamsBean.courseId
                || TextUtils.isEmpty(reportParamsBean.lessonId)
                || "null" == reportParamsBean.lessonId
                || TextUtils.isEmpty(reportParamsBean.watermark)
                || "null" == reportParamsBean.watermark)
    }

}
