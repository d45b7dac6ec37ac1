/*
 * Detects dual-lens cameras by the cached device's product category and cuts two equal slices out
 * of a combined frame buffer.
 */
package com.galvovia.jscam.tuya.utils

import com.galvovia.jscam.app.utils.MMKVUtils

object DoubleCamUtils {

    /**
     * 判断是否双摄像头设备
     */
    fun isDoubleCamera(deviceId: String): Boolean {
        val deviceBean = MMKVUtils.getDeviceById(deviceId)
        // A missing device or product gives false, because null never equals the category string.
        return deviceBean?.productBean?.category == "smsxj"
    }

    /**
     * 分割双摄像头数据
     */
    fun splitYuvImage(yuvData: ByteArray): Pair<ByteArray, ByteArray> {
        val yuvLength = yuvData.size
        // Each slice is a quarter of the input: 1000 bytes give two 250-byte arrays copied from
        // offsets 0 and 250. Bytes from 500 on are not copied.
        val yuvLengthOneCamera = yuvLength / 4
        val leftYuvArray = ByteArray(yuvLengthOneCamera)
        System.arraycopy(yuvData, 0, leftYuvArray, 0, yuvLengthOneCamera)
        val rightYuvArray = ByteArray(yuvLengthOneCamera)
        System.arraycopy(yuvData, yuvLengthOneCamera, rightYuvArray, 0, yuvLengthOneCamera)
        return Pair(leftYuvArray, rightYuvArray)
    }

    fun ss() {}

}
