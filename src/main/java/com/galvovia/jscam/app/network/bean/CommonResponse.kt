/*
 * Generic status-and-message response whose optional data stays an untyped map.
 */
package com.galvovia.jscam.app.network.bean

data class CommonResponse(
    val status: Int,
    val msg: String,
    val data: Map<String, Any>?   // 解析后为Map结构
)
