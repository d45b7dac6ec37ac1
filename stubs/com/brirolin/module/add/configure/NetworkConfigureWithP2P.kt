// Stand-in for the vendor SDK's Wi-Fi hand-over to a camera over its P2P channel (com.brirolin.module.add.configure):
// no P2P link reaches a camera in the stand-in, so each send fails; the HTTP hand-over (NetworkConfigureWithHTTP) is
// the one that answers.
package com.brirolin.module.add.configure

import com.brirolin.feature.binding.BindingCloud

object NetworkConfigureWithP2P {

    interface Callback {
        fun onFailed(code: Int, errorMsg: String?)
        fun onSuccess(receiveMsg: String?)
    }

    class Manager private constructor() {
        private var presetBindToken: String? = null

        fun setPresetBindToken(token: String?) {
            presetBindToken = token
        }

        fun release() {
            presetBindToken = null
        }

        companion object {
            private val instance = Manager()

            @JvmStatic
            fun getInstance(): Manager = instance
        }
    }

    @JvmStatic
    fun send(
        deviceType: Int, apSsid: String?, wifiPassword: String?, capabilities: String?, deviceUid: String?,
        deviceKey: String?, p2pId: String?, callback: Callback
    ) {
        BindingCloud.main.post { callback.onFailed(-1, "no p2p link to $apSsid") }
    }
}
