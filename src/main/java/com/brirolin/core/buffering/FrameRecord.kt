package com.brirolin.core.buffering

/**
 * One received video frame as the frame-rate calculator keeps it: its stream timestamp, when it
 * arrived (elapsed ms) and its sequence number.
 */
internal data class FrameRecord(val timestamp: Long, val receiveTimeMs: Long, val sortNo: Int)
