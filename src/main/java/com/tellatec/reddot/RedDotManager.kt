/*
 * Fetches badge items from two repository calls at once and merges user items with any common
 * items not yet marked read. It broadcasts the merged list as JSON through the event dispatcher.
 * One in-memory response object holds the current list. getRedDotInfo replaces that list, and
 * reportRedDot removes entries from it and redispatches. Ids of read common items are kept under
 * one preferences key as a JSON string array, so later fetches filter them out. Both public entry
 * points run on GlobalScope and log any Exception instead of rethrowing it.
 */
package com.tellatec.reddot

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tellatec.reddot.data.datasource.RedDotRepo
import com.tellatec.reddot.model.RedDotBean
import com.tellatec.reddot.model.RedDotInfoResponse
import component.event.EventDispatcher
import event.EventMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Logger
import util.PrefsHelper

object RedDotManager {
    fun getRedDotInfo() {
        GlobalScope.launch {
            //流程：异步请求红点数据->合并数据列表->异步请求公共项->与已读存储的id比对->过滤已读列表->派发有效的全部数据
            try {
                val redDotList: MutableList<RedDotBean> = ArrayList()
                redDotList.clear()
                // Both requests start before either is awaited, so they run at the same time.
                // Outside the launch's job, a failed one throws at await into the catch below.
                val taskUser: Deferred<RedDotInfoResponse?> = async(SupervisorJob()) { RedDotRepo.getRedDotInfo() }
                val taskCommon: Deferred<RedDotInfoResponse?> = async(SupervisorJob()) { RedDotRepo.getCommonRedDot() }

                //用户级红点数据
                val userResult = taskUser.await()
                //公共项红点数据
                val commonResult = taskCommon.await()

                // Flagging user items as isUser sends them to the server branch of reportRedDot;
                // common items are only recorded locally.
                userResult?.list?.let {
                    for (redDot in it) {
                        redDot.isUser = true
                        redDotList.add(redDot)
                    }
                }
                commonResult?.let {
                    commonResult.list?.let {
                        //已读列表
                        val readRedDotIds = getReadRedDotIds()

                        //移除列表中已读的项
                        if (readRedDotIds.size != 0) {
                            val iterator = commonResult.list!!.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (readRedDotIds.contains(next.id)) {
                                    iterator.remove()
                                }
                            }
                        }
                        for (redDot in commonResult.list!!) {
                            redDotList.add(redDot)
                        }
                    }
                }
                // The shared list is replaced whole, with user items first and then the unread
                // common items.
                redDotInfo.list = redDotList
                dispatchRedDot()
            } catch (e: Exception) {
                Logger.d("------红点数据----获取数据异常------" + e.message)
            }
        }
    }

    /**
     * Each dispatch sends the complete current list, not only the change, so listeners can redraw
     * from that one payload.
     */
    private suspend fun dispatchRedDot() {
        withContext(Dispatchers.IO) {
            val json = JSON.toJSONString(redDotInfo.list)
            EventDispatcher.getInstance().dispatch(
                EventMessage(
                    1048577,
                    json
                )
            )
        }
    }

    //从存储读取已读项id
    private fun getReadRedDotIds(): MutableList<String> {
        // A missing key falls back to "[]", which parses to an empty list.
        val readRedDotStr = PrefsHelper.getPrefs("sp_reddot")
            .getString("main_read_red_dot", "[]")
        return JSON.parseArray(readRedDotStr, String::class.java)
    }

    //保存非用户项已经读过的id
    private fun saveReadRedDotId(id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        // The id is appended without a contains check, so a repeated call stores the same id
        // again.
        val readIds = getReadRedDotIds()
        readIds.add(id!!)
        PrefsHelper.getPrefs("sp_reddot")
            .putString("main_read_red_dot", JSON.toJSONString(readIds))
    }

    /**
     * 上报已读的红点
     * @param fromH5 上报来源判断（原生还是H5）
     */
    fun reportRedDot(fromH5: Boolean, id: String?) {
        GlobalScope.launch {
            try {
                // H5 reports match child ids nested under user items, while native reports match
                // top-level ids.
                if (fromH5) {
                    reportAndDispatch(id)
                    return@launch
                }

                run {
                    var i = 0
                    while (i < redDotInfo.list.size) {
                        val redDotBean = redDotInfo.list[i]
                        if (redDotBean.id.equals(id)) {
                            // A user item that still has children is neither reported nor removed
                            // here; its children must be cleared through the H5 path.
                            if (redDotBean.isUser) {
                                //用户级的上报
                                if (redDotBean.children == null || redDotBean.children!!.isEmpty()) {
                                    RedDotRepo.reportRedDot(redDotBean.badgeId)
                                    redDotInfo.list.removeAt(i)
                                    dispatchRedDot()
                                }
                            } else {
                                //公共项的上报
                                saveReadRedDotId(redDotBean.id)
                                redDotInfo.list.removeAt(i)
                                dispatchRedDot()
                            }
                            // Stopping at the first match means removeAt never shifts an index the
                            // loop still needs.
                            break
                        }
                        i++
                    }
                }
            } catch (e: Exception) {
                Logger.d("------红点数据----上报数据异常------" + e.message)
            }
        }
    }

    /**
     * This is mutated from separate GlobalScope coroutines that fetch and report, with no locking
     * in this object.
     */
    private val redDotInfo: RedDotInfoResponse = RedDotInfoResponse()

    var serverUrlProvider: (() -> String)? = null

    var commonReqParamProvider: (() -> Map<String, String>)? = null

    var tokenProvider: (() -> String)? = null

    private suspend fun reportAndDispatch(badgeId: String?) {
        // A null id is sent as an empty string, and a null response leaves local state unchanged.
        val response = RedDotRepo.reportRedDot(badgeId ?: "")
        if (response == null) {
            return
        }
        // The matching child is removed from each user parent that holds it. A dispatch happens
        // only when a parent's children become empty. For example, parent P with [c1, c2] keeps
        // [c2] silently after c1 is reported. Reporting c2 then removes P and dispatches.
        for (redDot in redDotInfo.list) {
            if (redDot.isUser) {
                val children = redDot.children
                if (children != null && !children.isEmpty()) {
                    for (child in children) {
                        if (child.id.equals(badgeId)) {
                            children.remove(child)
                            Logger.d("------红点数据----已移除子项------id----" + badgeId + "----所属父级----" + child.superId)
                            break
                        }
                    }
                    if (children.size == 0) {
                        redDotInfo.list.remove(redDot)
                        Logger.d("------红点数据----已移除父级---superId----" + redDot.id)
                        dispatchRedDot()
                        // Breaking right after removing the parent keeps the for loop from
                        // iterating over a list it has just changed.
                        break
                    }
                }
            }
        }
    }

}
