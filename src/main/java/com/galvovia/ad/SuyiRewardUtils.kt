/*
 * Plays a rewarded video ad and, once the user earns the reward, asks the rest of the app over
 * EventBus to grant a cloud package, then shows a success animation after the ad closes.
 * initSuyiReward builds and loads one ad, keeps it in the single rewardVodAd slot, and shows it as
 * soon as it arrives; releaseReward frees that slot. The haveReceiveCloudPackage flag is shared by
 * the grant request and the close-time dialog: it is reset to false on each init, blocks the grant
 * event while true, and gates the dialog.
 */
package com.galvovia.ad

import android.animation.Animator
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import cn.admobiletop.adsuyi.ad.ADSuyiRewardVodAd
import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams
import cn.admobiletop.adsuyi.ad.error.ADSuyiError
import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener

import com.belrilor.ad.R
import com.belrilor.ad.databinding.DialogSuccessAnimationBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.galvovia.JSBase.entity.MessageEvent

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

object SuyiRewardUtils {

    /**
     * Public and mutable, but this object only ever assigns false to it. The close-time dialog
     * therefore appears only after a caller sets it true, and once it is true no further grant
     * events are posted.
     */
    var haveReceiveCloudPackage: Boolean = false

    /**
     * Holds at most one live ad; it is replaced on each init and cleared by releaseReward.
     */
    private var rewardVodAd: ADSuyiRewardVodAd? = null

    val TAG = "SuyiRewardUtils"

    /**
     * devId and type pass unchanged into the grant event, and type also picks the dialog text: 1
     * gives the cloud storage message, and any other value gives the data message.
     */
    fun initSuyiReward(mActivity: Activity, devId: String, type: Int) {
        haveReceiveCloudPackage = false
        // Releases any previous ad before building a new one, so repeated calls never leave two
        // ads with active listeners.
        releaseReward()
        val rewardVodAd = ADSuyiRewardVodAd(mActivity)
        // Videos start muted, and shake-triggered interaction is turned off for this ad only.
        rewardVodAd.setLocalExtraParams(
            ADSuyiExtraParams.Builder()
                .setVideoWithMute(true)
                .setAdShakeDisable(true)
                .build()
        )
        rewardVodAd.setListener(object : ADSuyiRewardVodAdListener {
            override fun onAdReceive(info: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdReceive...")
                // Shows the ad as soon as it loads, on the same activity that created it.
                info.showRewardVod(mActivity)
            }

            override fun onVideoCache(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onVideoCache...")
            }

            override fun onVideoComplete(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onVideoComplete...")
                // Both completion and reward request the grant, so while the flag stays false each
                // of these callbacks posts its own event.
                receiveCloudPackage(devId, type)
            }

            override fun onVideoError(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo, adSuyiError: ADSuyiError) {
                Log.d(TAG, "onVideoError..." + adSuyiError)
            }

            override fun onReward(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onReward...")
                receiveCloudPackage(devId, type)
            }

            override fun onAdExpose(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdExpose...")
            }

            override fun onAdClick(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdClick...")
            }

            override fun onAdClose(adSuyiRewardVodAdInfo: ADSuyiRewardVodAdInfo) {
                Log.d(TAG, "onAdClose..., haveReceiveCloudPackage = $haveReceiveCloudPackage")
                val mainHandler = Handler(Looper.getMainLooper())
                // Waits one second after the close before reading the flag; if it is still false
                // then, no dialog is shown.
                mainHandler.postDelayed({
                    if (haveReceiveCloudPackage) {
                        showSuccessAnimationDialog(type)
                    }
                }, 1000)
            }

            override fun onAdFailed(adSuyiError: ADSuyiError?) {
                adSuyiError?.let {
                    Log.d(TAG, "onAdFailed..." + it)
                }
            }

        })

        rewardVodAd.loadAd("YOUR_REWARD_AD_POS_ID")
        this.rewardVodAd = rewardVodAd
    }

    fun releaseReward() {
        rewardVodAd?.release()
        rewardVodAd = null
    }

    /**
     * Builds a centered dialog over a half-transparent black mask, whose content switches from a
     * Lottie animation to a static success view.
     */
    private fun showSuccessAnimationDialog(type: Int) {
        val dialog = CustomDialog.build()
        // The listeners hold the dialog weakly, so a pending click or timer does not keep it
        // reachable; if it has already been collected, the dismiss is skipped.
        val ref = WeakReference(dialog)
        dialog.setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_success_animation) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // Binding stops when either argument is null, leaving the layout without listeners
                // or text.
                if (v == null) return
                if (dialog == null) return
                val dialogSuccessAnimationBinding = DialogSuccessAnimationBinding.bind(v)
                dialogSuccessAnimationBinding.ivBgSuccess.setOnClickListener {
                    ref.get()?.dismiss()
                }
                if (type == 1) {
                    dialogSuccessAnimationBinding.tvReceiveSuccess.setText(R.string.receive_cloud_storage_successflly)
                } else {
                    dialogSuccessAnimationBinding.tvReceiveSuccess.setText(R.string.receive_data_successflly)
                }
                dialogSuccessAnimationBinding.lottieAnimationView.addAnimatorListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        Log.d(TAG, "onAnimationStart: ")
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d(TAG, "onAnimationEnd: ")
                        // When the animation ends, it is hidden and the image and message take its
                        // place. The dialog then closes itself five seconds later unless the user
                        // has already tapped the image.
                        dialogSuccessAnimationBinding.lottieAnimationView.visibility = View.GONE
                        dialogSuccessAnimationBinding.ivBgSuccess.visibility = View.VISIBLE
                        dialogSuccessAnimationBinding.tvReceiveSuccess.visibility = View.VISIBLE
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.postDelayed({
                            ref.get()?.dismiss()
                        }, 5000)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)
            .setMaskColor(Color.parseColor("#80000000"))
            .show()
    }

    private fun receiveCloudPackage(devId: String, type: Int) {
        // Posts event code 10004 with the device id and type; nothing is posted while the flag is
        // true.
        if (!haveReceiveCloudPackage) {
            EventBus.getDefault().post(MessageEvent(10004, devId, type, ""))
        }
    }
}
