package com.tellatec.common.jpush

import cn.jpush.android.service.JCommonService

/**
 * 推送服务。极光推送。
 */
class JGService : JCommonService()
