package com.tellatec.passservice.bindPhoneNumber.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHelper

class `BindPhoneNumberActivity$$ARouter$$Autowired` : ISyringe {
    private  var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouterHelper.getInstance().navigation(SerializationService::class.java)
        val fld_name = `object` as BindPhoneNumberActivity
        // Keeps the current wxOpenId when extras are missing or lack the "weiXinOpenid" key.
        fld_name.wxOpenId = fld_name.intent.extras?.getString("weiXinOpenid", fld_name.wxOpenId)
            ?: fld_name.wxOpenId
    }
}
