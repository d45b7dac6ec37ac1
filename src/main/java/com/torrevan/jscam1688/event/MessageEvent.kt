package com.torrevan.jscam1688.event

/** A payment result posted on EventBus by the WeChat pay screen. */
data class MessageEvent(val message: String)
