/*
 * Reuses the legacy binding host for every view except the Wi-Fi and 4G signal icons, which come
 * from separate ImageViews.
 */
package com.galvovia.jscam.brirolin.ipc.ui

import android.content.Context
import android.widget.ImageView

import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding

class CozyLivePlayerUiHost(
    mBind: ActivityBrirolinLiveCameraBinding,
    context: Context
) : LegacyLivePlayerUiHost(mBind) {

    /**
     * These ImageViews are created here and not added to any layout, so updates written to them
     * don't show in the binding's layout.
     */
    private val dummyWifiIcon = ImageView(context)
    private val dummy4gIcon = ImageView(context)

    override fun getWifiSignalIcon(): ImageView = dummyWifiIcon
    override fun getSignal4gIcon(): ImageView = dummy4gIcon
}
