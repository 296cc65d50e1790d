package com.tellatec.common.interfaces.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface InitManagerProvider : IProvider {
    /**
     * Both lists are passed as given; no length rules are set here.
     */
    fun setupConfig(name: String, tokenAry: List<String>, userAry: List<String>)
}
