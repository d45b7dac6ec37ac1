// Stand-in for the vendor SDK's Wi-Fi hand-over to a camera over HTTP on the camera's access point
// (com.brirolin.module.add.configure): the camera in pairing mode near the phone takes the home Wi-Fi, answers with the
// binding configuration it will use (bind token, Wi-Fi name, password, user id, one a line) and joins the stand-in
// cloud (BindingCloud) a moment later. With no camera there, the request fails.
package com.brirolin.module.add.configure

import android.content.Context
import com.brirolin.feature.binding.BindingCloud

object NetworkConfigureWithHTTP {

    interface Callback {
        fun onFailed(errorMsg: String?)
        fun onSuccess(receiveMsg: String?)
    }

    @JvmStatic
    fun send(
        context: Context, apSsid: String?, wifiName: String?, wifiPassword: String?, userId: String?,
        bindToken: String?, callback: Callback
    ) {
        BindingCloud.main.postDelayed({
            if (!BindingCloud.cameraInPairingMode) {
                callback.onFailed("no answer from $apSsid")
            } else {
                val configuration = listOf(bindToken.orEmpty(), wifiName.orEmpty(), wifiPassword.orEmpty(), userId.orEmpty())
                    .joinToString("\n")
                BindingCloud.deliver(configuration)
                callback.onSuccess(configuration)
            }
        }, 1_000L)
    }
}
