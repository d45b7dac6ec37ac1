/*
 * Edits one device's motion-detection rectangle over its snapshot image. On create it shows the
 * cached thumbnail and the last cached area. On each resume it connects to the device and queries
 * the current area, which overwrites the cache and redraws the frame. Save writes the frame's rect
 * into the queried area as its only rect and sends an update; on success it caches the area and
 * closes the screen. The timeout handler, query and update callbacks all dismiss the wait dialog
 * and clear pending timeout messages.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinMonitorAreaEditBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.ext.GlideExt
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import java.io.File

class BrirolinMonitorAreaEditActivity : BasicSettingActivity() {

    companion object {
        private const val TAG = "BrirolinMonitorAreaEditActivity"

        /**
         * Message code for the wait-dialog timeout, handled in initHandler and cleared by every
         * callback.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId : String) {
            val starter = Intent(context, BrirolinMonitorAreaEditActivity::class.java)
            // The device id goes in the "devId" extra; the devId property used below comes from
            // BasicSettingActivity.
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }

    private val mBind by lazy { ActivityBrirolinMonitorAreaEditBinding.inflate(layoutInflater) }
    /**
     * Replaced in initHandler, before any message is handled, by a handler bound to the main
     * looper.
     */
    private var mHandler = Handler()

    private lateinit var deviceFacade: DeviceFacade
    /**
     * Set only by a query returning code 0 with data; while it is null, tapping save sends
     * nothing.
     */
    private var motionDetectArea: MotionDetectAreaInstruction.MotionDetectArea? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvModifyMonitorArea.llContainer)
        }

        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen fetches the area from the device again.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }


    override fun onPause() {
        super.onPause()
        // Clears pending timeouts so a paused screen does not dismiss the dialog or start a query.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                // On timeout the dialog is closed and the area is queried again, using
                // deviceFacade from the connect callback.
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.abvModifyMonitorArea.tvSave.setOnClickListener {
            val relativeMetrics = mBind.picFrame.getRelativeMetrics()

            // Changes only the zone fields of the last queried area, so its other fields are sent
            // back unchanged.
            motionDetectArea?.apply {
                hasZone = true
                areaType = MotionDetectAreaInstruction.MotionaDetectAreaType.RECTS
                // A single rect replaces any rects the device reported before.
                rects = listOf(relativeMetrics)

                Log.d(TAG, "initEvent: update motionDetectArea = $motionDetectArea")

                MotionDetectAreaInstruction(deviceFacade).update(this) {
                    Log.d(TAG, "onChecked MotionDetectAreaInstruction: code = ${it.code}, success = ${it.success}, message = ${it.message}")
                    if (it.success) {
                        // motionDetectArea is the same object as this, so the cache gets the rect
                        // just sent.
                        MMKVUtils.saveBrirolinMotionDetectArea(this@BrirolinMonitorAreaEditActivity.devId, motionDetectArea!!)
                        finish()
                    }

                    // Runs on failure too, leaving the screen open so the user can save again.
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun queryCurrent() {
        MotionDetectAreaInstruction(deviceFacade).current {
            Log.d(TAG, "queryCurrent MotionDetectAreaInstruction: $it")
            // Code must be exactly 0 and data present; otherwise the cache and the frame keep
            // their earlier values.
            if (it.code != null && it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinMotionDetectArea(this@BrirolinMonitorAreaEditActivity.devId, it.data!!)
                motionDetectArea = it.data

                if (motionDetectArea!!.enabled && motionDetectArea!!.hasZone) {
                    // Posted to the frame's queue; only the first rect is drawn, and only for an
                    // area that is enabled and has a zone.
                    mBind.picFrame.post {
                        if (motionDetectArea!!.rects != null && motionDetectArea!!.rects!![0] != null) {
                            mBind.picFrame.initFromRect(motionDetectArea!!.rects!![0]!!)
                        }
                    }
                }
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        // The thumbnail path is picPath, a separator, devId and ".jpg"; for devId "d1" that is
        // picPath/d1.jpg.
        val thumbnailFile = File(TuyaPlayerHelper.picPath + File.separator + devId + ".jpg")
        GlideExt.loadImage(mBind.ivPic, thumbnailFile)

        // JSON saved by the query and save paths; null when this device has no cached area yet.
        val motionDetectAreaString = MMKVUtils.getBrirolinMotionDetectArea(this.devId)
        var motionDetectArea: MotionDetectAreaInstruction.MotionDetectArea?
        motionDetectArea = if (motionDetectAreaString != null) {
            Gson().fromJson(motionDetectAreaString, MotionDetectAreaInstruction.MotionDetectArea::class.java)
        } else {
            null
        }

        // Only a cached area that is enabled and has a zone is drawn; otherwise the frame keeps
        // its default until the query returns.
        if (motionDetectArea != null &&
            motionDetectArea.enabled &&
            motionDetectArea.hasZone) {

            mBind.picFrame.post {
                if (motionDetectArea.rects != null && motionDetectArea.rects!![0] != null) {
                    mBind.picFrame.initFromRect(motionDetectArea.rects!![0]!!)
                }
            }
        }
    }
}
