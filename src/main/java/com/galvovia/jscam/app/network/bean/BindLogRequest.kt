/*
 * Describes one device bind attempt and its outcome.
 */
package com.galvovia.jscam.app.network.bean

/**
 * Account, device, platform and both success flags are required; wait time, Wi-Fi details, error
 * fields and log file name may be null.
 */
data class BindLogRequest(
    val account: String,
    val deviceId: String,
    val platform: String,
    val bindSuccess: Boolean,
    val pingTgSuccess: Boolean,
    val bindWaitTime: Int?,
    val wiFiName: String?,
    val wiFiPwd: String?,
    val wiFiSignal: Int?,
    val errorCode: String?,
    val errorMsg: String?,
    val logFileName: String?
)
