/*
 * Holds the splash advert for the advertising screen. It reads the cached splash once, at
 * construction, into private MutableLiveData and publishes it as read-only showInfo; the value is
 * null when nothing is cached.
 */
package com.tellatec.advertisingbusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.data.model.AdvertisingSplash
import com.tellatec.common.vm.CpViewModel
import component.base.data.net.DException

class AdvertisingViewModel : CpViewModel() {
    private val _showInfo = MutableLiveData<AdvertisingSplash>()
    var showInfo: LiveData<AdvertisingSplash> = _showInfo

    init {
        // The value is set synchronously, so an observer gets it as soon as its lifecycle becomes
        // active.
        _showInfo.value = cachedSplash()
    }

    private fun cachedSplash(): AdvertisingSplash? {
        return AdvertisingManager.getCachedSplash()
    }

    override fun businessException(e: DException): Exception {
        TODO("Not yet implemented")
    }
}
