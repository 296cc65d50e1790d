/*
 * Fetches remote config and update data on GlobalScope coroutines through DownloadManager. Callers
 * chain addKey, setRequestUrl and setSpName before calling requestConfig. That call sends every
 * key with its last stored version, stores each returned config_data under its key, and saves the
 * versions as the stamp object. checkUpdate and channelReporting post to fixed paths on the read
 * host.
 */
package com.tellatec.common.config

import android.text.TextUtils
import util.Logger
import util.NetworkUtils
import util.PrefsHelper
import com.alibaba.fastjson.JSON
import component.event.EventDispatcher
import download.DownloadManager
import event.EventMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object ConfigManager {
    /**
     * One shared instance backs the object, so every caller's keys collect in one set and
     * duplicates are dropped.
     */
    class ConfigSettings {
        var spName: String = "config"
        var requestUrl: String? = null
        val keys: MutableSet<String> = mutableSetOf()
    }

    private val settings = ConfigSettings()


    fun addKey(key: String): ConfigManager {
        settings.keys.add(key)
        return this
    }

    fun setRequestUrl(requestUrl: String): ConfigManager {
        settings.requestUrl = requestUrl
        return this
    }

    fun setSpName(name: String): ConfigManager {
        settings.spName = name
        return this
    }

    // 只请求更新
    fun checkUpdate(token: String) {
        GlobalScope.launch {
            try {
                // Returns quietly when offline, with no event dispatched.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return@launch
                }
                println("~~~~升级请求地址～～" + (HostConfig.hosts.getReadHost() + "v1/version/check"))
                val result = DownloadManager.getInstance().get().addHeader("Authorization", "Bearer $token").params(CommonInfoProvider.getCommonInfoParams()).url(HostConfig.hosts.getReadHost() + "v1/version/check").execute().parseAs(ConfigModel::class.java)

                println("升级请求结果~~~" + result + "~~~" + result?.code + "~~" + result?.data)
                println("升级请求结果2~~~" + result + "~~~" + result?.code + "~~" + result?.data)

                // Only code 200 with non-empty data stores the raw data and dispatches event
                // 1048644. Any other result only prints its code.
                if (result != null && result.code == 200 && !TextUtils.isEmpty(result.data)) {
                    PrefsHelper.getPrefs("config")
                        .putString("dbj_android_update_config", result.data)
                    EventDispatcher.getInstance()
                        .dispatch(EventMessage(1048644, ""))
                } else if (result != null) {
                    println("检查更新错误码~~~:" + result.code)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("升级请求结果异常~~~" + e.message)
            }
        }
    }


    fun resetOpenInstallBind() {
        PrefsHelper.getPrefs("sp_main").putString("OPEN_INSTALL_BIND_TYPE", "0")
        PrefsHelper.getPrefs("sp_main").putString("OPEN_INSTALL_BIND_DATA", "")
    }

    // 存储Modify_ver
    fun requestConfig() {
        // Both collections are filled inside the coroutine. keyMap starts with the sent versions,
        // so a key the server omits keeps its old stamp when the map is saved.
        val keyList = mutableListOf<ConfigKey>()
        val keyMap = mutableMapOf<String, String>()
        GlobalScope.launch {
            try {
                val stampMaps =
                    PrefsHelper.getPrefs(settings.spName).getObject("stamp", Map::class.java)
                if (stampMaps == null) {
                    // 首次进来,传空table
                    settings.keys.forEach {
                        var item = ConfigKey(it, "")
                        keyList.add(item)
                        keyMap[it] = item.modify_ver
                    }
                    Logger.debug("----config---request---first---")
                } else {
                    // 较正常的http请求
                    settings.keys.forEach {
                        var stamp = stampMaps[it]

                        // A key missing from the stored stamps is sent with an empty string, just
                        // as on the first request.
                        var stampStr = if (stamp == null) "" else stamp.toString()
                        var item = ConfigKey(it, stampStr)
                        keyList.add(item)
                        keyMap[it] = item.modify_ver
                    }
                    Logger.debug("----config---request---normal---")
                }
                val keywords = JSON.toJSONString(keyList)
                Logger.debug("----config---request---keyList---$keywords")
                val result = DownloadManager.getInstance().post().url(settings.requestUrl)
                    .addFields(CommonInfoProvider.getCommonInfo()).addParam("keywords", keywords)
                    .execute().parseAs(ConfigModel::class.java)
                var isSave = false
                if (result != null && result.code == 200) {
                    val data = result.data
                    // Throws if data is not a valid JSON object string, which sends control to the
                    // catch.
                    val jsonObject = JSONObject(data)
                    // Only keys present in the response are overwritten. If none match, isSave
                    // stays false and the stamp is not rewritten.
                    settings.keys.forEach {
                        val item = jsonObject.optJSONObject(it)
                        if (item != null) {
                            isSave = true
                            PrefsHelper.getPrefs(settings.spName)
                                .putString(it, item.optString("config_data"))
                            val modifyVer = item.optString("modify_ver")
                            keyMap[it] = modifyVer
                        }
                    }
                    if (isSave) {
                        PrefsHelper.getPrefs(settings.spName).putObject("stamp", keyMap)
                        Logger.debug("----config---request---save---keyMap---")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure wipes the whole prefs file, stamps included, so the next request
                // goes out as a first request.
                PrefsHelper.getPrefs(settings.spName).clear()
                Logger.error(
                    "----config---request---error---${e.message}"
                )
            } finally {
                // Dispatched after success, a null result and failure alike, so listeners get one
                // signal per request.
                EventDispatcher.getInstance().dispatch(EventMessage(1048594, null))
            }
        }
    }


    /**
     * Sends the token as the raw Authorization header, unlike checkUpdate, which adds the Bearer
     * prefix. It returns quietly when offline.
     */
    fun channelReporting(token: String, bindData: String, bind_type: String) {
        GlobalScope.launch {
            try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return@launch
                }
                val result =
                    DownloadManager.getInstance().post().addHeader("Authorization", token).url(
                        HostConfig.hosts.getReadHost()+"promotion/channel/bind"
                    ).addFields(CommonInfoProvider.getCommonInfo())
                        .addParam("channel_param", bindData).addParam("bind_type", bind_type).execute()
                        .parseAs(ConfigModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
