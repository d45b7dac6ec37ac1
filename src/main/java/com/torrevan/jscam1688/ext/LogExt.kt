package com.torrevan.jscam1688.ext

object LogExt {

    // The screens also call these as LogExt.logDebug(value, des).
    @JvmName("logDebugOf") fun logDebug(any: Any, des: String = "") = any.logDebug(des)
    @JvmName("logErrorOf") fun logError(any: Any, des: String = "") = any.logError(des)

    // 输出日志
    fun Any.logDebug(des: String = "") {
        LogExtImpl.logDebug(des, this)
    }

    // 输出错误日志
    fun Any.logError(des: String = "") {
        LogExtImpl.logError(des, this)
    }
}
