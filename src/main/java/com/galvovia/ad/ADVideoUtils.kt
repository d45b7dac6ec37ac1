/*
 * Loads and shows a single rewarded video ad through the AMPS SDK and reports the reward over
 * EventBus. loadADVideoReward resets the flag, destroys any previous ad, builds a new one and
 * starts loading, and the listener shows the ad as soon as it loads. When the video completes or
 * the reward arrives, receiveCloudPackage posts a MessageEvent with code 10004 carrying devId and
 * type, unless haveReceiveCloudPackage is already true. When the ad is dismissed, a main-thread
 * task checks that flag one second later and, if it is set, shows a success animation dialog whose
 * text depends on type.
 */
package com.galvovia.ad

import android.animation.Animator
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import com.belrilor.ad.R
import com.belrilor.ad.databinding.DialogSuccessAnimationBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.galvovia.JSBase.entity.MessageEvent

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

import xyz.adscope.amps.ad.reward.AMPSRewardVideoAd
import xyz.adscope.amps.ad.reward.AMPSRewardVideoLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

object ADVideoUtils {
    /**
     * Simple class name of this object, used as the tag in the animation listener logs.
     */
    val TAG = this::class.java.simpleName

    /**
     * Holds at most one ad at a time. The listener reads this field rather than a captured
     * instance, so it shows whichever ad is current when onAmpsAdLoad fires.
     */
    private var mAMPSRewardVideoAd: AMPSRewardVideoAd? = null
    /**
     * Reset to false on each load. It is public, and this object only reads it:
     * receiveCloudPackage checks it before posting, and the dismiss callback checks it before
     * showing the dialog.
     */
    var haveReceiveCloudPackage = false

    /**
     * The listener captures devId and type and passes them into the event and the dialog. A type
     * of 1 selects the cloud storage text, and any other value selects the data text.
     */
    fun loadADVideoReward(mActivity: Activity, devId: String, type: Int) {
        haveReceiveCloudPackage = false
        // Releases any ad left from an earlier call before a new one replaces it in the field.
        destroyVideoAd()
        mAMPSRewardVideoAd = AMPSRewardVideoAd(
            mActivity,
            AMPSRequestParameters.Builder()
                .setSpaceId(AdConfig.AMPS_REWARD_ID)
                //设置多少毫秒的广告请求超时时间（当前容忍时间，可根据你们自家的广告位的不同要求进行调整）
                .setTimeOut(5000)
                .setAdCount(1).build(),
            object : AMPSRewardVideoLoadEventListener {

                override fun onAmpsAdLoad() {
                    Log.e("amps_log_tag", "reward onAmpsAdLoad")
                    // Showing right on load means callers never call show themselves. If
                    // destroyVideoAd has already cleared the field, the null check skips the call.
                    mAMPSRewardVideoAd?.show(mActivity)

                }

                override fun onAmpsAdCached() {
                    Log.e("amps_log_tag", "reward onAmpsAdCached")
                }

                override fun onAmpsAdFailed(error: AMPSError) {
                    Log.e("amps_log_tag", "reward onAmpsAdFailed")
                }

                override fun onAmpsAdShow() {
                    Log.e("amps_log_tag", "reward onAmpsAdShow")
                }

                override fun onAmpsAdDismiss() {
                    Log.e(
                        "amps_log_tag",
                        "reward onAmpsAdClose, haveReceiveCloudPackage = $haveReceiveCloudPackage"
                    )
                    // The flag is read one second after dismissal on the main thread, not at the
                    // moment the ad closes. If it is still false then, no dialog appears.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(Runnable {
                        if (haveReceiveCloudPackage) {
                            showSuccessAnimationDialog(type)
                        }
                    }, 1000) // 延迟1000ms
                }

                override fun onAmpsAdVideoClick() {
                    Log.e("amps_log_tag", "reward onAmpsAdVideoClick")
                }

                override fun onAmpsAdVideoComplete() {
                    Log.e("amps_log_tag", "reward onAmpsAdVideoComplete")
                    // Both completion and reward arrival call receiveCloudPackage, so the event
                    // can come from either callback, and from both while the flag stays false.
                    receiveCloudPackage(devId, type)
                }

                override fun onAmpsAdVideoError() {
                    Log.e("amps_log_tag", "reward onAmpsAdVideoError")
                }

                override fun onAmpsAdRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Map<String, Any>) {
                    Log.e("amps_log_tag", "reward onAmpsAdRewardArrived")
                    receiveCloudPackage(devId, type)
                }


            })

        mAMPSRewardVideoAd?.loadAd()

    }

    /**
     * Builds a centered CustomDialog over a coloured mask. The animation view plays first, and
     * when it ends it is hidden and the background image and result text are shown. A tap on the
     * background, or a 5000 ms wait after the animation ends, dismisses the dialog.
     */
    private fun showSuccessAnimationDialog(type: Int) {
        // The click and timeout callbacks reach the dialog only through this weak reference, so
        // they do nothing once it has been cleared.
        val dialogWeakReference = WeakReference<CustomDialog>(CustomDialog.build())
        val dialog = dialogWeakReference.get()
        dialog?.setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_success_animation) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // Binding is skipped when the library passes a null view or dialog.
                if (v == null) return
                if (dialog == null) return
                val mDialogBind = DialogSuccessAnimationBinding.bind(v)
                mDialogBind.ivBgSuccess.setOnClickListener {
                    dialogWeakReference.get()?.dismiss()
                }
                if (type == 1) {
                    mDialogBind.tvReceiveSuccess.setText(R.string.receive_cloud_storage_successflly)

                } else {
                    mDialogBind.tvReceiveSuccess.setText(R.string.receive_data_successflly)
                }
                mDialogBind.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        Log.d(TAG, "onAnimationStart: ")
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d(TAG, "onAnimationEnd: ")
                        // Swaps the finished animation for the static success image and text.
                        mDialogBind.lottieAnimationView.visibility = View.GONE
                        mDialogBind.ivBgSuccess.visibility = View.VISIBLE
                        mDialogBind.tvReceiveSuccess.visibility = View.VISIBLE
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(Runnable {
                            // If the dialog is gone when the 5000 ms task runs, the task returns
                            // without dismissing.
                            if (dialogWeakReference.get() == null) return@Runnable

                            dialogWeakReference.get()?.dismiss()
                        }, 5000) // 延迟5000ms
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
        })?.setAlign(CustomDialog.ALIGN.CENTER)
            ?.setMaskColor(
                Color.parseColor("#80000000")
            ) // 更改遮罩颜色
            ?.show()
    }

    /**
     * Posts only while the flag is false, and does not set the flag itself.
     */
    private fun receiveCloudPackage(devId: String, type: Int) {
        if (!haveReceiveCloudPackage) {
            EventBus.getDefault().post(MessageEvent(10004, devId, type, ""))
        }
    }

    /**
     * Destroys the ad and clears the field. When no ad is held the block is skipped, so a second
     * call does nothing.
     */
    fun destroyVideoAd() {
        mAMPSRewardVideoAd?.apply {
            destroy()
            mAMPSRewardVideoAd = null
        }
    }

}
