package com.galvovia.jscam.app.network.bean

/**
 * Only deviceId, platform and the two status flags are required; every other field is nullable, so
 * a report can be built even when those values are unknown.
 */
data class ReportLogRequest(
    val deviceId: String,  // 设备 ID
    val platform:String,
    val isOnLine:Boolean,//连接是否在线
    val isPreviewSuccess:Boolean,//是否正常预览过
    val connectedTime:Int?,//连接花费时长
    val previewedTime: Int?,//预览使用时长
    val phoneSignal: Int?,//手机信号强度
    val deviceSignal:Int?, //设备信号强度
    val errorCode: Int?, //错误码
    val playType:Int?,//播放类型
    val errorMsg:String?,//错误信息
    val firmwareVersion: String?,  // 设备固件版本
    val sdCardStatus: Int?, // SD 卡状态
    val sdCardModel:String?, //SD 卡型号
    val app_version:String?,
    val log_file_name:String?,
    val iot_platform:Int?,
)
