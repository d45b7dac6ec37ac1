/*
 * Lets the user place a frame over the device's cached snapshot and saves that frame as the value
 * of DP id 169. On creation it loads the snapshot jpg and the stored 169 value into the frame
 * view. Save turns the frame into percentages, shows a wait dialog, arms an 8-second timeout on a
 * main-looper Handler and publishes the JSON. An update containing key 169 dismisses the dialog,
 * cancels the timeout and closes the screen, while a timeout only dismisses the dialog. onPause
 * and onResume carry a pending timeout across a pause, and onDestroy unregisters the DP listener.
 */
package com.galvovia.jscam.tuya.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.aliyun.iot.demo.databinding.ActivityTuyaMotionAreaSettingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.view.FrameMetrics
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CustomAdapt
import org.json.JSONObject
import java.io.File

/**
 * 移动侦测区域设置界面
 */
class TuyaMotionAreaSettingActivity : BasicSettingActivity(),CustomAdapt {
    private val mBind by lazy {
        ActivityTuyaMotionAreaSettingBinding.inflate(layoutInflater)
    }
    /**
     * initHandler swaps this placeholder for a main-looper Handler in onCreate, before initEvent
     * makes Save clickable, so no timeout is ever posted to this first instance.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so that onResume posts a fresh full 8000 ms
     * timeout instead of leaving the dialog with none.
     */
    private var mTimeoutPending = false

    companion object {
        private var TAG = "TuyaMotionAreaSettingActivity"
        private val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context,devId: String) {
            context.startActivity(Intent(context, TuyaMotionAreaSettingActivity::class.java).also {
                it.putExtra("devId",devId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scaling is applied before setContentView touches the lazy binding, so the layout is
        // inflated with the density AutoSize derives from getSizeInDp and isBaseOnWidth.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        setContentView(mBind.root)

        initHandler()
        initEvent()
        initView()

        // Each update reaches handleDpUpdate as the object's toString, which JSONObject must be
        // able to parse or it throws JSONException.
        DPSettingUtils.listenDPALllUpdate(devId,this, object: DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate(obj.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Records whether the timeout is still pending before removing it, because the removal
        // would otherwise lose that fact.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate(mapString: String) {
        val jsonObj = JSONObject(mapString)
        // Only an update that carries key "169" counts as the save reply; updates for other keys
        // are ignored, and the dialog stays until the timeout.
        if (jsonObj.has("169")) {
            WaitDialog.dismiss()
            mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
            Log.d(TAG, "handleDpUpdate: jsonObj = $jsonObj")
            finish()
        }
    }

    private fun initHandler() {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.btnCancel.setOnClickListener {
            finish()
        }
        mBind.btnSave.setOnClickListener {
            // The frame's position and size come back as percentages of the picture, and they
            // become the x, xlen, y and ylen of the saved region.
            val rectanglePercentage = mBind.picFrame.getRelativeMetrics()
            Log.d(TAG, "saveMotionArea: x: ${rectanglePercentage.xPercentage}, xlen: ${rectanglePercentage.widthPercentage}, y: ${rectanglePercentage.yPercentage}, ylen: ${rectanglePercentage.heightPercentage}")
            saveMotionArea(rectanglePercentage)
        }
    }

    private fun initView() {
        // The snapshot is looked up at picPath/<devId>.jpg, and if the file is missing ivPic keeps
        // whatever drawable it already has.
        val picFile = File(TuyaPlayerHelper.picPath + File.separator + devId + ".jpg")
        if (picFile.exists()) {
            Glide.with(mBind.ivPic.context)
                .load(picFile)
                .placeholder(mBind.ivPic.drawable)
                .signature(ObjectKey(System.currentTimeMillis()))
                .into(mBind.ivPic)
        }
        val areaJson =
            DPSettingUtils.queryValueByDPID(devId, "169").toString()
        Log.d(TAG, "initView: areaJson = $areaJson")
        // Only a non-empty query result is passed to the frame view.
        if (areaJson.isNotEmpty()) {
            // Posting defers initFromJson until the frame view is attached, after the rest of
            // onCreate, and the density is converted again afterwards.
            mBind.picFrame.post {
                mBind.picFrame.initFromJson(areaJson)
                AutoSize.autoConvertDensityOfGlobal(mActivity)
            }
        }
    }

    private fun saveMotionArea(rectanglePercentage: FrameMetrics) {
        // For metrics 10, 50, 20 and 40 the payload is
        // {"num":1,"region0":{"x":10,"xlen":50,"y":20,"ylen":40}}, so one region is always sent.
        val areaJson = JSONObject()
        areaJson.put("num", 1)
        val area1Json = JSONObject()
        area1Json.put("x", rectanglePercentage.xPercentage)
        area1Json.put("xlen", rectanglePercentage.widthPercentage)
        area1Json.put("y", rectanglePercentage.yPercentage)
        area1Json.put("ylen", rectanglePercentage.heightPercentage)
        areaJson.put("region0", area1Json)
        WaitDialog.show("")
        // Clearing any earlier timeout first means repeated saves leave only one pending, and it
        // fires 8 s after the latest save.
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
        // Publishing comes last, so the dialog and timeout already exist when a quick reply
        // arrives to cancel them.
        DPSettingUtils.publishDps(devId, "169", areaJson.toString())
    }


    /**
     * With isBaseOnWidth true, AutoSize scales this screen as if its width were 812 dp.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }
}
