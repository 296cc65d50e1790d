/*
 * Declares one argument-free report call that can be resolved through ARouter.
 */
package com.tellatec.common.interfaces.report

import com.alibaba.android.arouter.facade.template.IProvider

interface IReportService : IProvider {
    fun report()
}
