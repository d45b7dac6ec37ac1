/*
 * Sends the binding configuration to a device reached through its access point. post parses the
 * configuration string into user id, target Wi-Fi name and password and a preset bind token,
 * builds a DeviceApNetworkConfigure, and sends it. Only one configure object is kept: each post
 * destroys the previous one first. Results are re-posted to the main looper, and destroy cancels
 * both the configure and any result not yet delivered.
 */
package com.brirolin.feature.binding.connect.ap

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import com.brirolin.module.add.configure.DeviceApNetworkConfigure

internal class AccessPointPost(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private var configure: DeviceApNetworkConfigure? = null

    fun post(bindingConfiguration: String, apName: String, apPwd: String?, callback: Consumer<Ret>?) {
        configure?.destroy()
        configure = DeviceApNetworkConfigure.create(
                context,
                DeviceBindingConfigurationParser.bindUserId(bindingConfiguration).toInt(),
                apName, apPwd,
                DeviceBindingConfigurationParser.bindWiFiName(bindingConfiguration),
                DeviceBindingConfigurationParser.bindWiFiPassword(bindingConfiguration),
                object : DeviceApNetworkConfigure.Callback {
                    override fun onFailed(errorCode: Int) {
                        postResult(callback, Ret.Companion.error(errorCode, "failed to post binding configuration"))
                    }

                    // The returned bindToken is not used; success carries no payload.
                    override fun onSuccess(bindToken: String?) {
                        postResult(callback, Ret.Companion.success())
                    }
                }
            )

        // The preset token is set after create and before send.
        configure?.setPresetBindToken(DeviceBindingConfigurationParser.bindToken(bindingConfiguration))
        configure?.send()
    }

    fun destroy() {
        configure?.destroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Delivery goes through the main-thread handler whatever thread the configure calls back on,
     * so removeCallbacksAndMessages in destroy also drops results still queued.
     */
    private fun postResult(callback: Consumer<Ret>?, ret: Ret) {
        handler.post { callback?.accept(ret) }
    }



}
