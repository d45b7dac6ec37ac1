/*
 * Integer helpers for buffering: they derive a capture interval from timestamp and sort-number
 * gaps, scale it by playback speed, turn a threshold into a frame count, and turn a receive gap
 * into a rounded threshold. estimatedFrameIntervalFromFrames checks a frame pair and then
 * delegates to estimatedFrameInterval.
 */
@file:JvmName("VideoBufferingKt")

package com.brirolin.core.buffering

/**
 * 根据单帧时间戳和 sort_no 推导实际帧间隔（四舍五入）。
 *
 * 例如当前帧时间差是 100ms，但 sort_no 只增加 2，说明真实采集间隔约 50ms。
 * 结果不在 [minIntervalMs, maxIntervalMs] 范围内时返回 null。
 */
internal fun estimatedFrameInterval(
    timestampDeltaMs: Long,
    sortDelta: Int,
    minIntervalMs: Long = 16L,
    maxIntervalMs: Long = 200L,
): Long? {
    if (timestampDeltaMs <= 0L || sortDelta <= 0) {
        return null
    }
    // Adding half the divisor rounds to the nearest value: 100 ms over 3 steps gives (100+1)/3 =
    // 33 ms.
    val intervalMs = (timestampDeltaMs + sortDelta / 2L) / sortDelta
    return intervalMs.takeIf { it in minIntervalMs..maxIntervalMs }
}

/**
 * 用相邻两帧的 timestamp/sort_no 推导采集间隔。
 */
internal fun estimatedFrameIntervalFromFrames(
    hasPreviousFrame: Boolean,
    previousTimestamp: Long,
    previousSortNo: Int,
    currentTimestamp: Long,
    currentSortNo: Int,
    minIntervalMs: Long = 16L,
    maxIntervalMs: Long = 200L,
): Long? {
    // A sortNo of 0 or below counts as absent. A backwards sortNo or timestamp gives a
    // non-positive delta, for which estimatedFrameInterval returns null.
    if (!hasPreviousFrame || previousSortNo <= 0 || currentSortNo <= 0) {
        return null
    }
    return estimatedFrameInterval(
        timestampDeltaMs = currentTimestamp - previousTimestamp,
        sortDelta = currentSortNo - previousSortNo,
        minIntervalMs = minIntervalMs,
        maxIntervalMs = maxIntervalMs,
    )
}

/**
 * 根据倍速换算真实帧的处理间隔，2 倍速时间隔缩短一半，最小 1ms。
 */
internal fun playbackDispatchInterval(
    frameIntervalMs: Long,
    playbackSpeed: Int,
): Long {
    if (frameIntervalMs <= 0L) return 0L
    // A speed of 0 or below is treated as 1; 40 ms at 3x gives 13 ms.
    return (frameIntervalMs / playbackSpeed.coerceAtLeast(1)).coerceAtLeast(1L)
}

/**
 * 根据目标阈值和当前帧间隔计算需要攒的帧数（向上取整，至少 1 帧）。
 */
internal fun requiredBufferingFrames(
    thresholdMs: Long,
    frameIntervalMs: Long,
): Long {
    if (thresholdMs <= 0L || frameIntervalMs <= 0L) return 1L
    // Ceiling division: 500 ms at 66 ms per frame needs (500+65)/66 = 8 frames.
    return ((thresholdMs + frameIntervalMs - 1L) / frameIntervalMs).coerceAtLeast(1L)
}

/**
 * 将接收间隔转换为阈值。
 *
 * 加上 safetyMarginMs，并按 roundingStepMs 向上取整。
 */
internal fun thresholdForReceiveGap(
    receiveGapMs: Long,
    safetyMarginMs: Long,
    roundingStepMs: Long,
): Long {
    val target = (receiveGapMs + safetyMarginMs).coerceAtLeast(1L)
    if (roundingStepMs <= 1L) return target
    // With a gap of 370, a margin of 100 and a step of 50, the target is 470, which rounds up to
    // 500.
    return ((target + roundingStepMs - 1L) / roundingStepMs) * roundingStepMs
}
