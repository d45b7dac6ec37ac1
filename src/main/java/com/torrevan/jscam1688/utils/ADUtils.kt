/*
 * Decides what happens when a user asks for cloud playback or for mobile-data recharge on a
 * device, using server checks and a bottom-sheet offer dialog. Each check function reads the
 * stored country, queries the server on an IO coroutine, and in its callback either opens
 * playback, opens a recharge page through NetworkUtils.goRechargeBrirolin, shows an offer dialog
 * or toasts the server message. A later call of the same check cancels the earlier job. The cloud
 * dialog and the cloud check share isDialogShowing, which keeps a second cloud dialog from opening
 * while one is up.
 */
package com.torrevan.jscam1688.utils

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.view.Window
import com.aliyun.iot.demo.R
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object ADUtils {
    val TAG = javaClass.simpleName
    /**
     * One job per kind of check, so starting a new cloud check cancels only a pending cloud check
     * and never a recharge check.
     */
    private var cloudCheckJob: Job? = null
    private var rechargeCheckJob: Job? = null

    /**
     * Read in the network callback and written by the dialog's dismiss listener, possibly on
     * different threads, so Volatile keeps the latest value visible.
     */
    @Volatile
    private var isDialogShowing = false

    /**
     * With goRecharge true, the playback branch is skipped even when cloud storage is available,
     * and the user is sent to the dialog or the cloud purchase page.
     */
    fun checkCloudPlayback(mActivity: Activity, devId: String, goRecharge: Boolean = false) {
        cloudCheckJob?.cancel()
        // The !! makes this throw before any request is sent if no country or no
        // domainAbbreviation is stored.
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val params = mapOf("deviceId" to devId, "countryCode" to countryCode)
        cloudCheckJob = CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.queryCloudAvailable(params) { isSuccess, msg, result, isPopupAdAlert ->
                Log.d(
                    TAG,
                    "queryCloudAvailable: success = $isSuccess, msg = $msg, available = $result, isPopupAdAlert = $isPopupAdAlert"
                )
                // isActive belongs to this launch's scope, so once a later call has cancelled the
                // job, this callback drops its result.
                if (isActive) {
                    if (isSuccess) {
                        // Example: result true and goRecharge false opens playback with 2, while
                        // result true, goRecharge true and isPopupAdAlert false goes straight to
                        // the cloud purchase page.
                        if (result && !goRecharge) {
                            BrirolinPlaybackActivity.start(mActivity, devId, 2)
                        } else {
                            if (isPopupAdAlert) {
                                if (!isDialogShowing) {
                                    showPurchaseCloudDialog(mActivity, devId)
                                }
                            } else {
                                NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_CLOUD)
                            }
                        }
                    } else {
                        // A failed query with a null msg shows nothing.
                        msg?.let { APPConfig.toastMsg(msg) }
                    }
                }
            }
        }
    }

    fun checkRechargeBrirolin(mActivity: Activity, devId: String) {
        rechargeCheckJob?.cancel()
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val params = mapOf("deviceId" to devId, "countryCode" to countryCode)
        rechargeCheckJob = CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getMobileDataStatus(params) { isSuccess, msg, result ->
                Log.d(
                    TAG,
                    "getMobileDataStatus: success = $isSuccess, msg = $msg, data = $result"
                )
                if (isActive) {
                    if (isSuccess) {
                        // Comparing with true treats a null map, a missing key or a non-Boolean
                        // value as no popup, which leads to the 4G purchase page.
                        if (result?.get("isPopupAdAlert") == true) {
                            showRechargeDataDialog(mActivity, devId)
                        } else {
                            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_4G)
                        }
                    } else {
                        msg?.let { APPConfig.toastMsg(msg) }
                    }
                }
            }
        }
    }

    private fun showPurchaseCloudDialog(mActivity: Activity, devId: String) {
        // Returning before the flag is set means a finishing activity never marks a dialog as
        // showing.
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        isDialogShowing = true
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_purchase_cloud)
        val window = dialog.window
        if (window != null) {
            // Full width, content height, pinned to the bottom, with a transparent window
            // background so only the layout's own drawing shows.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        // 获取视图控件
        val closeButton = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val activateButton = dialog.findViewById<Button>(R.id.btn_activate_vip)
        val purchaseButton = dialog.findViewById<Button>(R.id.btn_purchase_cloud)
        val freeButton = dialog.findViewById<Button>(R.id.btn_receive_for_free)

        // Every button dismisses first, which fires the dismiss listener and clears
        // isDialogShowing before the next screen or ad starts.
        closeButton.setOnClickListener { dialog.dismiss() }
        activateButton.setOnClickListener {
            dialog.dismiss()
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_VIP)
        }
        purchaseButton.setOnClickListener {
            dialog.dismiss()
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_CLOUD)
        }
        freeButton.setOnClickListener {
            dialog.dismiss()
            // The cloud dialog passes 1 here, and the data dialog passes 2.
            AdControlUtils.loadADVideo(mActivity, devId, 1)
        }
        // Checked again just before show, because showing a dialog for a finishing or destroyed
        // activity can fail with a window token error.
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        // Only dismissal clears the flag, so back presses and outside taps reset it too, since the
        // dialog is cancelable.
        dialog.setOnDismissListener { isDialogShowing = false }
        // 显示对话框
        dialog.show()
    }

    /**
     * Built like the cloud dialog but offers 4G recharge, and it neither reads nor writes
     * isDialogShowing.
     */
    private fun showRechargeDataDialog(mActivity: Activity, devId: String) {
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_recharge_data)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        // 获取视图控件
        val closeButton = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val activateButton = dialog.findViewById<Button>(R.id.btn_activate_vip)
        val rechargeButton = dialog.findViewById<Button>(R.id.btn_recharge_data)
        val freeButton = dialog.findViewById<Button>(R.id.btn_receive_for_free)

        closeButton.setOnClickListener { dialog.dismiss() }
        activateButton.setOnClickListener {
            dialog.dismiss()
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_VIP)
        }
        rechargeButton.setOnClickListener {
            dialog.dismiss()
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_4G)
        }
        freeButton.setOnClickListener {
            dialog.dismiss()
            // After dismissal, the reward ad is requested with 2 for this data offer.
            AdControlUtils.loadADVideo(mActivity, devId, 2)
        }
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        // 显示对话框
        dialog.show()
    }
}
