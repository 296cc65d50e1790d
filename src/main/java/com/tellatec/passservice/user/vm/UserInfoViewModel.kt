/*
 * Backs the edit-profile screen. It turns the fixed grade map into selectable items and saves
 * profile changes, publishing the saved profile through saveInfoResult. Because the map is a
 * linkedMapOf, it keeps insertion order, so getGradeData("7") gives twelve items in id order with
 * only the seventh selected, and an unknown id selects none. updateUserInfo runs inside the base
 * view model's launch: it shows the shared loading dialog around the request, stores the result
 * with UserInfoManager, and only then publishes it.
 */
package com.tellatec.passservice.user.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.common.vm.CpViewModel
import com.tellatec.passservice.user.UserInfoManager
import com.tellatec.passservice.user.data.datasource.UserInfoRepo
import com.tellatec.passservice.user.data.model.SelectItemModel
import com.tellatec.passservice.user.data.model.UserInfoResponse
import util.ToastUtil

/**
 * Edit-profile screen: the grade list and saving the profile (passport/user/update).
 */
class UserInfoViewModel : CpViewModel() {

    /** grade id -> grade name */
    val gradeMap: Map<String, String> = linkedMapOf(
        "1" to "一年级", "2" to "二年级", "3" to "三年级", "4" to "四年级", "5" to "五年级",
        "6" to "六年级", "7" to "初一", "8" to "初二", "9" to "初三", "10" to "高一",
        "11" to "高二", "12" to "高三"
    )

    /**
     * A private mutable holder; the screen observes only the read-only saveInfoResult view of it.
     */
    private val _saveInfoResult = MutableLiveData<UserInfoResponse>()
    val saveInfoResult: LiveData<UserInfoResponse> = _saveInfoResult

    /** The grades as select items, the one with currentId selected. */
    fun getGradeData(currentId: String): List<SelectItemModel> =
        gradeMap.map { (id, name) -> SelectItemModel(id, name, id == currentId) }

    /**
     * The profile is stored through UserInfoManager before saveInfoResult fires, so observers read
     * the new data. If the repo call or the save throws, the rest of block does not run, which is
     * why error must hide the dialog itself.
     */
    fun updateUserInfo(params: Map<String, String>) {
        launch(
            block = {
                _showDialog.value = true
                val result = UserInfoRepo.updateUserInfo(params)
                UserInfoManager.saveUserInfo(result)
                _showDialog.value = false
                _saveInfoResult.value = result
            },
            error = {
                _showDialog.value = false
                ToastUtil.show(it.message)
            }
        )
    }
}
