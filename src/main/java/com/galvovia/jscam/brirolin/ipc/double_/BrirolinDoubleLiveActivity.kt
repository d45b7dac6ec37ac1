/*
 * Launches the double-camera live screen in its single-view form: the companion start method packs
 * the device id, online and landscape flags, abilities and attributes into an Intent and starts
 * it.
 */
package com.galvovia.jscam.brirolin.ipc.double_

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

class BrirolinDoubleLiveActivity : BrirolinLiveControlDoubleView() {

    companion object {
        private const val TAG = "BrirolinDoubleLiveActivity"
        @SuppressLint("LongLogTag")
        fun start(
            context: Context,
            deviceId: String,
            isOnLine: Boolean = false,
            deviceAbilities: String?,
            extraDeviceAttributes: String?,
            isOnlyLandScape: Boolean = false
        ) {
            // These are the same extras as the multi-view launcher except isMulDoubleView, which
            // is left unset here.
            val intent =
                Intent(context, BrirolinDoubleLiveActivity::class.java).apply {
                    putExtra("deviceId", deviceId)
                    putExtra("isDoubleView", true)
                    putExtra("PARAM_IS_ONLINE", isOnLine)
                    putExtra("isOnlyLandScape", isOnlyLandScape)
                    putExtra("deviceAbilities", deviceAbilities)
                    putExtra("extraDeviceAttributes", extraDeviceAttributes)
                }
            context.startActivity(intent)
        }
    }
}
