package com.pelrebex.sanguo.receiver

import cn.jpush.android.service.JCommonService

/**
 * 极光Service
 */
class JPushService : JCommonService()
