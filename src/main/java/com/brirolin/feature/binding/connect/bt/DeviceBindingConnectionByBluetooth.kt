package com.brirolin.feature.binding.connect.bt

import android.content.Context
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import java.util.UUID

/**
 * Binding over Bluetooth: connects to the camera (BluetoothConnect, which picks the write and notify channels), then
 * posts the binding configuration on them (BluetoothPost). The consumer hears the first failure or the post's result.
 */
class DeviceBindingConnectionByBluetooth(private val context: Context, private val bluetoothAddress: String) {

    private val connect = BluetoothConnect()
    private val post = BluetoothPost()

    fun setWriteServiceUUID(uuid: String) {
        connect.writeServiceUUID = UUID.fromString(uuid)
    }

    fun setWriteCharactersUUID(uuid: String) {
        connect.writeCharactersUUID = UUID.fromString(uuid)
    }

    fun sendAfterConnected(bindingConfiguration: String, consumer: Consumer<Ret>) {
        connect.callback = Consumer { ret ->
            val service = connect.writeServiceUUID
            val character = connect.writeCharactersUUID
            if (!ret.success || service == null || character == null) {
                consumer.accept(if (ret.success) Ret.error(7, "no write channel") else ret)
                return@Consumer
            }
            post.writeNoResponse = connect.writeNoResponse
            post.post(
                bindingConfiguration, service, character, bluetoothAddress,
                connect.notifyServiceUUID, connect.notifyCharactersUUID, consumer
            )
        }
        connect.connect(bluetoothAddress)
    }

    fun destroy() {
        connect.destroy()
        post.destroy()
    }
}
