/*
 * Checks that a payment result delivered to the WeChat pay entry screen reaches the handler
 * registered in WxApiHolder, and that the screen then finishes. PassTest.wechatAnswers starts that
 * entry activity with a cancelled PayResp.
 */
package com.sysarex.cprobe.wxapi

import app.startup.WxApiHolder
import com.tellatec.passservice.PassTest
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    @Test
    fun payResultReachesTheRegisteredHandlerAndTheScreenCloses() {
        val results = mutableListOf<Int>()
        // Records each response's error code, so the test can check that exactly one arrived.
        WxApiHolder.wxEventHandler = object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq?) {}
            override fun onResp(resp: BaseResp?) { results.add(resp!!.errCode) }
        }
        try {
            val entry = PassTest.wechatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
            assertTrue(entry.isFinishing)
            assertEquals(listOf(BaseResp.ErrCode.ERR_USER_CANCEL), results)
        } finally {
            // The handler is a shared static field, so it is cleared even when an assertion fails,
            // to keep it from reaching other tests.
            WxApiHolder.wxEventHandler = null
        }
    }
}
