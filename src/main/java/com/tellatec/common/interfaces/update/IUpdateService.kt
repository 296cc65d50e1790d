package com.tellatec.common.interfaces.update

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 升级服务接口
 */
interface IUpdateService : IProvider {
}
