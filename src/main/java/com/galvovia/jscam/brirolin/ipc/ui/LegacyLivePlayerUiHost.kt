/*
 * Implements LivePlayerUiHost by mapping each player request onto a fixed view in the one
 * ActivityBrirolinLiveCameraBinding passed in at construction. Getters return the bound views
 * themselves, so callers change the live layout directly. Setters turn booleans into visibility
 * constants and pass text or string resource ids to TextViews. The class is open and keeps the
 * binding protected, so a subclass can replace single views, as CozyLivePlayerUiHost does for the
 * signal icons, and keep the rest.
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

/**
 * Holds no state besides the binding, and every call reads or writes mBind directly. As with any
 * Android view, these calls must run on the UI thread.
 */
open class LegacyLivePlayerUiHost(
    protected val mBind: ActivityBrirolinLiveCameraBinding
) : LivePlayerUiHost {

    override fun getRootView(): View = mBind.root
    override fun getLegacyBinding(): ActivityBrirolinLiveCameraBinding = mBind
    override fun getContainerView(): ViewGroup = mBind.llContainer
    override fun getPlayerHost(): FrameLayout = mBind.playerBrirolin
    override fun getPlayerImageView(): View = mBind.playerImage

    override fun setPlayerHostVisible(visible: Boolean) {
        // Hiding uses INVISIBLE, not GONE, so the player frame keeps its space in the layout. The
        // image, loading and error views below use GONE instead.
        mBind.playerBrirolin.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setPlayerImageVisible(visible: Boolean) {
        mBind.playerImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLoadingVisible(visible: Boolean) {
        mBind.layLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Takes a string resource id, and setText(Int) throws if the id isn't a valid string resource.
     */
    override fun setLoadingText(textRes: Int) {
        mBind.tvState.setText(textRes)
    }

    override fun setErrorVisible(visible: Boolean) {
        mBind.layError.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setErrorTips(text: CharSequence) {
        mBind.tvTips.text = text
    }

    override fun setErrorAction(text: CharSequence) {
        mBind.tvAction.text = text
    }

    override fun setHelpAndFeedbackVisible(visible: Boolean) {
        mBind.btnHelpAndFeedback.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Falls back to an empty string if the TextView returns null, so callers always get a non-null
     * CharSequence.
     */
    override fun getErrorActionText(): CharSequence = mBind.tvAction.text ?: ""

    override fun setMobileTipsVisible(visible: Boolean) {
        mBind.layMobileTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMobileTipsClickListener(listener: View.OnClickListener?) {
        mBind.layMobileTips.setOnClickListener(listener)
    }

    override fun getDeviceNameView(): TextView = mBind.tvDeviceName

    override fun setDeviceName(name: CharSequence) {
        mBind.tvDeviceName.text = name
    }

    override fun setDeviceId(id: CharSequence) {
        mBind.tvDeviceId.text = id
    }

    override fun setBitrate(text: CharSequence) {
        mBind.tvBitrate.text = text
    }

    override fun setBitrateVisible(visible: Boolean) {
        mBind.tvBitrate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getWifiSignalIcon(): ImageView = mBind.ivWifiSignal

    override fun getSignal4gIcon(): ImageView = mBind.iv4gBrirolin

    override fun getPowerText(): TextView = mBind.tvPower

    override fun getPowerIcon(): ImageView = mBind.ivPower

    /**
     * Like setLoadingText, this takes a string resource id and not a literal text.
     */
    override fun setResolutionLabel(resId: Int) {
        mBind.tvLevel.setText(resId)
    }

    override fun setDoubleResolutionLabel(resId: Int) {
        mBind.tvLevelDouble.setText(resId)
    }

    override fun setControlsEnabled(enabled: Boolean) {
        // Disabled controls are also dimmed, so enabled=false sets alpha 0.2f on all eight views
        // below and enabled=true sets it back to 1.0f. Only these eight views change. The Full and
        // Double icon variants returned by the icon lists are left as they are.
        val controlAlpha = if (enabled) 1.0f else 0.2f

        mBind.llScreenshot.isEnabled = enabled
        mBind.llVideoRecord.isEnabled = enabled
        mBind.llSwitchMic.isEnabled = enabled
        mBind.ivSound.isEnabled = enabled
        mBind.llSoundMute.isEnabled = enabled
        mBind.llFullscreen.isEnabled = enabled
        mBind.ivAi.isEnabled = enabled
        mBind.layShowLimit.isEnabled = enabled

        mBind.ivAi.alpha = controlAlpha
        mBind.llScreenshot.alpha = controlAlpha
        mBind.llVideoRecord.alpha = controlAlpha
        mBind.llSwitchMic.alpha = controlAlpha
        mBind.ivSound.alpha = controlAlpha
        mBind.llSoundMute.alpha = controlAlpha
        mBind.llFullscreen.alpha = controlAlpha
        mBind.layShowLimit.alpha = controlAlpha
    }

    /**
     * Returns the mute icon from each layout variant (normal, full, top double, double, mute) so a
     * caller can apply one state to all five. A new list is built on each call.
     */
    override fun getMuteIconList(): List<ImageView> =
        listOf(mBind.ivSound, mBind.ivSoundFull, mBind.ivSoundTopDouble, mBind.ivSoundDouble, mBind.ivSoundMute)

    /**
     * Follows the same pattern as the mute list, with the three variants of the record icon.
     */
    override fun getVideoRecordIconList(): List<ImageView> =
        listOf(mBind.ivVideoRecord, mBind.ivVideoRecordFull, mBind.ivVideoRecordDouble)

    /**
     * Follows the same pattern, with the three variants of the mic icon.
     */
    override fun getMicIconList(): List<ImageView> =
        listOf(mBind.ivSwitchMic, mBind.ivSwitchMicFull, mBind.ivSwitchMicDouble)

    override fun getRecordTimerLayout(): LinearLayout = mBind.layTimer

    override fun getRecordTimerText(): TextView = mBind.tvTimer

    /**
     * Returns the binding of the included suspend layout, not a single view, so callers can reach
     * its child views.
     */
    override fun getSuspendAdContainer(): SuspendLayoutViewBinding = mBind.flSuspend

    override fun setDoubleCameraVisible(visible: Boolean) {
        // Also hides with INVISIBLE, so the double-camera area keeps its space in the layout.
        mBind.layDoubleCamera.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
