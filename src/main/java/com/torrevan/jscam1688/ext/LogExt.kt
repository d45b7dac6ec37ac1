package com.torrevan.jscam1688.ext

object LogExt {

    // 输出日志
    fun Any.logDebug(des: String = "") {
        LogExtImpl.logDebug(des, this)
    }

    // 输出错误日志
    fun Any.logError(des: String = "") {
        LogExtImpl.logError(des, this)
    }
}
