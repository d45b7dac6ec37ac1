// Stand-in for BluetoothKit's BluetoothClient (com.inuker, not served): connect, MTU, notify, read
// and write by MAC address over Android's Bluetooth LE API. Answers arrive on the main thread.
@file:Suppress("DEPRECATION")

package com.inuker.bluetooth.library

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleMtuResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleReadResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.model.BleGattCharacter
import com.inuker.bluetooth.library.model.BleGattProfile
import com.inuker.bluetooth.library.model.BleGattService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("MissingPermission")
class BluetoothClient(private val context: Context) {
    companion object {
        const val REQUEST_SUCCESS = 0
        const val REQUEST_FAILED = -1
        const val REQUEST_TIMEDOUT = -7
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    private val main = Handler(Looper.getMainLooper())

    private inner class Link {
        var gatt: BluetoothGatt? = null
        var state = BluetoothProfile.STATE_DISCONNECTED
        var connect: BleConnectResponse? = null
        var mtu: BleMtuResponse? = null
        var read: BleReadResponse? = null
        var write: BleWriteResponse? = null
        val notifies = ConcurrentHashMap<UUID, BleNotifyResponse>()
        var timeout: Runnable? = null
    }

    private val links = ConcurrentHashMap<String, Link>()

    /** BluetoothProfile.STATE_*: 2 is connected. */
    fun getConnectStatus(mac: String): Int = links[mac]?.state ?: BluetoothProfile.STATE_DISCONNECTED

    fun connect(mac: String, options: BleConnectOptions, response: BleConnectResponse) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        val device = try { adapter?.getRemoteDevice(mac) } catch (e: IllegalArgumentException) { null }
        if (adapter == null || !adapter.isEnabled || device == null) {
            main.post { response.onResponse(REQUEST_FAILED, null) }
            return
        }
        val link = links.getOrPut(mac) { Link() }
        link.connect = response
        link.state = BluetoothProfile.STATE_CONNECTING
        val timeout = Runnable {
            val r = link.connect ?: return@Runnable
            link.connect = null
            link.gatt?.close()
            link.state = BluetoothProfile.STATE_DISCONNECTED
            r.onResponse(REQUEST_TIMEDOUT, null)
        }
        link.timeout = timeout
        // One timer spans both phases: with the builder's defaults it fires 30000 + 30000 = 60000
        // ms after this call, whether the link is still connecting or already discovering
        // services. BluetoothKit gives the connection and the service discovery each its own
        // timeout.
        main.postDelayed(timeout, (options.connectTimeout + options.serviceDiscoverTimeout).toLong())
        try {
            link.gatt = device.connectGatt(context, false, callback(mac, link))
        } catch (e: SecurityException) {
            main.removeCallbacks(timeout)
            link.connect = null
            link.state = BluetoothProfile.STATE_DISCONNECTED
            main.post { response.onResponse(REQUEST_FAILED, null) }
        }
    }

    fun disconnect(mac: String) {
        val link = links.remove(mac) ?: return
        link.gatt?.disconnect()
        link.gatt?.close()
    }

    fun requestMtu(mac: String, mtu: Int, response: BleMtuResponse) {
        val link = links[mac]
        val gatt = link?.gatt
        if (gatt == null || !gatt.requestMtu(mtu)) {
            main.post { response.onResponse(REQUEST_FAILED, null) }
            return
        }
        link.mtu = response
    }

    private fun characteristic(mac: String?, service: UUID?, character: UUID?): Pair<Link, BluetoothGattCharacteristic>? {
        val link = links[mac ?: return null] ?: return null
        val ch = link.gatt?.getService(service)?.getCharacteristic(character) ?: return null
        return link to ch
    }

    fun notify(mac: String, service: UUID, character: UUID, response: BleNotifyResponse) {
        val (link, ch) = characteristic(mac, service, character) ?: run {
            main.post { response.onResponse(REQUEST_FAILED) }
            return
        }
        val gatt = link.gatt!!
        // Listeners are keyed by characteristic UUID alone, so a second notify for the same
        // characteristic replaces the first, even under another service. BluetoothKit keys them by
        // service and characteristic together.
        link.notifies[character] = response
        val descriptor = ch.getDescriptor(CCCD)
        if (!gatt.setCharacteristicNotification(ch, true)) {
            main.post { response.onResponse(REQUEST_FAILED) }
        } else if (descriptor == null) {
            main.post { response.onResponse(REQUEST_SUCCESS) }
        } else {
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            if (!gatt.writeDescriptor(descriptor)) main.post { response.onResponse(REQUEST_FAILED) }
        }
    }

    /**
     * Only one read can wait per link and nothing is queued. While another GATT operation is
     * pending, Android's BluetoothGatt returns false and this stub answers REQUEST_FAILED, and
     * write behaves the same way. BluetoothKit instead queues each device's requests and runs them
     * one after another.
     */
    fun read(mac: String?, service: UUID?, character: UUID?, response: BleReadResponse) {
        val (link, ch) = characteristic(mac, service, character) ?: run {
            main.post { response.onResponse(REQUEST_FAILED, null) }
            return
        }
        link.read = response
        if (!link.gatt!!.readCharacteristic(ch)) {
            link.read = null
            main.post { response.onResponse(REQUEST_FAILED, null) }
        }
    }

    fun write(mac: String?, service: UUID?, character: UUID?, value: ByteArray?, response: BleWriteResponse) =
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, response)

    fun writeNoRsp(mac: String?, service: UUID?, character: UUID?, value: ByteArray?, response: BleWriteResponse) =
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response)

    private fun write(mac: String?, service: UUID?, character: UUID?, value: ByteArray?, type: Int, response: BleWriteResponse) {
        val (link, ch) = characteristic(mac, service, character) ?: run {
            main.post { response.onResponse(REQUEST_FAILED) }
            return
        }
        ch.writeType = type
        ch.value = value
        link.write = response
        if (!link.gatt!!.writeCharacteristic(ch)) {
            link.write = null
            main.post { response.onResponse(REQUEST_FAILED) }
        }
    }

    private fun callback(mac: String, link: Link) = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                link.state = BluetoothProfile.STATE_DISCONNECTED
                gatt.close()
                val r = link.connect ?: return
                link.connect = null
                link.timeout?.let { main.removeCallbacks(it) }
                main.post { r.onResponse(REQUEST_FAILED, null) }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            link.timeout?.let { main.removeCallbacks(it) }
            val r = link.connect ?: return
            link.connect = null
            if (status != BluetoothGatt.GATT_SUCCESS) {
                main.post { r.onResponse(REQUEST_FAILED, null) }
                return
            }
            link.state = BluetoothProfile.STATE_CONNECTED
            val profile = BleGattProfile(gatt.services.map { s ->
                BleGattService(s.uuid, s.characteristics.map { BleGattCharacter(it.uuid, it.properties) })
            })
            main.post { r.onResponse(REQUEST_SUCCESS, profile) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            val r = link.mtu ?: return
            link.mtu = null
            main.post { r.onResponse(if (status == BluetoothGatt.GATT_SUCCESS) REQUEST_SUCCESS else REQUEST_FAILED, mtu) }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val r = link.read ?: return
            link.read = null
            val value = characteristic.value
            main.post { r.onResponse(if (status == BluetoothGatt.GATT_SUCCESS) REQUEST_SUCCESS else REQUEST_FAILED, value) }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val r = link.write ?: return
            link.write = null
            main.post { r.onResponse(if (status == BluetoothGatt.GATT_SUCCESS) REQUEST_SUCCESS else REQUEST_FAILED) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val r = link.notifies[descriptor.characteristic.uuid] ?: return
            main.post { r.onResponse(if (status == BluetoothGatt.GATT_SUCCESS) REQUEST_SUCCESS else REQUEST_FAILED) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            val r = link.notifies[characteristic.uuid] ?: return
            main.post { r.onNotify(characteristic.service.uuid, characteristic.uuid, value) }
        }
    }
}
