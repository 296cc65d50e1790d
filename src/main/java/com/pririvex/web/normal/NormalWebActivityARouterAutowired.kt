/*
 * Fills NormalWebActivity's url and title fields from the extras of the intent that launched it.
 * Each field keeps its current value when there are no extras or its key is missing.
 */
package com.pririvex.web.normal

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the "url" and "title" extras into NormalWebActivity, in the form arouter-compiler writes.
 */
class `NormalWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if inject is given anything but a NormalWebActivity.
        val substitute = target as NormalWebActivity
        // getString with a default returns the field's current value when the key is absent, so a
        // url preset on the activity survives a launch that does not carry one.
        substitute.url = if (substitute.intent.extras == null) substitute.url else substitute.intent.extras!!.getString(
            "url",
            substitute.url
        )
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString(
            "title",
            substitute.title
        )
    }
}
