/*
 * Describes one cloud event: device, file, start and end seconds, type, plus mutable flags the
 * list uses for playback, checking, waiting and download state.
 */
package com.galvovia.jscam.ali.fragment.bean

data class CloudEventData(
    val deviceId: String,
    val describe: String?,
    val snapshotUrl: String?,
    val fileName: String,
    val startTime: Int,//文件上传时间开始（10位时间戳，精确到秒）
    val endTime: Int,  // 文件上传时间结束（10位时间戳，精确到秒）
    val eventType: Int,
    var selected: Boolean,//是否被选中
    var isPlaying: Boolean,//是否正在播放
    var progress: Int,//下载进度
    var isChecked: Boolean,
    var isWaiting: Boolean,
    var isDownloaded: Boolean,
    var retryCount: Int = 3
)
