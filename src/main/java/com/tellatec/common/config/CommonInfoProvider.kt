/*
 * Builds the map of device and app fields that ConfigManager attaches to its requests. Most values
 * are read through DeviceInfo from the application held in AppContextHolder, so APP.initApp must
 * have run first. Fixed codes fill product, sys, source and platform.
 */
package com.tellatec.common.config

import util.AppContextHolder
import com.alibaba.fastjson.JSON
import app.device.DeviceInfo

 interface CommonInfoProvider {

    companion object {

        /**
         * A new map is built on each call, so values such as the network name reflect the moment
         * of the call.
         */
        fun getCommonInfo(): Map<String, String> {
            // 使用 Map<String, String> 保证所有值都是 String 类型
            val commonInfo: MutableMap<String, String> = mutableMapOf()
            commonInfo["product"] = "1"
            commonInfo["sys"] = "1"
            commonInfo["screen"] =  DeviceInfo.getScreenSize(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["sysVersion"] = DeviceInfo.getOsVersion()
            commonInfo["imei"] = DeviceInfo.getDeviceId(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["source"] = "1"
            commonInfo["appVersion"] = DeviceInfo.getVersionName(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["dev"] =  DeviceInfo.getDeviceName()
            commonInfo["packageName"] =  DeviceInfo.getPackageName(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["from"] =  DeviceInfo.getChannel(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["netEnv"] = DeviceInfo.getNetWorkName(AppContextHolder.getInstance().app.applicationContext)
            commonInfo["platform"] = "3"
            return commonInfo
        }

        /** The common fields sent with every passport / ad request (the same as getCommonInfo). */
        fun getCommonReqParam(): Map<String, String> = getCommonInfo()

        fun getCommonInfoParams(): Map<String, String> {
            // 使用 Map<String, String> 保证所有值都是 String 类型
            return  mapOf<String, String>("CommonInfo" to JSON.toJSONString(getCommonInfo()))
        }
    }
}
