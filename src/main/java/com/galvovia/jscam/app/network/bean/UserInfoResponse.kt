package com.galvovia.jscam.app.network.bean

// 顶层响应结构
data class UserInfoResponse(
    val status: Int,
    val msg: String,
    val data: UserInfoData?
)
