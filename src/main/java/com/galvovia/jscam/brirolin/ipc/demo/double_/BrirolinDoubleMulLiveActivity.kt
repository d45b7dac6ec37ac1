/*
 * Starts BrirolinDoubleMulLiveActivity through an Intent carrying the device id, online state,
 * abilities, extra attributes and landscape-only flag, and the activity adds no behaviour of its
 * own over BrirolinLiveControlDoubleView.
 */
package com.galvovia.jscam.brirolin.ipc.demo.double_

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.galvovia.jscam.brirolin.ipc.double_.BrirolinLiveControlDoubleView

/**
 * Multi-view variant of BrirolinDoubleLiveActivity. Its extras differ only by isMulDoubleView, which
 * is always true here.
 */
class BrirolinDoubleMulLiveActivity : BrirolinLiveControlDoubleView() {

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
            // isDoubleView is fixed to true, so every launch from here takes the double-camera
            // path, and deviceAbilities and extraDeviceAttributes may be null and are then stored
            // as null extras.
            val intent =
                Intent(context, BrirolinDoubleMulLiveActivity::class.java).apply {
                    putExtra("deviceId", deviceId)
                    putExtra("isDoubleView", true)
                    putExtra("PARAM_IS_ONLINE", isOnLine)
                    putExtra("isOnlyLandScape", isOnlyLandScape)
                    putExtra("deviceAbilities", deviceAbilities)
                    putExtra("extraDeviceAttributes", extraDeviceAttributes)
                    putExtra("isMulDoubleView", true)
                }
            context.startActivity(intent)
        }
    }
}
