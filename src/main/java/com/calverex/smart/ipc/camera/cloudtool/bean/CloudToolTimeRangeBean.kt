/*
 * Holds one device's alarm event range, its video start and end times, an encryption key and a
 * mutable index.
 */
package com.calverex.smart.ipc.camera.cloudtool.bean

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean

class CloudToolTimeRangeBean(
    var motionDetectionInfo: TimeRangeBean?, // 当前设备的报警事件
    val devId: String? = null,
    val encryptKey: String = "",
    var videoStartTime: Int = 0,
    var videoEndTime: Int = 0
) {
    var index: Int = 0
}
