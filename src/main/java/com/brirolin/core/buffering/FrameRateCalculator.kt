/*
 * Estimates the real frame interval from when frames arrive. addFrame stores each frame with its
 * wall-clock receive time and drops records older than 1500 ms. At most once per 1500 ms it turns
 * the count and span of the remaining records into fps and a clamped interval in frameIntervalMs.
 * A break in sortNo, or a call to reset, clears the records, the interval and the calculation
 * clock. Both methods lock the instance, so all shared state changes under one lock.
 */
package com.brirolin.core.buffering

import com.tg.appcommon.android.TGLog

/**
 * 帧率计算器：按时间窗口维护最新帧记录，每个计算周期计算一次实际帧率和帧间隔。
 */
internal class FrameRateCalculator(private val buffering: VideoBuffering) {

    /** 缓存的帧记录 */
    private val frames = mutableListOf<FrameRecord>()

    /** 上次计算帧率的时间 */
    private var lastCalcTimeMs = 0L

    /** 最近一次计算出的帧间隔（毫秒）；0 表示尚未计算 */
    var frameIntervalMs: Long = 0L
        private set

    /** 上一帧的序号 */
    private var lastSortNo: Int = -1

    /**
     * 添加帧记录，并在达到计算频率时更新帧间隔。
     *
     * - 时间窗口：1500ms
     * - 计算频率：1500ms（每 1.5 秒计算一次）
     * - 最少样本：3 帧才触发计算
     *
     * @param timestamp 帧时间戳
     * @param sortNo 帧序号
     */
    @Synchronized
    fun addFrame(timestamp: Long, sortNo: Int) {
        // sortNo 不连续时重置计算器，避免帧率计算偏差。
        if (lastSortNo != -1 && sortNo != lastSortNo + 1) {
            TGLog.i(
                "VideoBuffering_", "[${buffering.instanceAddress}][FrameRateCalculator] " +
                        "sortNo discontinuity detected: last=$lastSortNo, current=$sortNo. " +
                        "Resetting calculator."
            )
            // A gap or repeat in sortNo, e.g. 7 after 5, clears everything and sets
            // frameIntervalMs back to 0. The current frame is then recorded as the first of a new
            // run, so a calculation can run as soon as three frames are held.
            reset()
        }
        lastSortNo = sortNo

        val now = System.currentTimeMillis()

        // 添加新帧记录
        frames.add(FrameRecord(timestamp, now, sortNo))

        // 清理过期记录
        val expiredThreshold = now - 1500L
        // The window is measured on receive time, not on the frame timestamp, so the result
        // reflects arrival rate.
        frames.removeAll { it.receiveTimeMs < expiredThreshold }

        // 每 1.5 秒计算一次帧间隔
        if (frames.size >= 3 &&
            (lastCalcTimeMs == 0L || now - lastCalcTimeMs >= 1500L)
        ) {
            if (frames.size >= 2) {
                // 使用窗口期内的帧
                val recentFrames = frames.filter { it.receiveTimeMs >= expiredThreshold }

                if (recentFrames.size >= 2) {
                    val frameCount = recentFrames.size
                    // The span runs from the oldest kept arrival to now, so it is at most 1500 ms.
                    // For example, 16 frames over 1500 ms give (16-1)*1000/1500 = 10 fps and an
                    // interval of 100 ms.
                    val timeSpanMs = now - recentFrames.first().receiveTimeMs

                    if (timeSpanMs > 0) {
                        val realFps = (frameCount - 1) * 1000.0f / timeSpanMs
                        // Three frames over 1500 ms give 1.33 fps and 750 ms, which the clamp
                        // below lowers to 200 ms.
                        val intervalFromFps = (1000.0f / realFps).toLong()
                        // 帧间隔异常保护：> 5 秒或非正值时无法准确计算，回退到 frameInterval
                        frameIntervalMs = if (intervalFromFps <= 5000L && intervalFromFps > 0L) {
                            // 限制到合理范围：16ms（60fps）~ 200ms（5fps）
                            intervalFromFps.coerceIn(16L, 200L)
                        } else {
                            buffering.frameInterval
                        }
                        if (!(intervalFromFps <= 5000L && intervalFromFps > 0L)) {
                            TGLog.i(
                                "VideoBuffering_", "[${buffering.instanceAddress}][FrameRateCalculator] " +
                                        "calculated interval abnormal (${intervalFromFps} ms), fallback to frameInterval: ${frameIntervalMs}ms"
                            )
                        }
                        TGLog.i(
                            "VideoBuffering_", "[${buffering.instanceAddress}][FrameRateCalculator] " +
                                    "计算周期: ${timeSpanMs}ms, 收到帧数: $frameCount, 帧率: ${String.format("%.2f", realFps)} fps, 帧间隔: ${frameIntervalMs}ms"
                        )
                    }
                }
            }

            // The clock advances even when the span is zero and nothing is computed, so the next
            // attempt waits another 1500 ms.
            lastCalcTimeMs = now
        }
    }

    /**
     * 重置所有状态。
     */
    @Synchronized
    fun reset() {
        frames.clear()
        frameIntervalMs = 0L
        lastCalcTimeMs = 0L
        lastSortNo = -1
    }
}
