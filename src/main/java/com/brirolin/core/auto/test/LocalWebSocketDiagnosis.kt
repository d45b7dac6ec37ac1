/*
 * Turns a LAN WebSocket status snapshot into a pass/fail PushConfigResult plus a five-line status
 * report. evaluatePushWebSocket fetches the remote snapshot and passes it to diagnose, which does
 * no I/O and only formats fields.
 */
package com.brirolin.core.auto.test

import com.brirolin.module.socket.LocalWebSocketConnectionStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 局域网 WebSocket 连接诊断模块。
 *
 * 通道的指标(连接状态 / URL / 失败原因)由
 * [LocalWebSocketConnectionStatus.Snapshot] 描述,本模块只做纯计算。
 */
object LocalWebSocketDiagnosis {

    /**
     * 根据 [snapshot] 给出 Pass/Fail 诊断。
     *
     * * 已连接 → `valid=true`
     * * 其他状态 → `valid=false`,fail 文案为 "<链路名> 未连接"
     */
    fun diagnose(snapshot: LocalWebSocketConnectionStatus.Snapshot): PushConfigResult {
        val connected = snapshot.isConnected
        val name = snapshot.connectionName.ifEmpty { "WebSocket" }
        // Any state other than the three listed maps to the unknown label, so a new connection
        // state still yields a report line.
        val state = when (snapshot.state) {
            "CONNECTED" -> "已连接"
            "CONNECTING" -> "连接中"
            "DISCONNECTED" -> "未连接"
            else -> "未知"
        }
        val url = snapshot.url.ifEmpty { "未设置" }
        val reason = snapshot.reason.ifEmpty { "无" }
        // A timestamp of zero or below means never updated. Otherwise only the time of day is
        // shown, in the device's default locale, and the date is dropped.
        val updateTime = if (snapshot.updateTimeMs > 0) {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(snapshot.updateTimeMs))
        } else "无"
        val message = buildString {
            append("链路: $name\n")
            append("状态: $state\n")
            append("地址: $url\n")
            append("原因: $reason\n")
            append("更新时间: $updateTime")
        }
        // Pass or fail follows isConnected alone, not the state string. An empty connectionName
        // gives the fail text "WebSocket 未连接".
        return PushConfigResult(connected, if (connected) "" else "$name 未连接", message)
    }

    /**
     * 读取远端的 LAN WebSocket 状态快照并给出诊断。
     */
    fun evaluatePushWebSocket(): PushConfigResult {
        return diagnose(LocalWebSocketConnectionStatus.remoteSnapshot())
    }
}
