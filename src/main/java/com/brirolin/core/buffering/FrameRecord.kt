package com.brirolin.core.buffering

/** One received frame as FrameRateCalculator keeps it: its timestamp, when it arrived, and its sort number. */
internal data class FrameRecord(
    val timestamp: Long,
    val receiveTimeMs: Long,
    val sortNo: Int,
)
