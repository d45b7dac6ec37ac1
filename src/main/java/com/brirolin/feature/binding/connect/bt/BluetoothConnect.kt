/*
 * Connects to a BLE device by address through the shared ClientManager client, retrying failed
 * attempts until one overall timeout expires, and reports one Ret through callback. A connect
 * response lists the discovered GATT characteristics as BluetoothChannelSelector channels; the
 * write pair, and optionally a notify pair, is then taken from caller-set fields or chosen by the
 * selector. The UUID fields, the connecting flag and a trace set are shared between connect, the
 * SDK response, the retry runnable and the timeout runnable. Callers set callback and any preset
 * UUIDs before connect; destroy cancels pending work and clears traces but leaves the UUID fields
 * as they are.
 */
package com.brirolin.feature.binding.connect.bt

import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.inuker.bluetooth.library.ClientManager
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.model.BleGattProfile
import com.brirolin.core.data.structure.Ret
import com.brirolin.feature.binding.statistics.DeviceBindingStatistics
import com.brirolin.iot.core.data.statistics.BindingMessageCode
import com.tg.appcommon.android.TGLog
import java.util.UUID

class BluetoothConnect {
    companion object {
        private const val LOG_TAG = "_DeviceBindingConnectionByBluetooth__Connect_"

        private const val DEFAULT_TIMEOUT_MS = 60_000L        // 总超时
        /**
         * Even at 0 the retry is posted to the main looper, so it runs on a later message-loop
         * turn rather than recursively inside the response.
         */
        private const val DEFAULT_RETRY_DELAY_MS = 0L           // 重试间隔（0表示立即重试）
        /**
         * Requested after each successful connect response; the reply is only logged.
         */
        private const val MTU_SIZE = 256

        // SDK连接参数
        private const val CONNECT_TIMEOUT_MS = 10_000
        /**
         * These limits apply to each SDK attempt; the overall timeout is separate, so several
         * attempts can fit inside it.
         */
        private const val SERVICE_DISCOVER_TIMEOUT_MS = 10_000

        // Fallback write channel (181C/2A8A) handed to the channel selector.
        private val COMPAT_SERVICE_UUID: UUID =
            UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb")
        /**
         * Used only when no write pair was preset; both UUIDs are passed to selectWrite as its
         * compatibility option.
         */
        private val COMPAT_CHARACTERS_UUID: UUID =
            UUID.fromString("00002a8a-0000-1000-8000-00805f9b34fb")
    }

    /**
     * The posted delay uses the value at connect time, but the timeout message reads it again when
     * the runnable fires.
     */
    var timeout: Long = DEFAULT_TIMEOUT_MS

    private val bluetoothClient = ClientManager.getClient()

    /**
     * Retries and the timeout use separate handlers so that clearing pending retries in
     * onConnectResponse does not cancel the overall timeout.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private val timeoutHandler = Handler(Looper.getMainLooper())

    private val traceLock = Any()
    /**
     * A set, so a failure code repeated across retries is recorded once, kept in insertion order.
     */
    private val traceMessages = LinkedHashSet<String>()

    /**
     * Copies the traces under the lock, then joins them outside it; for example "x" with traces a
     * and b gives "x | trace=a ; b", and with no traces just "x".
     */
    fun withTrace(primaryErrorMsg: String): String {
        val traces: List<String>
        synchronized(traceLock) {
            traces = traceMessages.toList()
        }
        return if (traces.isEmpty()) {
            primaryErrorMsg
        } else {
            "$primaryErrorMsg | trace=${traces.joinToString(" ; ")}"
        }
    }

    private fun addTrace(trace: String) {
        synchronized(traceLock) {
            traceMessages.add(trace)
        }
    }

    /**
     * A link counts as connected only when the SDK reports state 2 and a write service and
     * characteristic are both set, so a link without a chosen write channel leads to a retry.
     */
    fun isConnected(bluetoothAddress: String): Boolean {
        return (bluetoothClient.getConnectStatus(bluetoothAddress) == 2 // STATE_CONNECTED
                && writeCharactersUUID != null
                && writeServiceUUID != null)
    }

    // ==================== 回调 ====================
    var callback: Consumer<Ret>? = null

    // ==================== 写通道 ====================
    var writeServiceUUID: UUID? = null
    /**
     * Either preset by the caller or filled in by write selection; destroy does not reset them, so
     * a later connect treats values left from an earlier success as preset.
     */
    var writeCharactersUUID: UUID? = null
    var writeNoResponse: Boolean = false

    // ==================== Notify通道 ====================
    var notifyServiceUUID: UUID? = null
    /**
     * Auto-selected only when both notify fields are null; a half-set pair is cleared in
     * onConnectResponse.
     */
    var notifyCharactersUUID: UUID? = null

    /**
     * Set by connect and cleared by destroy; responses arriving while it is false are dropped.
     */
    private var connecting = false
    /**
     * Preferred write characteristic UUIDs handed to selectWrite; null leaves selection to the
     * selector alone.
     */
    var matchingWriteCharactersUUIDs: List<UUID>? = null

    fun connect(bluetoothAddress: String) {
        TGLog.i(LOG_TAG, "[connect] ...")
        TGLog.i(LOG_TAG, "[connect] |__ Address: $bluetoothAddress")
        TGLog.i(LOG_TAG, "[connect] |__ Service: $writeServiceUUID")
        TGLog.i(LOG_TAG, "[connect] |__ Characters: $writeCharactersUUID")
        TGLog.i(LOG_TAG, "[connect] |__ writeNoResponse: $writeNoResponse")
        TGLog.i(LOG_TAG, "[connect] |__ Notify Service: $notifyServiceUUID")
        TGLog.i(LOG_TAG, "[connect] |__ Notify Characters: $notifyCharactersUUID")
        TGLog.i(
            LOG_TAG,
            "[connect] |__ matchingWriteCharactersUUIDs: $matchingWriteCharactersUUIDs"
        )

        // Cancels any timeout or retry left from an earlier call and empties the trace, so this
        // run starts clean.
        destroy()

        connecting = true
        // One timeout covers every retry; the success and failure paths call destroy, which
        // removes it before it can fire.
        timeoutHandler.postDelayed(
            {
                TGLog.i(LOG_TAG, "[connect] timeout after $timeout ms")

                // 在清理前生成错误信息，保留已收集的trace
                val timeoutMessage = withTrace("connect timeout after $timeout ms")

                destroy() // 清理

                // ✅ 超时时检查是否已连接
                if (!isConnected(bluetoothAddress)) {
                    DeviceBindingStatistics.reportBindFailed(
                        bluetoothAddress,
                        "蓝牙添加",
                        BindingMessageCode.ERROR_820001
                    )

                    callback?.accept(
                        Ret.error(
                            6,
                            timeoutMessage
                        )
                    )
                }
            },
            timeout
        )

        // The first attempt starts at once; later attempts come only from the retry handler.
        doConnect(bluetoothAddress)
    }

    private fun doConnect(bluetoothAddress: String) {
        TGLog.i(LOG_TAG, "[connectInternal] address = $bluetoothAddress")

        TGLog.i(
            LOG_TAG, "[connectInternal] connectStatus = ${
                bluetoothClient.getConnectStatus(
                    bluetoothAddress
                )
            }  (STATE_CONNECTED = 2)"
        )

        var options = BleConnectOptions.Builder()
            .setConnectTimeout(CONNECT_TIMEOUT_MS)
            .setServiceDiscoverTimeout(SERVICE_DISCOVER_TIMEOUT_MS)
            .build()

        // The SDK calls back with a result code (0 means success) and the discovered profile.
        bluetoothClient.connect(bluetoothAddress, options) { code, profile ->
            onConnectResponse(
                bluetoothAddress = bluetoothAddress,
                code,
                profile
            )
        }

        TGLog.i(LOG_TAG, "[connectInternal] request ...")
    }

    private fun onConnectResponse(
        bluetoothAddress: String,
        code: Int,
        profile: BleGattProfile?
    ) {
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] code = $code")

        // Traces are recorded before the connecting check, so a response that arrives after
        // destroy still leaves its code in the trace.
        if (code != 0) {
            addTrace("connect_response_code=$code")
            addTrace("binding_code=${BindingMessageCode.ERROR_820002.code}")
        }

        // Guards against responses after success, failure or timeout, which would otherwise report
        // a second result or restart retries.
        if (!connecting) {
            TGLog.i(LOG_TAG, "[connectInternal][onResponse] ignore.")
            return
        }

        var failureMessage: String? = null

        // ==================== 连接成功 ====================
        if (code == 0) {
            val services = profile!!.services
            // With null services nothing is selected and failureMessage stays null, so the flow
            // reaches the connected check and normally retries.
            if (services != null) {
                TGLog.i(LOG_TAG, "[connectInternal][onResponse] SUCCESS")

                // ----- 请求MTU -----
                bluetoothClient.requestMtu(
                    bluetoothAddress,
                    MTU_SIZE
                ) { mtuCode, mtuValue ->
                    onMtuResponse(mtuCode, mtuValue)
                }

                // Holds every characteristic of every service, used by both the write and notify
                // selection.
                val discoveredChannels = mutableListOf<BluetoothChannelSelector.Channel>()
                val profileLog = StringBuilder()
                TGLog.i(LOG_TAG, "[connectInternal][onResponse]     Discovered GATT profile:")

                for (service in services) {
                    val sUuid = service.uuid
                    profileLog.append("Service ").append(sUuid).append('\n')
                    TGLog.i(LOG_TAG, "[connectInternal][onResponse]        |__ Service UUID: $sUuid")

                    val chars = service.characters
                    if (chars != null) {
                        for (ch in chars) {
                            val props = ch.property
                            val chUuid = ch.uuid
                            val channel = BluetoothChannelSelector.Channel(
                                sUuid,
                                chUuid,
                                (props and 0x08) > 0, // BluetoothGattCharacteristic.PROPERTY_WRITE
                                (props and 0x04) > 0, // PROPERTY_WRITE_NO_RESPONSE
                                (props and 0x02) > 0, // PROPERTY_READ
                                (props and 0x10) > 0, // PROPERTY_NOTIFY
                                (props and 0x20) > 0  // PROPERTY_INDICATE
                            )
                            discoveredChannels.add(channel)
                            profileLog.append("  Character ").append(channel.characterUUID)
                                .append(" [").append(channel.properties).append("]\n")
                            TGLog.i(
                                LOG_TAG,
                                "[connectInternal][onResponse]            |__ Characteristic: ${channel.characterUUID} [${channel.properties}]"
                            )
                        }
                    }
                }

                // A complete preset pair bypasses selection; a half-set pair ends the run with
                // code 5 and ERROR_820003 instead of retrying.
                if (writeServiceUUID != null || writeCharactersUUID != null) {
                    if (writeServiceUUID != null && writeCharactersUUID != null) {
                        TGLog.i(
                            LOG_TAG,
                            "[connectInternal][onResponse]     Write channel configured before discovery."
                        )
                    } else {
                        TGLog.e(
                            LOG_TAG,
                            "[connectInternal][onResponse]     Write Service/Characteristic 必须成对配置"
                        )
                        addTrace("incomplete_configured_write_channel")
                        addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
                        failureMessage = "蓝牙写通道配置不完整"
                    }
                } else {
                    // The result carries either the chosen channel with its source, or a failure
                    // reason plus any conflicting candidates.
                    val selected = BluetoothChannelSelector.selectWrite(
                        channels = discoveredChannels,
                        matchingCharacterUUIDs = matchingWriteCharactersUUIDs,
                        compatibilityServiceUUID = COMPAT_SERVICE_UUID,
                        compatibilityCharacterUUID = COMPAT_CHARACTERS_UUID
                    )
                    val selectedChannel = selected.channel
                    if (selectedChannel != null) {
                        writeCharactersUUID = selectedChannel.characterUUID
                        writeServiceUUID = selectedChannel.serviceUUID
                        // The write mode comes from the selector instead of the earlier
                        // writeNoResponse value.
                        writeNoResponse = selectedChannel.useWriteNoResponse
                        val sourceDesc = when (selected.source) {
                            BluetoothChannelSelector.WriteSource.MATCHED_UUID -> "预设UUID匹配通道"
                            BluetoothChannelSelector.WriteSource.AUTO_DISCOVERED -> "唯一可信自动发现WRITE通道"
                            BluetoothChannelSelector.WriteSource.COMPATIBILITY -> "181C/2A8A兼容通道"
                            null -> "未知通道"
                        }
                        TGLog.i(
                            LOG_TAG,
                            "[connectInternal][onResponse]     使用${sourceDesc}: $writeCharactersUUID [${selectedChannel.properties}] writeNoResponse=$writeNoResponse (score=${selectedChannel.score})"
                        )
                    } else {
                        // joinToString uses its default ", " separator, giving an empty string
                        // when there are no candidates.
                        val candidateDesc =
                            selected.ambiguousCandidates.joinToString { candidate ->
                                "${candidate.serviceUUID}/${candidate.characterUUID}[${candidate.properties}]"
                            }
                        TGLog.e(
                            LOG_TAG,
                            "[connectInternal][onResponse]     未找到唯一可信的业务写通道: ${selected.failureReason}"
                        )
                        if (candidateDesc.isNotEmpty()) {
                            TGLog.e(
                                LOG_TAG,
                                "[connectInternal][onResponse]     冲突候选: $candidateDesc"
                            )
                        }
                        TGLog.e(
                            LOG_TAG,
                            "[connectInternal][onResponse]     GATT profile:\n$profileLog"
                        )
                        addTrace(selected.failureReason ?: "write_channel_selection_failed")
                        if (candidateDesc.isNotEmpty()) {
                            addTrace("candidates=$candidateDesc")
                        }
                        addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
                        failureMessage = "未找到唯一可信的蓝牙业务写通道"
                    }
                }

                // ----- 服务发现后自动配置Notify通道 -----
                // 自动查找与写服务同Service的Notify Characteristic
                val chosenWriteService = writeServiceUUID
                val chosenWriteCharacter = writeCharactersUUID
                // Notify is picked only within the context of the chosen write pair, and only when
                // the caller preset neither notify UUID.
                if (chosenWriteService != null && chosenWriteCharacter != null && notifyServiceUUID == null && notifyCharactersUUID == null) {
                    val notifySelection = BluetoothChannelSelector.selectNotify(
                        channels = discoveredChannels,
                        writeServiceUUID = chosenWriteService,
                        writeCharacterUUID = chosenWriteCharacter
                    )
                    val selectedNotify = notifySelection.channel
                    if (selectedNotify != null) {
                        notifyServiceUUID = selectedNotify.serviceUUID
                        notifyCharactersUUID = selectedNotify.characterUUID
                        TGLog.i(
                            LOG_TAG,
                            "[connectInternal][onResponse]     使用Notify通道: $notifyServiceUUID/$notifyCharactersUUID [${selectedNotify.properties}]"
                        )
                    } else if (notifySelection.ambiguousCandidates.isNotEmpty()) {
                        val candidateDesc =
                            notifySelection.ambiguousCandidates.joinToString { candidate ->
                                "${candidate.serviceUUID}/${candidate.characterUUID}[${candidate.properties}]"
                            }
                        TGLog.w(
                            LOG_TAG,
                            "[connectInternal][onResponse]     Notify候选不唯一，跳过自动启用: $candidateDesc"
                        )
                        addTrace("ambiguous_notify_characteristics=$candidateDesc")
                    } else {
                        TGLog.i(
                            LOG_TAG,
                            "[connectInternal][onResponse]     写服务内无Notify通道，跳过Notify启用"
                        )
                    }
                } else if ((notifyServiceUUID != null) != (notifyCharactersUUID != null)) {
                    TGLog.w(
                        LOG_TAG,
                        "[connectInternal][onResponse]     Notify Service/Characteristic 配置不完整，忽略Notify配置"
                    )
                    notifyServiceUUID = null
                    notifyCharactersUUID = null
                }

            }
        }

        // withTrace runs before destroy because destroy clears the trace that the message must
        // include.
        if (failureMessage != null) {
            val failedResult = withTrace(failureMessage)
            DeviceBindingStatistics.reportBindFailed(
                bluetoothAddress,
                "蓝牙添加",
                BindingMessageCode.ERROR_820003
            )
            destroy()
            callback?.accept(
                Ret.error(
                    5,
                    failedResult
                )
            )
            return
        }

        // ==================== 检查是否完成 ====================
        val isConnected = isConnected(bluetoothAddress)
        TGLog.i(
            LOG_TAG,
            "[connectInternal][onResponse] writeCharacters = $writeCharactersUUID"
        )
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] writeService = $writeServiceUUID")
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] writeNoResponse = $writeNoResponse")
        TGLog.i(
            LOG_TAG,
            "[connectInternal][onResponse] notifyCharacters = $notifyCharactersUUID"
        )
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] notifyService = $notifyServiceUUID")
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] connected = $isConnected")
        if (isConnected) {
            TGLog.i(LOG_TAG, "[connectInternal][onResponse] connect success")

            // Removing the timeout here keeps it from firing after success; the callback runs
            // after cleanup.
            destroy() // ✅ 连接成功后移除所有监听
            callback?.accept(Ret.success())
            return
        }
        TGLog.i(
            LOG_TAG,
            "[connectInternal][onResponse] failed, retry in $DEFAULT_RETRY_DELAY_MS ms"
        )
        // ==================== 延迟重试 ====================
        retryHandler.removeCallbacksAndMessages(null) // 移除旧的重试
        retryHandler.postDelayed(
            {
                doConnect(bluetoothAddress = bluetoothAddress)
            },
            DEFAULT_RETRY_DELAY_MS
        )
    }

    /**
     * The result is not awaited, so the success callback can run before the MTU reply arrives.
     */
    private fun onMtuResponse(mtuCode: Int, mtuValue: Int?) {
        TGLog.i(LOG_TAG, "[connectInternal][onResponse] requestMtu response = $mtuCode")
    }

    /**
     * Cancels timeout and retry and clears traces, but keeps the UUID fields and callback and
     * sends no disconnect to the client.
     */
    fun destroy() {
        TGLog.i(LOG_TAG, "[destroy] ")
        connecting = false
        timeoutHandler.removeCallbacksAndMessages(null)
        retryHandler.removeCallbacksAndMessages(null)
        synchronized(traceLock) {
            traceMessages.clear()
        }
    }
}
