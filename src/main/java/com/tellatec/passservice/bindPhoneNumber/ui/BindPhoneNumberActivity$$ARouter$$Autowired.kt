/*
 * Fills BindPhoneNumberActivity.wxOpenId from the "weiXinOpenid" intent extra when inject is
 * called, and fetches a SerializationService through ARouterHelper on each call.
 */
package com.tellatec.passservice.bindPhoneNumber.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHelper

class `BindPhoneNumberActivity$$ARouter$$Autowired` : ISyringe {
    private  var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHelper.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or not a BindPhoneNumberActivity.
        val substitute = target as BindPhoneNumberActivity
        // With no extras, or with the key absent or null, the field keeps its current value.
        substitute.wxOpenId = substitute.intent.extras?.getString("weiXinOpenid", substitute.wxOpenId)
            ?: substitute.wxOpenId
    }
}
