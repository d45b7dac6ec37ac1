// Stand-in for the vendor cloud's side of device binding (com.brirolin.feature.binding): the bind tokens it issues to
// the signed-in account and the cameras near the phone. A camera in pairing mode that was handed a configuration
// (QR code shown, Bluetooth or AP post) joins a moment after the app starts waiting for it and is bound to the account
// of the token in DeviceCloud; wired cameras on the LAN (none by default) are found by search and bound by id.
package com.brirolin.feature.binding

import android.os.Handler
import android.os.Looper
import com.brirolin.core.device.manage.DeviceCloud
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BindingCloud {

    const val JOIN_DELAY_MS = 2_000L

    internal val main = Handler(Looper.getMainLooper())

    /** Whether a camera in pairing mode is near the phone to take a configuration. */
    @Volatile
    @JvmStatic
    var cameraInPairingMode = true

    /** Ids of wired cameras on the phone's LAN, not yet bound. */
    @JvmStatic
    val lanCameras: MutableList<String> = CopyOnWriteArrayList()

    /** Bind token -> the user id of the account it was issued to. */
    private val tokens = ConcurrentHashMap<String, Int>()

    /** Bind token -> the id of the camera that joined with it. */
    private val joined = ConcurrentHashMap<String, String>()

    private var nextDevice = 1

    /** A new bind token for the signed-in account, or null when no one is signed in. */
    internal fun issueToken(): String? {
        val owner = DeviceCloud.userId() ?: return null
        val token = UUID.randomUUID().toString().replace("-", "").take(32)
        tokens[token] = owner
        return token
    }

    /** The camera near the phone takes the configuration and joins the cloud a moment later. */
    internal fun deliver(configuration: String) {
        if (!cameraInPairingMode) return
        val token = DeviceBindingConfigurationParser.bindToken(configuration)
        val owner = tokens[token] ?: return
        val ssid = DeviceBindingConfigurationParser.bindWiFiName(configuration)
        main.postDelayed({
            if (joined.containsKey(token) || DeviceCloud.userId() != owner) return@postDelayed
            val deviceId = String.format("TG%010d", nextDevice++)
            DeviceCloud.bind(deviceId, "Camera " + deviceId.takeLast(4), ssid)
            joined[token] = deviceId
        }, JOIN_DELAY_MS)
    }

    internal fun joinedDevice(bindToken: String): String? = joined[bindToken]

    /** Binds a camera by its id to the signed-in account; false when no one is signed in or another owns it. */
    internal fun bindDirectly(deviceId: String, name: String?): Boolean {
        if (DeviceCloud.token == null) return false
        val existing = DeviceCloud.device(deviceId)
        if (existing != null && !DeviceCloud.owns(existing)) return false
        if (existing == null) DeviceCloud.bind(deviceId, name ?: ("Camera " + deviceId.takeLast(4)))
        lanCameras.remove(deviceId)
        return true
    }

    /** Forgets tokens, joined cameras and the LAN (tests start empty). */
    @JvmStatic
    fun reset() {
        tokens.clear()
        joined.clear()
        lanCameras.clear()
        cameraInPairingMode = true
    }
}
