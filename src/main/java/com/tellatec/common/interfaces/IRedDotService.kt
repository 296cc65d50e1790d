/*
 * Declares a provider type that ARouter can look up; it has no methods.
 */
package com.tellatec.common.interfaces

import com.alibaba.android.arouter.facade.template.IProvider

interface IRedDotService : IProvider {

}
