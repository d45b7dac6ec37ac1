/*
 * Logs the name of each regular codec the device reports, making two passes over one list: first
 * all decoders, then all encoders.
 */
package com.belrilor.player.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object CodeUtils {

    /**
     * 获取当前设备的 MediaCodec 支持的解析信息
     */
    fun getSupportCodec() {
        // REGULAR_CODECS leaves out codecs meant only for special uses.
        val codecInfos: Array<out MediaCodecInfo> = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        Logger.d("获取手机解码Decoders:")

        for (codecInfo in codecInfos) {
            if (!codecInfo.isEncoder) {
                Logger.d(codecInfo.name)
            }
        }
        Logger.d("获取手机编码Encoders:")
        for (codecInfo in codecInfos) {
            if (codecInfo.isEncoder) {
                Logger.d(codecInfo.name)
            }
        }
    }
}
