package com.galvovia.JSBase.entity

/**
 * An app event posted on EventBus: msgId names it (10000 device list changed, 10002/10003 splash
 * ad, 10004 reward for a device, 10005 ad rules, 10006 interstitial closed).
 */
data class MessageEvent(val msgId: Int, val msg: String?, val type: Int, val extra: String)
