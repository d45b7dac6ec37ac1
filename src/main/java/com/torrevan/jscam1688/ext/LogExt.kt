package com.torrevan.jscam1688.ext

object LogExt {

    // 输出日志
    fun logDebug(any: Any, des: String = "") {
        LogExtImpl.logDebug(des, any)
    }

    // 输出错误日志
    fun logError(any: Any, des: String = "") {
        LogExtImpl.logError(des, any)
    }
}
