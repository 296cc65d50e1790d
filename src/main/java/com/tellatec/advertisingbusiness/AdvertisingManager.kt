/*
 * Shows a splash advertisement when the app returns to the foreground after being away long
 * enough. fetchAdvertisingInfo downloads the ad config in the background, stores the show switch
 * and the splash list as JSON in the sp_advertising preferences, and preloads the images. On
 * foreground, loadValidSplash reparses that JSON and picks a splash into cachedSplash. The ad
 * route then opens if enough seconds have passed since the last onBackground.
 */
package com.tellatec.advertisingbusiness

import android.text.TextUtils
import app.startup.FrontBackListener
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.tellatec.advertisingbusiness.data.model.AdvertisingSplash
import com.tellatec.advertisingbusiness.data.repo.AdvertisingRepo
import router.ARouterHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.AppContextHolder
import util.Logger
import util.PrefsHelper

object AdvertisingManager : FrontBackListener {

    /**
     * 上次进入后台的时间戳
     */
    private var backgroundTimestamp: Long = -1L

    /**
     * 缓存的开屏广告数据
     */
    private var cachedSplash: AdvertisingSplash? = null

    override fun onForeground() {
        Logger.info("应用到了前台")
        if (backgroundTimestamp == -1L) return

        // 判断是否间隔配置的时间
        val currentTime = System.currentTimeMillis() / 1000
        val elapsedTime = currentTime - backgroundTimestamp

        if (loadValidSplash()) {
            // With background_seconds 60, a 45-second absence keeps the ad hidden and 61 seconds
            // shows it; 30 is used when the value is null.
            if (elapsedTime > (cachedSplash?.background_seconds ?: 30)) {
                ARouterHelper.getRouter().build("/advertising/advertising")
                    .withInt("advertisingType", 1)
                    .navigation()
            }
        }
    }

    override fun onBackground() {
        Logger.info("应用到了后台")
        backgroundTimestamp = System.currentTimeMillis() / 1000
    }

    /**
     * 获取广告信息
     */
    fun fetchAdvertisingInfo() {
        // The switch and list change only after this coroutine finishes, and a null response
        // leaves them untouched.
        GlobalScope.launch {
            try {
                val advertisingResponse = AdvertisingRepo.getAdvertisingInfo()
                advertisingResponse?.apply {
                    // 保存开关状态
                    PrefsHelper.getPrefs("sp_advertising")
                        .put("advertising_is_show", isOpen)
                    // 保存原始JSON
                    val jsonArray = JSON.toJSON(splashs)
                    PrefsHelper.getPrefs("sp_advertising")
                        .putString("advertising_raw_json", jsonArray.toString())

                    // 预加载广告图片
                    splashs.forEach {
                        preloadImage(it.image)
                        preloadImage(it.detail_img)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception in the block, including from preloading, turns the switch off
                // until a later fetch succeeds.
                PrefsHelper.getPrefs("sp_advertising")
                    .put("advertising_is_show", false)
            }
        }
    }


    fun getCachedSplash(): AdvertisingSplash? {
        return cachedSplash
    }

    // 从缓存中查找当前时间有效的广告
    fun loadValidSplash(): Boolean {
        val isShow = PrefsHelper.getPrefs("sp_advertising")
            .getBoolean("advertising_is_show", false)
        // 无开关则不显示
        if (!isShow) return false
        val json = PrefsHelper.getPrefs("sp_advertising")
            .getString("advertising_raw_json")
        // 无数据则不显示
        if (TextUtils.isEmpty(json)) return false
        try {
            val splashs = JSON.parseArray<AdvertisingSplash>(json, AdvertisingSplash::class.java)
            if (splashs == null || splashs.size <= 0) return false
            // The first splash in stored order whose window contains now wins, even if later ones
            // also match.
            for (splash in splashs) {
                if (isInTimeRange(splash)) {
                    cachedSplash = splash
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Unparsable JSON also turns the switch off, so it is not reparsed on each foreground
            // until a fetch rewrites it.
            PrefsHelper.getPrefs("sp_advertising")
                .put("advertising_is_show", false)
            return false
        }
        return false
    }

    // 判断当前时间是否在广告的有效期内
    fun isInTimeRange(item: AdvertisingSplash): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        // Both ends are inclusive, so with start 100 and end 200 the times 100 and 200 match but
        // 201 does not.
        return currentTime in item.start_time..item.end_time
    }

    private fun preloadImage(url: String) {
        if (TextUtils.isEmpty(url)) return
        Glide.with(AppContextHolder.get().context)
            .load(url)
            .preload()
    }


}
