/*
 * Sends Wi‑Fi binding credentials to a device over Bluetooth LE and reports the outcome through
 * one Consumer<Ret> callback. post parses the configuration string and packs SSID, password, user
 * id and token into a fixed 244-byte payload behind an IOCtrl header. It then arms a timeout,
 * stores the target address and characteristics, and calls postInternal to write the packet.
 * Success comes from a write response with code 0, a read response carrying data, or a
 * notification whose command is 0x8007; each of these calls the callback and then destroy, which
 * cancels the timeout and any pending retry. A failed write is retried every RETRY_DELAY_MS while
 * started stays true; if nothing succeeds within timeout, the callback gets an error that includes
 * the collected trace entries.
 */
package com.brirolin.feature.binding.connect.bt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.util.Consumer
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.ClientManager
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleReadResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.brirolin.core.data.structure.Ret
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import com.brirolin.feature.binding.statistics.DeviceBindingStatistics
import com.brirolin.iot.core.data.statistics.BindingMessageCode
import com.tg.app.camera.IOCtrlHeaderMsg
import com.tg.app.camera.IOCtrlMsg
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.UUID

// 配网请求投递器
// 主要工作内容是 投递配网请求
class BluetoothPost {

    /**
     * DEFAULT_TIMEOUT_MS (30000 ms) is only the initial value of timeout, so a caller must change
     * timeout before post for a different limit. IO_CTRL_TYPE_BINDING tags the outgoing packet,
     * and IO_CTRL_TYPE_BINDING_RESP is the command onNotifyDataReceived waits for.
     */
    companion object {

        /**
         * internal tag
         */
        const val TAG = "_DeviceBindingConnectionByBluetooth__Post_"

        // 默认超时时间
        const val DEFAULT_TIMEOUT_MS = 30 * 1000L

        // 重试时间
        const val RETRY_DELAY_MS = 3 * 1000L

        /**
         * 用于标记 IOCtrlType 为配网消息。
         */
        const val IO_CTRL_TYPE_BINDING = 0X8006

        /**
         * 用于标记 IOCtrlType 为配网返回消息。
         */
        const val IO_CTRL_TYPE_BINDING_RESP = 0X8007

        // 读取 响应
        private fun onReadResponse(post: BluetoothPost): BleReadResponse {
            // The library callback is re-posted to responseHandler, so result handling runs on the
            // main looper in order with the other posted work that reads and clears started.
            return BleReadResponse { code, data ->
                post.responseHandler.post {
                    fun handleReadResult(code: Int, post: BluetoothPost, data: ByteArray?) {
                        TGLog.i(TAG, "[BleReadResponse] code = $code")
                        // destroy clears started, so a read that completes after success, timeout
                        // or a new reset is dropped here instead of firing the callback a second
                        // time.
                        if (!post.started) {
                            TGLog.i(TAG, "[BleReadResponse] |____ not started, ignore.")
                            return
                        }
                        if (code == 0) {
                            TGLog.i(TAG, "[BleReadResponse] |____ success.")
                            // Any non-null data counts as success, even an empty array or one with
                            // a different command; the command value is only decoded for the log,
                            // and a parse exception is caught so it cannot block the success path.
                            if (data != null) {
                                TGLog.i(TAG, "[BleReadResponse]     |____ bytes.length = ${data.size}")
                                try {
                                    TGLog.i(
                                        TAG,
                                        "[BleReadResponse]     |____ receive command = ${
                                            Packet.byteArrayToShort_Little(
                                                data,
                                                0
                                            )
                                        }"
                                    )
                                } catch (t: Throwable) {
                                    TGLog.i(
                                        TAG,
                                        "[BleReadResponse]     |____ parse failed = $t"
                                    )
                                }
                                TGLog.i(
                                    TAG,
                                    "[BleReadResponse]         |____ got COMMAND_BLE_RESP"
                                )
                                post.callback?.accept(Ret.success())
                                // 配网返回
                                post.destroy()
                            } else {
                                TGLog.i(TAG, "[BleReadResponse]     |____ bytes empty")
                            }
                        } else {
                            TGLog.i(TAG, "[BleReadResponse] |____ Failed.")
                            // A failed read only adds a trace entry; nothing retries the read, so
                            // this path ends in either a later write or notify success or the
                            // timeout error.
                            post.addTrace("read_code=$code")
                        }
                    }
                    handleReadResult(code, post, data)
                }
            }
        }

        private fun onWriteResponse(post: BluetoothPost): BleWriteResponse {
            return BleWriteResponse {
                post.responseHandler.post {
                    fun handleWriteResult(code: Int, post: BluetoothPost) {
                        TGLog.i(TAG, "[BleWriteResponse] code = $code")
                        if (!post.started) {
                            TGLog.i(TAG, "[BleWriteResponse] |____ not started, ignore.")
                            return
                        }
                        // lastErrorCode keeps the code of the most recent write response for the
                        // timeout message; destroy does not reset it.
                        post.lastErrorCode = code
                        if (code == 0) {
                            TGLog.i(TAG, "[BleWriteResponse] |____ success.")
                            post.callback?.accept(Ret.success())
                            // 配网返回
                            post.destroy()
                        } else {
                            // The retry is only scheduled here, on write failure; validation
                            // failures in postInternal never retry and simply wait for the
                            // timeout.
                            TGLog.i(TAG, "[BleWriteResponse] |____ failed, retry in $RETRY_DELAY_MS ms")
                            post.addTrace("write_code=$code")
                            post.addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
                            // Pending retries are cleared first, so a burst of failed writes
                            // leaves at most one delayed postInternal in the queue instead of
                            // multiplying attempts.
                            post.retryHandler.removeCallbacksAndMessages(null)
                            post.retryHandler.postDelayed({
                                // started is checked again when the delay expires, because destroy
                                // may have run during the 3000 ms wait.
                                if (post.started) {
                                    post.postInternal()
                                } else {
                                    TGLog.i(TAG, "[BleWriteResponse] |____ not started, no more attempt.")
                                }
                            }, RETRY_DELAY_MS)
                        }
                    }
                    handleWriteResult(it, post)
                }
            }
        }

    }

    /**
     * 需要设置的参数
     * 请按照 必须项 设置 初始化后，调用 post 方法进行配网过程
     */

    // 必须项 -- 配网超时时间
    var timeout: Long = DEFAULT_TIMEOUT_MS

    // 必须项 -- 回调
    var callback: Consumer<Ret>? = null

    /**
     * 是否使用 writeNoRsp 写入
     */
    var writeNoResponse: Boolean = false

    /**
     * The three handlers share the main looper but are kept separate so that
     * removeCallbacksAndMessages(null) on one cancels only retries or only the timeout; destroy
     * never clears responseHandler, so posted responses still run and rely on the started check.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private val timeoutHandler = Handler(Looper.getMainLooper())

    // 用于发送返回数据（Read/Notify）回调
    private val responseHandler = Handler(Looper.getMainLooper())

    /**
     * 状态判断
     */

    // 是否启动
    private var started: Boolean = false

    // 最后一次写入的返回码
    private var lastErrorCode: Int = 0

    /**
     * 客户端
     */
    private val client: BluetoothClient = ClientManager.getClient()

    /**
     * 记录获取的过程
     */
    private val _traceLock = Any()
    /**
     * mutableSetOf keeps insertion order and drops duplicates, so binding_code entries added again
     * on every failed retry show up only once in the final message. Every access goes through
     * _traceLock.
     */
    private val traceLog = mutableSetOf<String>()
    /**
     * null or empty strings are ignored, which is what makes the non-null assertion below hold.
     */
    private fun addTrace(trace: String?) {
        if (TextUtils.isEmpty(trace)) {
            return
        }
        synchronized(_traceLock) {
            traceLog.add(trace!!)
        }
    }

    private fun clearTrace() {
        synchronized(_traceLock) {
            traceLog.clear()
        }
    }

    /**
     * A snapshot is copied under the lock and joined outside it. Example: traces write_code=5 and
     * binding_code=X give "send timeout (internal error = 5) | trace=write_code=5 ;
     * binding_code=X"; with no traces the primary message is returned unchanged.
     */
    private fun appendTrace(primaryErrorMsg: String): String {
        val traces = synchronized(_traceLock) {
            traceLog.toList()
        }
        if (traces.isEmpty()) {
            return primaryErrorMsg
        }
        val trace = traces.joinToString(separator = " ; ")
        return "$primaryErrorMsg | trace=$trace"
    }

    /**
     * 必须项 --  mac 地址
     */
    private var address: String? = null

    // 必须项 --  写入的服务
    private var writeService: UUID? = null

    // 必须项 --  写入的特征项
    private var writeCharacteristic: UUID? = null

    // 通知的服务
    private var notifyService: UUID? = null

    // 通知的特征项，用于订阅通知
    private var notifyCharacteristic: UUID? = null

    // 必须项 --  设备数据
    private var transportData: ByteArray? = null

    // 是否使用 Notify 代替 Read 接收返回
    var useNotifyInsteadOfRead: Boolean = true

    /**
     * Layout of the 244-byte buffer: ssid at 0..63, pwd at 64..127, userId at 128..131, bindToken
     * at 132..179, with 180..243 left at zero from array creation. Shorter strings are zero-padded
     * within their slot.
     */
    private fun buildBindingPayload(ssid: String, pwd: String, userId: Int, bindToken: String): ByteArray {
        val data = ByteArray(244)

        // If a string's UTF-8 form is longer than its slot, arraycopy throws; the catch logs it
        // and the buffer is returned with only the fields before that one filled and the rest
        // zero.
        try {
            // 逐项复制，末尾不足用 0 填充
            val copyAndPad = { src: String, target: ByteArray, offset: Int, maxLen: Int ->
                val bytes = src.toByteArray(Charsets.UTF_8)
                System.arraycopy(bytes, 0, target, offset, bytes.size)
                Arrays.fill(target, offset + bytes.size, offset + maxLen, 0.toByte())
            }

            // ssid[64]
            val ssidTmp = ByteArray(64)
            copyAndPad(ssid, ssidTmp, 0, 64)
            System.arraycopy(ssidTmp, 0, data, 0, 64)

            // pwd[64]
            val pwdTmp = ByteArray(64)
            copyAndPad(pwd, pwdTmp, 0, 64)
            System.arraycopy(pwdTmp, 0, data, 64, 64)

            // userId[4] - 使用 LittleEndian
            val userIdBytes = Packet.intToByteArray_Little(userId)
            // The user id occupies exactly 4 bytes right after the two 64-byte string fields, at
            // offset 128.
            System.arraycopy(userIdBytes, 0, data, 64 + 64, 4)

            // bindToken[48]
            val tokenTmp = ByteArray(48)
            copyAndPad(bindToken, tokenTmp, 0, 48)
            System.arraycopy(tokenTmp, 0, data, 64 + 64 + 4, 48)

        } catch (t: Throwable) {
            TGLog.e(TAG, "[parseBindingContent] error: $t")
        }

        return data
    }

    /**
     * The packet is the header produced for the binding type and payload size, followed
     * immediately by the message buffer; the ByteBuffer is sized to exactly header size plus
     * ioCtrlBufSize, and its backing array is returned.
     */
    private fun buildBindingPacket(ssid: String, pwd: String, userId: Int, bindToken: String): ByteArray {
        val msg = IOCtrlMsg(IO_CTRL_TYPE_BINDING, buildBindingPayload(ssid, pwd, userId, bindToken))
        val header = IOCtrlHeaderMsg.parseContent(msg.ioType, msg.ioCtrlBufSize)
        val byteBuffer = ByteBuffer.allocate(msg.ioCtrlBufSize + header.size)
        byteBuffer.put(header)
        byteBuffer.put(msg.ioCtrlBuf)
        return byteBuffer.array()
    }

    private var bindingResponseReceived = false
    private var notifyEnabled = false

    /**
     * A single notify listener is reused for every post; onResponse only records whether enabling
     * succeeded, and the write in postInternal does not wait for it.
     */
    private val bleNotifyResponse: BleNotifyResponse = object : BleNotifyResponse {
        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            TGLog.i(TAG, "[BleNotifyResponse][onNotify] 收到设备推送数据")
            TGLog.i(TAG, "[BleNotifyResponse][onNotify] |__ Service: $service")
            TGLog.i(TAG, "[BleNotifyResponse][onNotify] |__ Character: $character")
            TGLog.i(TAG, "[BleNotifyResponse][onNotify] |__ Data length: ${value.size} bytes")
            
            // 处理通知数据
            onNotifyDataReceived(value)
        }

        override fun onResponse(code: Int) {
            TGLog.i(TAG, "[BleNotifyResponse][onResponse] code = $code")
            if (code == 0) {
                TGLog.i(TAG, "[BleNotifyResponse][onResponse] ✓ Notify 启用成功")
                // notifyEnabled lets enableNotify skip re-subscribing when postInternal runs again
                // on a retry; destroy clears it so a new post subscribes afresh.
                notifyEnabled = true
            } else {
                TGLog.e(TAG, "[BleNotifyResponse][onResponse] ✗ Notify 启用失败: $code")
                notifyEnabled = false
                // 记录通知启用失败的错误码
                addTrace("notify_enable_code=$code")
                // A failed subscription does not stop the flow; the write still goes out, and the
                // trace explains a later timeout.
                addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
            }
        }
    }

    // 处理通知数据并检查是否为绑定响应
    fun onNotifyDataReceived(data: ByteArray) {
        // Public entry point, also fed by the notify listener; work is posted to responseHandler
        // so it runs on the main looper like the read and write results.
        responseHandler.post {
            TGLog.i(TAG, "[onNotifyDataReceived] 收到 Notify 数据")
            if (!started) {
                TGLog.i(TAG, "[onNotifyDataReceived] |____ not started, ignore.")
                return@post
            }
            // In READ mode a notification is discarded even if it carries the response command,
            // leaving completion to the read and write callbacks.
            if (!useNotifyInsteadOfRead) {
                TGLog.i(TAG, "[onNotifyDataReceived] |____ 当前使用 READ 模式，忽略 Notify 数据")
                return@post
            }
            TGLog.i(TAG, "[onNotifyDataReceived] |____ data length = ${data.size}")
            try {
                val respCommand = Packet.byteArrayToShort_Little(data, 0).toInt()
                TGLog.i(TAG, "[onNotifyDataReceived] |____ receive command = $respCommand")
                
                // The two bytes are read as a signed short, so 0x8007 arrives as -32761;
                // converting the constant with toShort() gives -32761 as well, whereas comparing
                // with 0x8007 directly (32775) could never match.
                if (respCommand == IO_CTRL_TYPE_BINDING_RESP.toShort().toInt()) { // 0X8007 按 short 读取
                    TGLog.i(TAG, "[onNotifyDataReceived]     |____ ✓ got COMMAND_BLE_RESP")
                    bindingResponseReceived = true
                    callback?.accept(Ret.success())
                    // 配网返回
                    destroy()
                } else {
                    TGLog.i(TAG, "[onNotifyDataReceived]     |____ ✗ unexpected command: $respCommand")
                }
            } catch (t: Throwable) {
                // Data too short or malformed to parse is logged and ignored, and the flow keeps
                // waiting for another notification or the timeout.
                TGLog.e(TAG, "[onNotifyDataReceived] |____ parse failed: $t")
            }
        }
    }

    private fun enableNotify(address: String) {
        val service = notifyService
        val character = notifyCharacteristic
        // Notification cannot be enabled without both UUIDs, and postInternal proceeds to the
        // write regardless.
        if (service == null || character == null) {
            TGLog.w(TAG, "[enableNotify] ✗ Service 或 Character 为空，无法启用 Notify")
            return
        }
        
        // 避免重复启用
        if (notifyEnabled) {
            TGLog.i(TAG, "[enableNotify] ✓ Notify 已启用，跳过重复启用")
            return
        }
        
        TGLog.i(TAG, "[enableNotify] 尝试启用 Notify...")
        TGLog.i(TAG, "[enableNotify] |__ Address: $address")
        TGLog.i(TAG, "[enableNotify] |__ Service: $service")
        TGLog.i(TAG, "[enableNotify] |__ Character: $character")
        
        // 直接使用底层 client 启用 Notify
        client.notify(address, service, character, bleNotifyResponse)
    }

    private val readResponse = onReadResponse(this)
    private val writeResponse = onWriteResponse(this)

    /**
     * Resets flags and cancels the timeout and retry, which makes any late read, write or notify
     * result ignore itself through the started check. callback and the target fields are left in
     * place, so the timeout lambda can still report after calling destroy.
     */
    fun destroy() {
        TGLog.i(TAG, "[destroy] ")
        started = false
        bindingResponseReceived = false
        notifyEnabled = false
        timeoutHandler.removeCallbacksAndMessages(null)
        retryHandler.removeCallbacksAndMessages(null)
        clearTrace()
    }

    fun post(
        bindingConfiguration: String,
        writeService: UUID,
        writeCharacters: UUID,
        bluetoothAddress: String,
        consumer: Consumer<Ret>?,
    ) {
        // Uses the write service and characteristic as the notify channel too; with
        // writeNoResponse set, postInternal then skips enabling notify because the channels are
        // identical.
        post(
            bindingConfiguration,
            writeService,
            writeCharacters,
            bluetoothAddress,
            writeService,
            writeCharacters,
            consumer
        )
    }

    fun post(
        bindingConfiguration: String,
        writeService: UUID,
        writeCharacters: UUID,
        bluetoothAddress: String,
        notifyService: UUID?,
        notifyCharacters: UUID?,
        consumer: Consumer<Ret>?,
    ) {
        // 重置并启动
        destroy()
        // started is set only after destroy, because destroy would otherwise clear it again.
        started = true
        TGLog.i(TAG, "[post] address = $bluetoothAddress")
        TGLog.i(TAG, "[post] service = $writeService")
        TGLog.i(TAG, "[post] character = $writeCharacters")
        TGLog.i(TAG, "[post] writeNoResponse = $writeNoResponse")
        TGLog.i(TAG, "[post] notifyService = $notifyService")
        TGLog.i(TAG, "[post] notifyCharacter = $notifyCharacters")

        // 设置数据
        @Suppress("DEPRECATION") val wifiName: String =
            DeviceBindingConfigurationParser.bindWiFiName(bindingConfiguration)
        @Suppress("DEPRECATION") val wifiPassword: String =
            DeviceBindingConfigurationParser.bindWiFiPassword(bindingConfiguration)
        @Suppress("DEPRECATION") val userId: Int =
            DeviceBindingConfigurationParser.bindUserId(bindingConfiguration).toInt()
        @Suppress("DEPRECATION") val bindingToken: String =
            DeviceBindingConfigurationParser.bindToken(bindingConfiguration)

        TGLog.i(TAG, "[post] wifiName = $wifiName")
        TGLog.i(TAG, "[post] wifiPwd = ******")
        TGLog.i(TAG, "[post] userId = $userId")
        TGLog.i(TAG, "[post] bindingToken = ******")

        // Credentials are packed once per post; retries resend the same transportData without
        // re-parsing.
        val data = buildBindingPacket(wifiName, wifiPassword, userId, bindingToken)
        TGLog.i(TAG, "[post] data.size = ${data.size}")

        // 回调并设置 超时
        callback = consumer
        // The timeout is armed before postInternal, so validation failures that return early still
        // end in this error callback. Every success path calls destroy, which removes this
        // runnable.
        timeoutHandler.postDelayed({
            TGLog.i(TAG, "[post] timeout after $timeout ms")
            // The message is built before destroy because destroy clears the trace set.
            val timeoutMessage = appendTrace(
                "send timeout (internal error = $lastErrorCode)"
            )
            destroy()
            // 上报绑定失败
            DeviceBindingStatistics.reportBindFailed(
                bluetoothAddress,
                "蓝牙添加",
                BindingMessageCode.ERROR_820001
            )
            // callback is read when the timeout fires, not captured at post time, so a later
            // assignment to callback changes who receives the error.
            callback?.accept(
                Ret.error(
                    6, timeoutMessage
                )
            )
        }, timeout)

        // These fields are what postInternal and writeTransportData read, so they must be set
        // before the first postInternal call and stay fixed for the retries.
        this.address = bluetoothAddress
        this.writeService = writeService
        this.writeCharacteristic = writeCharacters
        this.notifyService = notifyService
        this.notifyCharacteristic = notifyCharacters
        this.transportData = data

        postInternal()
    }

    private fun postInternal() {
        TGLog.i(TAG, "[postInternal] ...")
        // Each missing value records a trace and returns without retrying; the armed timeout then
        // delivers the error with these entries.
        if (TextUtils.isEmpty(address)) {
            TGLog.i(TAG, "[postInternal] |____ empty address.")
            addTrace("empty_address")
            addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
            return
        }
        if (null == writeService) {
            TGLog.i(TAG, "[postInternal] |____ empty service.")
            addTrace("empty_service")
            addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
            return
        }
        if (null == writeCharacteristic) {
            TGLog.i(TAG, "[postInternal] |____ empty characters.")
            addTrace("empty_character")
            addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
            return
        }
        if (null == transportData) {
            TGLog.i(TAG, "[postInternal] |____ empty transport data.")
            addTrace("empty_transport_data")
            addTrace("binding_code=${BindingMessageCode.ERROR_820003.code}")
            return
        }
        if (useNotifyInsteadOfRead) {
            TGLog.i(TAG, "[postInternal] |____ Mode: Notify (推荐模式)")
            // Notify 启用条件判断
            val service = notifyService
            val character = notifyCharacteristic
            // Notify is skipped when there is no notify UUID pair, or when writing without
            // response on the same service and characteristic used for notify.
            val hasNotifyChannels = (service != null && character != null)
                    && !(writeNoResponse && writeService == notifyService && writeCharacteristic == notifyCharacteristic)

            if (hasNotifyChannels) {
                enableNotify(address!!)
            } else {
                TGLog.i(TAG, "[postInternal] |____ 无独立Notify通道或当前通道不支持Notify，跳过Notify启用")
            }
            // The write is sent straight after the subscription request, without waiting for its
            // onResponse result.
            writeTransportData()
            TGLog.i(TAG, "[postInternal] |____ write request sent, waiting for Notify data...")
        } else {
            // READ 模式：使用 read + write（保留兼容性）
            TGLog.i(TAG, "[postInternal] |____ Mode: READ polling (兼容模式)")
            // READ mode issues a read on the write characteristic before the write; a retry
            // repeats both the read and the write.
            client.read(
                address,
                writeService,
                writeCharacteristic,
                readResponse
            )
            writeTransportData()
            TGLog.i(TAG, "[postInternal] |____ read & write request sent.")
        }
    }

    /**
     * Both write variants report to the same writeResponse, so code 0 from either ends the flow
     * with success and a non-zero code schedules a retry. The nullable fields were checked in
     * postInternal.
     */
    private fun writeTransportData() {

        if (writeNoResponse) {
            TGLog.i(TAG, "[writeTransportData] use writeNoRsp")

            client.writeNoRsp(
                address,
                writeService,
                writeCharacteristic,
                transportData,
                writeResponse
            )
        } else {
            TGLog.i(TAG, "[writeTransportData] use write")

            client.write(
                address,
                writeService,
                writeCharacteristic,
                transportData,
                writeResponse
            )
        }
    }
}
