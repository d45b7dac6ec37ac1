package com.galvovia.jscam.app.network.bean

// 用户信息数据内容
data class UserInfoData(
    val nickName: String?, // 昵称
    val account: String?, // 账号
    val countryCode: String?, // 国家代码
    val avatarUrl: String? // 头像URL
)
