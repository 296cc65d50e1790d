/*
 * Injects route arguments into an AdvertisingActivity: it looks up the SerializationService
 * through the router, then copies the "advertisingType" intent extra into startSource.
 */
package com.tellatec.advertisingbusiness.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHelper

class `AdvertisingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouterHelper.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as AdvertisingActivity
        // The field's current value is the fallback, so startSource keeps -1 when the extra is
        // absent.
        substitute.startSource = substitute.intent.getIntExtra(
            "advertisingType", substitute.startSource
        )
    }
}
