package com.galvovia.jscam.ali.ota.bean

// 自定义 OTA 升级响应模型
data class OTAUpgradeResponse(
    val code: Int,
    val localizedMsg: String,
)
