/*
 * Copies ARouter route extras into the @Autowired fields of HybridWebActivity. title and url are
 * read only when the intent has extras, and needRefresh and showNav come from int extras; each
 * field keeps its current value when its key is absent.
 */
package com.pririvex.web.hybrid

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HybridWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a HybridWebActivity.
        val substitute = target as HybridWebActivity
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString(
            "title",
            substitute.title
        )
        substitute.webUrl = if (substitute.intent.extras == null) substitute.webUrl else substitute.intent.extras!!.getString(
            "url",
            substitute.webUrl
        )
        substitute.needRefresh = substitute.intent.getIntExtra("needRefresh", substitute.needRefresh)
        substitute.showNav = substitute.intent.getIntExtra("showNav", substitute.showNav)
    }
}
