package com.torrevan.jscam1688.wxapi

// 微信登录结果事件
data class WechatEvent(
    val msg: String,
    val code : String,
    val state : String
)
