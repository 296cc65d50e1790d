/*
 * Fetches operation dialog data in the background, stores it in a shared field, then dispatches
 * event 1048592. For type 2 with a background image, OperationImageListener sends the event after
 * Glide preloads the image. Otherwise the event is sent at once on the main thread.
 * uploadDialogInfo reports a dialog id and type without returning the result.
 */
package com.tellatec.advertisingbusiness

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.tellatec.advertisingbusiness.data.model.OperationResponse
import com.tellatec.advertisingbusiness.data.repo.AdvertisingRepo
import component.event.EventDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AppContextHolder
import util.Logger
import event.EventMessage

object OperateManager {
    /**
     * Overwritten by each successful fetch, even with null.
     */
    private var operationResponse: OperationResponse? = null

    @JvmStatic
    fun getOperationResponse(): OperationResponse? {
        return operationResponse
    }

    @JvmStatic
    fun setOperationResponse(data: OperationResponse?) {
        operationResponse = data
    }

    fun fetchOperationDialogInfo() {
        GlobalScope.launch {
            try {
                val operationDialogInfo = AdvertisingRepo.getOperateDialogInfo()
                setOperationResponse(operationDialogInfo)
                val imageUrl = getOperationResponse()?.operation?.bg_image
                val type = getOperationResponse()?.operation?.type
                // A null response or a missing image takes the else branch, so the event still
                // fires.
                if (type == 2 && !TextUtils.isEmpty(imageUrl)) {
                    Glide.with(AppContextHolder.get().context)
                        .load(imageUrl)
                        .listener(OperationImageListener())
                        .preload()
                } else {
                    withContext(Dispatchers.Main) {
                        EventDispatcher.getInstance()
                            .dispatch(EventMessage(1048592, null))
                    }
                }
            } catch (e: Exception) {
                // On failure the previous response stays stored and no event is sent.
                e.printStackTrace()
            }
        }
    }

    fun uploadDialogInfo(id: String, type: String) {
        GlobalScope.launch {
            try {
                AdvertisingRepo.uploadDialogInfo(id, type)
                Logger.info("上报成功")
            } catch (e: Exception) {
                Logger.info("上报失败")
                e.printStackTrace()
            }
        }
    }

}
