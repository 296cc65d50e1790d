/*
 * Keeps update settings in a singleton, reads a cached update description as JSON from a named
 * preferences file, and routes checkUpdate to one of three callbacks. setCacheKeys has to be
 * called before loading, because without both keys nothing is read.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tellatec.updateservice.model.UpdateEntity
import com.tellatec.updateservice.view.UpdateActivity
import store.DefaultUpdateStore
import store.UpdateStore
import util.PrefsHelper
import util.ToastUtil

object UpdateManager {

    var updateInfo: UpdateEntity? = null

    // SharedPreferences文件名
    var cacheName: String? = null

    // 存放具体业务数据的key
    var cacheKey: String? = null

    var updateStore: UpdateStore<UpdateEntity>

    //检查更新
    fun checkUpdate(forceUpdate: () -> Unit, normUpdate: () -> Unit, noUpdate: () -> Unit) {
        //加载更新信息
        loadUpdateInfo()
        if (updateInfo != null) {
            // isNew being false means an update is available, and isForce then chooses forceUpdate
            // over normUpdate.
            val newUpgrade = !updateInfo!!.isNew
            val forceUpgrade = updateInfo != null && updateInfo!!.isForce
            if (newUpgrade) {
                if (forceUpgrade) {
                    //强制更新
                    forceUpdate.invoke()
                } else {
                    //一般更新
                    normUpdate.invoke()
                }
            } else {
                noUpdate.invoke()
            }
        } else {
            ToastUtil.show("检查更新返回数据错误~")
            return
        }

    }

    fun loadUpdateInfo(): UpdateEntity? {
        // When the stored data is empty or fails to parse, updateInfo keeps its previous value,
        // and that value is what gets returned.
        return if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(cacheKey)) {
            val prefs = PrefsHelper.getInstance(cacheName)
            val data = prefs.getString(cacheKey!!)
            try {
                if (data.isNotEmpty()) {
                    updateInfo = JSON.parseObject(data, UpdateEntity::class.java)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            updateInfo
        } else {
            null
        }
    }


    /**
     * 打开更新弹窗
     */
    fun openUpdateActivity(context: Context) {
        context.startActivity(Intent(context, UpdateActivity::class.java))
    }

    /**
     * 设置本地存储缓存
     */
    fun setCacheKeys(spName: String, spKey: String): UpdateManager {
        cacheName = spName
        cacheKey = spKey
        return this
    }

    /**
     * updateStore gets a DefaultUpdateStore when the object is first accessed.
     */
    init {
        updateStore = DefaultUpdateStore()
    }


}
