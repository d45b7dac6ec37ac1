/*
 * Lets the user choose an image orientation (normal, flip, mirror or both) for the camera `devId`
 * and shows which one the device uses. At creation the rows show the mode cached in MMKV. Each
 * resume connects through `DeviceUtils.connectTG` and repaints from the device's reply. A tap
 * shows a wait dialog, arms an 8-second timeout on a main-looper `Handler` and sends the mode. The
 * reply triggers a re-read on the UI thread, and that re-read or the timeout closes the dialog. A
 * timeout pending at `onPause` is re-armed on resume.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinPictureModeBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PictureInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinPictureModeActivity : BasicSettingActivity() {

    /**
     * Set only by the connect callback. `queryCurrent` uses it unchecked, and `setPictureMode`
     * returns early while it is unset.
     */
    private lateinit var deviceFacade: DeviceFacade
    private val mBind: ActivityBrirolinPictureModeBinding by lazy {
        ActivityBrirolinPictureModeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status-bar padding goes on the action bar container only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        // A null or unrecognised cache leaves the rows as inflated.
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // Re-armed with a full 8000 ms rather than the time that was left.
            mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether a timeout was queued and cancels it while the screen is paused.
        mTimeoutPending = mHandler?.hasMessages(WAITDIALOG_TIMEOUT) == true
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private var mHandler: Handler? = null
    private var mTimeoutPending = false
    private fun initHandler() {
        // The main looper makes `handleMessage` run on the UI thread, where it may touch the
        // dialog and views.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // The timeout re-reads the mode, so the rows follow the device even if
                    // `updateMode` never answers.
                    refreshView()
                    // Drops any further timeout still queued.
                    removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        // Each row passes its own `PictureMode` straight to `setPictureMode`.
        mBind.itemNormal.setOnClickListener {
            setPictureMode(PictureInstruction.PictureMode.NORMAL)
        }
        mBind.itemFlip.setOnClickListener {
            setPictureMode(PictureInstruction.PictureMode.FLIP)
        }
        mBind.itemMirror.setOnClickListener {
            setPictureMode(PictureInstruction.PictureMode.MIRROR)
        }
        mBind.itemFlipMirror.setOnClickListener {
            setPictureMode(PictureInstruction.PictureMode.FLIP_MIRROR)
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun queryCurrent() {
        // A non-zero code or null data clears all four rows instead of keeping the old selection.
        // This read does not write the cache. Every reply, good or bad, then dismisses the dialog
        // and cancels the timeout.
        PictureInstruction(deviceFacade).currentMode(onResult = {
            Log.d(TAG, "queryCurrent PictureInstruction: " + it)
            if (it.code != 0 || it.data == null) {
                mBind.itemNormal.showSelected(false)
                mBind.itemFlip.showSelected(false)
                mBind.itemMirror.showSelected(false)
                mBind.itemFlipMirror.showSelected(false)
            } else {
                // A known mode selects exactly one of the four rows. Any other value leaves them
                // untouched.
                when (it.data) {
                    PictureInstruction.PictureMode.NORMAL -> {
                        mBind.itemNormal.showSelected(true)
                        mBind.itemFlip.showSelected(false)
                        mBind.itemMirror.showSelected(false)
                        mBind.itemFlipMirror.showSelected(false)
                    }

                    PictureInstruction.PictureMode.FLIP -> {
                        mBind.itemNormal.showSelected(false)
                        mBind.itemFlip.showSelected(true)
                        mBind.itemMirror.showSelected(false)
                        mBind.itemFlipMirror.showSelected(false)
                    }

                    PictureInstruction.PictureMode.MIRROR -> {
                        mBind.itemNormal.showSelected(false)
                        mBind.itemFlip.showSelected(false)
                        mBind.itemMirror.showSelected(true)
                        mBind.itemFlipMirror.showSelected(false)
                    }

                    PictureInstruction.PictureMode.FLIP_MIRROR -> {
                        mBind.itemNormal.showSelected(false)
                        mBind.itemFlip.showSelected(false)
                        mBind.itemMirror.showSelected(false)
                        mBind.itemFlipMirror.showSelected(true)
                    }

                    else -> {}
                }
            }
            WaitDialog.dismiss()
            mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        })
    }

    private fun showCachedView() {
        val brirolinPictureMode = MMKVUtils.getBrirolinPictureMode(devId)
        // Parsed with Gson into a `PictureMode`. A null cache gives null, which falls through to
        // the empty `else`.
        val pictureMode = if (brirolinPictureMode == null) {
            null
        } else Gson().fromJson(
            brirolinPictureMode,
            PictureInstruction.PictureMode::class.java
        )
        when (pictureMode) {
            PictureInstruction.PictureMode.NORMAL -> {
                mBind.itemNormal.showSelected(true)
                mBind.itemFlip.showSelected(false)
                mBind.itemMirror.showSelected(false)
                mBind.itemFlipMirror.showSelected(false)
            }

            PictureInstruction.PictureMode.FLIP -> {
                mBind.itemNormal.showSelected(false)
                mBind.itemFlip.showSelected(true)
                mBind.itemMirror.showSelected(false)
                mBind.itemFlipMirror.showSelected(false)
            }

            PictureInstruction.PictureMode.MIRROR -> {
                mBind.itemNormal.showSelected(false)
                mBind.itemFlip.showSelected(false)
                mBind.itemMirror.showSelected(true)
                mBind.itemFlipMirror.showSelected(false)
            }

            PictureInstruction.PictureMode.FLIP_MIRROR -> {
                mBind.itemNormal.showSelected(false)
                mBind.itemFlip.showSelected(false)
                mBind.itemMirror.showSelected(false)
                mBind.itemFlipMirror.showSelected(true)
            }

            else -> {}
        }

    }

    private fun setPictureMode(mode: PictureInstruction.PictureMode) {
            // Taps made before the connect callback has assigned deviceFacade are ignored.
            if (!::deviceFacade.isInitialized) return
            // Only initialization is checked, not the connected state, so if no reply comes, the
            // timeout is what closes the dialog.
            WaitDialog.show((""))
            mHandler?.removeMessages(WAITDIALOG_TIMEOUT);
            // Remove-then-send keeps a single timeout queued, so repeated taps restart the
            // 8-second window.
            mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000);
            // The update result is not inspected: success and failure both lead to a re-read.
            // `runOnUiThread` moves that re-read onto the main thread before it touches views, and
            // the re-read closes the dialog.
            PictureInstruction(deviceFacade).updateMode(mode, onResult = {
                runOnUiThread {
                    refreshView()
                }
            })
    }


    companion object {
        private const val TAG = "BrirolinPictureModeActivity"
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinPictureModeActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
