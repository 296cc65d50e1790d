/*
 * Router injector for BarchartActivity: inject casts its target and fills jsonStr from the intent
 * extra of that name.
 */
package com.pririvex.web.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHelper

class `BarchartActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouterHelper.getInstance().getService(SerializationService::class.java)
        val substitute = target as BarchartActivity
        // Null extras or a missing key keep the field's current value.
        substitute.jsonStr = substitute.intent.extras?.getString("jsonStr", substitute.jsonStr) ?: substitute.jsonStr
    }
}
