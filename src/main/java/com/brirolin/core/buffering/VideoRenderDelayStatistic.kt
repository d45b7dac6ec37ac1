package com.brirolin.core.buffering

/**
 * Keeps the timestamp of the last video frame received, against which render delay is measured.
 */
object VideoRenderDelayStatistic {
    @JvmStatic
    @Volatile
    var lastReceivedFrameTimestamp: Long = 0L
}
