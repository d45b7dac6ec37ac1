/*
 * Tracks audio sends between start and stop. onAudioSend counts calls and PCM and encoded bytes,
 * and logs the first send with its sample rate and the delay since start. Each send also rearms a
 * 10-second timer on the main looper. When the timer fires ten or more seconds after the last
 * send, it logs the idle time and rearms every 10 seconds until a send or stop cancels it. stop
 * logs the totals and sets every counter back to zero.
 */
package com.brirolin.core.camera.base.tookit

import android.os.Handler
import android.os.Looper
import com.tg.appcommon.android.TGLog

/**
 * 音频发送监控：统计 PCM 数据和编码后数据的发送情况。
 */
class AudioSendMonitor(deviceId: String?, tag: String?) {
    private val deviceId = deviceId ?: "null"
    private val tag = tag ?: "AudioSendMonitor"

    private var active = false
    private var startTimeMs = 0L
    private var lastSendTimeMs = 0L
    private var firstSendLogged = false
    private var sendCount = 0L
    private var pcmBytes = 0L
    private var encodedBytes = 0L

    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            if (!active) {
                return
            }
            val lastTime = lastSendTimeMs
            // Before the first send, lastSendTimeMs is 0, so the check armed by start returns
            // without logging or rearming. No idle warning appears until audio has been sent once.
            if (lastTime <= 0L) {
                return
            }
            val idleMs = System.currentTimeMillis() - lastTime
            if (idleMs >= 10_000L) {
                TGLog.i(tag, "$deviceId [AudioSendMonitor] 超过10秒未发送音频数据，已持续 ${idleMs / 1000} 秒")
                handler.postDelayed(this, 10_000L)
            }
        }
    }

    fun start() {
        TGLog.i(tag, "$deviceId [AudioSendMonitor] start")
        active = true
        startTimeMs = System.currentTimeMillis()
        firstSendLogged = false
        sendCount = 0L
        pcmBytes = 0L
        encodedBytes = 0L
        // Removing first keeps repeated start calls from leaving more than one pending check.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 10_000L)
    }

    fun onAudioSend(audioFlag: Int, pcmSize: Int, encodedSize: Int) {
        // Calls before start or after stop are ignored and not counted.
        if (!active) {
            return
        }
        if (!firstSendLogged) {
            firstSendLogged = true
            // Flag 2 is reported as 8k and flag 10 as 16k; any other value is logged as unknown
            // with the raw number.
            val sampleRate = when (audioFlag) {
                2 -> "8k"
                10 -> "16k"
                else -> "unknown($audioFlag)"
            }
            val cost = if (startTimeMs > 0L) {
                System.currentTimeMillis() - startTimeMs
            } else {
                -1L
            }
            if (cost >= 0) {
                TGLog.i(
                    tag,
                    "$deviceId [AudioSendMonitor] first onAudioSend, sampleRate=$sampleRate, pcmSize=$pcmSize, encodedSize=$encodedSize, cost=${cost}ms",
                )
            } else {
                TGLog.i(
                    tag,
                    "$deviceId [AudioSendMonitor] first onAudioSend, sampleRate=$sampleRate, pcmSize=$pcmSize, encodedSize=$encodedSize",
                )
            }
        }
        sendCount++
        pcmBytes += pcmSize
        encodedBytes += encodedSize
        lastSendTimeMs = System.currentTimeMillis()
        // Rearming on every send moves the check to 10 seconds after the latest send.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 10_000L)
    }

    fun stop() {
        TGLog.i(
            tag,
            "$deviceId [AudioSendMonitor] stop, totalCount=$sendCount, pcmBytes=$pcmBytes, encodedBytes=$encodedBytes",
        )
        active = false
        startTimeMs = 0L
        lastSendTimeMs = 0L
        firstSendLogged = false
        sendCount = 0L
        pcmBytes = 0L
        encodedBytes = 0L
        // Cancelling drops the pending check, which would otherwise still run and then return
        // early because active is false.
        handler.removeCallbacks(timeoutRunnable)
    }
}
