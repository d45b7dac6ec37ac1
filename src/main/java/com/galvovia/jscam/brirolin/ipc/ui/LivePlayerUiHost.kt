/*
 * Defines what a live camera screen provides to the player. Getters expose the views the player
 * draws into or updates itself. Setters control the visibility and text of the loading, error,
 * mobile-data tip, device info, bitrate and resolution views. Visibility setters take a plain
 * Boolean, and each implementation decides whether hidden means INVISIBLE or GONE.
 */
package com.galvovia.jscam.brirolin.ipc.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.belrilor.ad.databinding.SuspendLayoutViewBinding

interface LivePlayerUiHost {
    fun getRootView(): View

    /**
     * The return type is nullable, so an implementation without this binding may return null and
     * callers must check for it.
     */
    fun getLegacyBinding(): ActivityBrirolinLiveCameraBinding?

    fun getContainerView(): ViewGroup

    fun getPlayerHost(): FrameLayout

    fun getPlayerImageView(): View

    fun setPlayerHostVisible(visible: Boolean)

    fun setPlayerImageVisible(visible: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun setLoadingText(textRes: Int)

    fun setErrorVisible(visible: Boolean)

    fun setErrorTips(text: CharSequence)

    fun setErrorAction(text: CharSequence)

    fun setHelpAndFeedbackVisible(visible: Boolean)

    fun getErrorActionText(): CharSequence

    fun setMobileTipsVisible(visible: Boolean)

    fun setMobileTipsClickListener(listener: View.OnClickListener?)

    fun getDeviceNameView(): TextView

    fun setDeviceName(name: CharSequence)

    fun setDeviceId(id: CharSequence)

    fun setBitrate(text: CharSequence)

    fun setBitrateVisible(visible: Boolean)

    fun getWifiSignalIcon(): ImageView

    fun getSignal4gIcon(): ImageView

    fun getPowerText(): TextView

    fun getPowerIcon(): ImageView

    fun setResolutionLabel(resId: Int)

    /**
     * Has an empty default body, so implementations without a second resolution label can leave it
     * out, and the call then does nothing.
     */
    fun setDoubleResolutionLabel(resId: Int) {}

    fun setControlsEnabled(enabled: Boolean)

    fun getMuteIconList(): List<ImageView>

    fun getVideoRecordIconList(): List<ImageView>

    fun getMicIconList(): List<ImageView>

    fun getRecordTimerLayout(): LinearLayout

    fun getRecordTimerText(): TextView

    fun getSuspendAdContainer(): SuspendLayoutViewBinding

    /**
     * Unlike setDoubleResolutionLabel, this has no default and every implementation must define
     * it.
     */
    fun setDoubleCameraVisible(visible: Boolean)
}
