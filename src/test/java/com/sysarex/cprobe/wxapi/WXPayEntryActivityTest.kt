package com.sysarex.cprobe.wxapi

import com.tellatec.passservice.PassTest
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    @Test
    fun payResultReachesTheHandlerTheStartUpSets() {
        AppTest.startAfterConsent()
        val entry = PassTest.wechatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(entry.isFinishing)
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
    }
}
