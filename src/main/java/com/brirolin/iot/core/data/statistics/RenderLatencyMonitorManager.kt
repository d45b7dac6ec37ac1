package com.brirolin.iot.core.data.statistics

import java.util.concurrent.ConcurrentHashMap

/**
 * Render latency monitor manager.
 */
object RenderLatencyMonitorManager {

    /**
     * One monitor per device id; an entry lives until reportAndClear or remove.
     */
    private val monitorMap = ConcurrentHashMap<String, RenderLatencyMonitor>()

    /**
     * Record the connect action start timestamp.
     * Creates a monitor for deviceId if none exists.
     */
    @JvmStatic
    fun recordConnectStartTimeMs(deviceId: String, timeMs: Long) {
        // The lock keeps the two creating methods from building two monitors for one id; all other
        // calls read the map without it.
        val monitor = synchronized(this) {
            monitorMap.getOrPut(deviceId) {
                RenderLatencyMonitor(deviceId)
            }
        }
        monitor.recordConnectStartTimeMs(timeMs)
    }

    /**
     * Record the first packet timestamp.
     * Must be called after connectStartTimeMs is set.
     */
    @JvmStatic
    fun recordFirstPacketTimeMs(deviceId: String, timeMs: Long) {
        // Like the recorders below, this does nothing when no monitor exists. Only connect start
        // and frame rendering create one.
        monitorMap[deviceId]?.recordFirstPacketTimeMs(timeMs)
    }

    /**
     * Record the first frame rendered timestamp.
     * Creates a monitor for deviceId if none exists.
     */
    @JvmStatic
    fun recordFrameRenderingTimeMs(deviceId: String, timeMs: Long) {
        // A render arriving before any connect start creates a monitor with start 0, which
        // reportAndClear will not report.
        val monitor = synchronized(this) {
            monitorMap.getOrPut(deviceId) {
                RenderLatencyMonitor(deviceId)
            }
        }
        monitor.recordFrameRenderingTimeMs(timeMs)
    }

    /**
     * Record the network association completion timestamp.
     * Must be called after connectStartTimeMs is set.
     */
    @JvmStatic
    fun recordNetworkAssociationTimeMs(deviceId: String, timeMs: Long) {
        monitorMap[deviceId]?.recordNetworkAssociationTimeMs(timeMs)
    }

    /**
     * Record P2P status code
     * @param deviceId device ID
     * @param statusCode status code
     */
    @JvmStatic
    fun recordP2pStatusCode(deviceId: String, statusCode: Int) {
        monitorMap[deviceId]?.recordP2pStatusCode(statusCode)
    }

    /**
     * Record P2P mode and IP together
     * @param deviceId device ID
     * @param mode p2p_mode
     * @param ip peer_ip
     */
    @JvmStatic
    fun recordConnectInfo(deviceId: String, mode: String, ip: String) {
        monitorMap[deviceId]?.recordConnectInfo(mode, ip)
    }

    /**
     * Record auth password callback timestamp.
     */
    @JvmStatic
    fun recordAuthPasswordTimeMs(deviceId: String, timeMs: Long) {
        monitorMap[deviceId]?.recordAuthPasswordTimeMs(timeMs)
    }

    /**
     * Record video receive start timestamp (elapsedRealtime ms).
     */
    @JvmStatic
    fun recordVideoReceiveStart(deviceId: String, elapsedRealtimeMs: Long) {
        monitorMap[deviceId]?.recordVideoReceiveStart(elapsedRealtimeMs)
    }

    /**
     * Record video receive end timestamp (elapsedRealtime ms).
     */
    @JvmStatic
    fun recordVideoReceiveEnd(deviceId: String, elapsedRealtimeMs: Long) {
        monitorMap[deviceId]?.recordVideoReceiveEnd(elapsedRealtimeMs)
    }

    /**
     * Record play tick timestamp (elapsedRealtime ms).
     */
    @JvmStatic
    fun recordVideoPlayTickElapsedMs(deviceId: String, elapsedRealtimeMs: Long) {
        monitorMap[deviceId]?.recordVideoPlayTick(elapsedRealtimeMs)
    }

    /**
     * Record stutter statistics.
     */
    @JvmStatic
    fun recordStutterStats(deviceId: String, count: Int, durationSeconds: Long) {
        monitorMap[deviceId]?.recordStutterStats(count, durationSeconds)
    }

    /**
     * Add incremental video data bytes (bytes).
     */
    @JvmStatic
    fun addVideoDataBytes(deviceId: String, deltaBytes: Long) {
        monitorMap[deviceId]?.addVideoDataBytes(deltaBytes)
    }

    /**
     * Record play type.
     */
    @JvmStatic
    fun recordPlayType(deviceId: String, playType: String) {
        monitorMap[deviceId]?.recordPlayType(playType)
    }

    /**
     * Record current bitrate.
     */
    @JvmStatic
    fun recordBitrate(deviceId: String, bitrate: Int) {
        monitorMap[deviceId]?.recordBitrate(bitrate)
    }

    /**
     * Report and remove the monitor.
     */
    @JvmStatic
    fun reportAndClear(deviceId: String) {
        // Returns only when no monitor exists. Otherwise the entry is removed even when
        // reportAndClear skipped reporting because no connect start was set.
        monitorMap[deviceId]?.reportAndClear() ?: return
        remove(deviceId)
    }

    /**
     * Remove the monitor for deviceId.
     */
    @JvmStatic
    fun remove(deviceId: String) {
        // A caller still holding the removed monitor keeps its state; the next creating call makes
        // a new one.
        monitorMap.remove(deviceId)
    }

    /**
     * Get the monitor for deviceId.
     * @return RenderLatencyMonitor or null
     */
    @JvmStatic
    fun getMonitor(deviceId: String): RenderLatencyMonitor? {
        return monitorMap[deviceId]
    }
}
