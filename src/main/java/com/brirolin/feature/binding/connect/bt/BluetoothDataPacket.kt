/*
 * Builds the byte packet that carries Wi-Fi credentials, a user id and a bind token to a device
 * over Bluetooth, and checks the device's reply. A configuration string is read through
 * DeviceBindingConfigurationParser, encodeBindingContent packs the four values into a zero-filled
 * 244-byte body at fixed offsets, and wrapWithIOCtrlHeader puts a header built from the command
 * and body size in front. A reply is accepted when its first two bytes, read as an unsigned
 * command, equal COMMAND_BLE_RESP. The object keeps no mutable state, so its methods can be called
 * in any order.
 */
package com.brirolin.feature.binding.connect.bt

import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import com.tg.app.camera.IOCtrlHeaderMsg
import com.tg.app.camera.IOCtrlMsg
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog
import java.nio.ByteBuffer
import java.util.Arrays

/**
 * 蓝牙数据包封装类
 *
 * 格式:
 * [IOCtrl头][SSID(64字节)][Password(64字节)][UserId(4字节)][BindToken(48字节)][保留(0填充)]
 */
object BluetoothDataPacket {

    const val TAG = "BluetoothDataPacket"

    // 蓝牙协议命令 ID (IOCTRL 类型)
    const val COMMAND_BLE_REQ: Int = 0x8006
    /**
     * isValidResponse compares the parsed reply command against this value.
     */
    const val COMMAND_BLE_RESP: Int = 0x8007

    /**
     * 创建配网蓝牙数据包（使用分离的参数）
     *
     * 数据结构：
     * [IOCtrl头]
     * [SSID (64字节)]
     * [Password (64字节)]
     * [UserId (4字节, little-endian)]
     * [BindToken (48字节)]
     * [保留 (0填充至244字节)]
     *
     * @param ssid WiFi 名称
     * @param password WiFi 密码
     * @param userId 用户ID
     * @param bindToken 绑定令牌
     * @return 完整的蓝牙数据包
     */
    fun createBindingPacket(
        ssid: String,
        password: String,
        userId: Int,
        bindToken: String
    ): ByteArray {
        // 编码配网内容
        val contentData = encodeBindingContent(ssid, password, userId, bindToken)

        // 添加 IOCtrl 头
        return wrapWithIOCtrlHeader(COMMAND_BLE_REQ, contentData)
    }

    /**
     * 创建配网蓝牙数据包（使用完整的 bindingConfiguration JSON 字符串）
     *
     * @param bindingConfiguration 设备配网配置 JSON 字符串
     * @return 完整的蓝牙数据包
     */
    fun createBindingPacketFromConfiguration(bindingConfiguration: String): ByteArray {
        val wifiSSID = DeviceBindingConfigurationParser.bindWiFiName(bindingConfiguration)
        val wifiPassword = DeviceBindingConfigurationParser.bindWiFiPassword(bindingConfiguration)
        // Converted because createBindingPacket takes an Int, which is written as a four-byte
        // field.
        val userId = DeviceBindingConfigurationParser.bindUserId(bindingConfiguration).toInt()
        val bindToken = DeviceBindingConfigurationParser.bindToken(bindingConfiguration)

        // 令牌和密码不写入日志，只记录长度
        TGLog.i(TAG, "[createBindingPacketFromConfiguration] bindToken: *** (${bindToken.length})")
        // Only the lengths of the token and password are logged; the Wi-Fi name and user id are
        // logged in full.
        TGLog.i(TAG, "[createBindingPacketFromConfiguration] wifiName: $wifiSSID")
        TGLog.i(TAG, "[createBindingPacketFromConfiguration] wifiPassword: *** (${wifiPassword.length})")
        TGLog.i(TAG, "[createBindingPacketFromConfiguration] userId: $userId")

        return createBindingPacket(wifiSSID, wifiPassword, userId, bindToken)
    }

    /**
     * 编码配网内容数据（不含 IOCtrl 头）
     *
     * 格式：
     * [SSID (64字节)][Password (64字节)][UserId (4字节, littleEndian)][BindToken (48字节)]
     * 总长度: 244字节，末尾剩余部分为0
     *
     * 注意：使用固定长度字段，不足部分用0填充
     */
    fun encodeBindingContent(
        wifiSSID: String,
        wifiPassword: String,
        userId: Int,
        bindToken: String
    ): ByteArray {
        // 总长度: 244字节
        val contentLen = 244
        // The fields fill bytes 0 to 179 (64 + 64 + 4 + 48 = 180), so bytes 180 to 243 stay zero
        // as reserved space.
        val data = ByteArray(contentLen)

        // Any exception is logged and the partly filled array is still returned, so callers always
        // get 244 bytes.
        try {
            // 1. SSID: 固定64字节，不足用0填充
            val ssidBytes = wifiSSID.toByteArray(Charsets.UTF_8)
            val ssidFixed = ByteArray(64)
            // Names longer than 64 UTF-8 bytes are cut at 64, which can split a multibyte
            // character.
            System.arraycopy(ssidBytes, 0, ssidFixed, 0, minOf(ssidBytes.size, 64))
            // 剩余部分默认就是0（ByteArray初始化为0）
            Arrays.fill(ssidFixed, ssidBytes.size, 64, 0.toByte())
            // The SSID field occupies bytes 0 to 63.
            System.arraycopy(ssidFixed, 0, data, 0, 64)

            // 2. Password: 固定64字节，不足用0填充
            val passwordBytes = wifiPassword.toByteArray(Charsets.UTF_8)
            val passwordFixed = ByteArray(64)
            System.arraycopy(passwordBytes, 0, passwordFixed, 0, minOf(passwordBytes.size, 64))
            Arrays.fill(passwordFixed, passwordBytes.size, 64, 0.toByte())
            // The password field occupies bytes 64 to 127.
            System.arraycopy(passwordFixed, 0, data, 64, 64)

            // 3. UserId: 4字节, little-endian
            val userIdData = Packet.intToByteArray_Little(userId)
            // The user id occupies bytes 128 to 131.
            System.arraycopy(userIdData, 0, data, 128, 4)

            // 4. BindToken: 固定48字节，不足用0填充
            val tokenBytes = bindToken.toByteArray(Charsets.UTF_8)
            val tokenFixed = ByteArray(48)
            System.arraycopy(tokenBytes, 0, tokenFixed, 0, minOf(tokenBytes.size, 48))
            Arrays.fill(tokenFixed, tokenBytes.size, 48, 0.toByte())
            // The token field occupies bytes 132 to 179.
            System.arraycopy(tokenFixed, 0, data, 132, 48)

            TGLog.i(TAG, "[encodeBindingContent] 编码完成, 数据长度: $contentLen")
        } catch (e: Exception) {
            TGLog.e(TAG, "[encodeBindingContent] 编码失败: ${e.message}")
        }

        return data
    }

    /**
     * 使用 IOCtrl 头封装数据
     *
     * 格式：
     * [IOCtrlHeader]
     * [Content]
     */
    fun wrapWithIOCtrlHeader(command: Int, content: ByteArray): ByteArray {
        // 使用现有的 IOCtrlMsg 和 IOCtrlHeaderMsg
        val ioCtrlMsg = IOCtrlMsg(command, content)
        // The header is derived from the command type and buffer size held by IOCtrlMsg, so both
        // must be known before the body is written.
        val header = IOCtrlHeaderMsg.parseContent(ioCtrlMsg.ioType, ioCtrlMsg.ioCtrlBufSize)

        // 合并头和内容
        val totalSize = header.size + ioCtrlMsg.ioCtrlBufSize
        // The buffer is sized exactly to header plus body, so array() below returns no extra
        // bytes.
        val packet = ByteBuffer.allocate(totalSize)
        packet.put(header)
        packet.put(ioCtrlMsg.ioCtrlBuf)

        TGLog.i(TAG, "[wrapWithIOCtrlHeader] 封装完成, 总长度: $totalSize")

        // This returns the ByteBuffer's backing array itself, with header first and body after.
        return packet.array()
    }

    /**
     * 解析响应命令
     *
     * @param data 响应数据
     * @return 命令 ID，如果无法解析则返回 null
     */
    fun parseResponseCommand(data: ByteArray): Int? {
        return try {
            // A command needs two bytes, so shorter replies yield null instead of an index error.
            if (data.size < 2) {
                TGLog.e(TAG, "[parseResponseCommand] 数据长度不足: ${data.size}")
                return null
            }

            // 解析命令 ID（前 2 字节，小端序，按无符号处理）
            val command = Packet.byteArrayToShort_Little(data, 0).toInt() and 0xFFFF

            TGLog.i(TAG, "[parseResponseCommand] 解析命令: 0x${command.toString(16)}")
            // The 0xFFFF mask keeps values at 0x8000 and above positive, so 0x8007 can compare
            // equal to COMMAND_BLE_RESP instead of becoming negative.
            command
        } catch (e: Exception) {
            TGLog.e(TAG, "[parseResponseCommand] 解析失败: ${e.message}")
            null
        }
    }

    /**
     * 验证是否为配网响应
     */
    fun isValidResponse(data: ByteArray): Boolean {
        // A short or unparseable reply gives null, which counts as invalid.
        val command = parseResponseCommand(data) ?: return false
        return command == COMMAND_BLE_RESP
    }
}
