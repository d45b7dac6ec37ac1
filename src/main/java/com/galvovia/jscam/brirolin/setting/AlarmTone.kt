package com.galvovia.jscam.brirolin.setting

// 数据模型类
data class AlarmTone(
    val id: Int,
    val content: String
)
