package com.tellatec.advertisingbusiness.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import f.a_2

class `AdvertisingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = a_2.d().h(
            SerializationService::class.java
        )
        val substitute = target as AdvertisingActivity
        substitute.startSource = substitute.intent.getIntExtra(
            "advertisingType", substitute.startSource
        )
    }
}
