/*
 * Shows a plain entry screen for device testing: the status bar is styled white with dark-mode
 * text off, back finishes the activity, and the go-test button opens BrirolinTestingActivity for
 * the same device.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinDeviceTestBinding
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import kotlin.jvm.JvmStatic

class BrirolinDeviceTestActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityBrirolinDeviceTestBinding.inflate(layoutInflater) }
    companion object {
        private const val TAG = "BrirolinDeviceTestActivity"
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinDeviceTestActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        // 设置状态栏颜色
        statusBarUtils.setColor(R.color.jsc_white)
        // 设置状态栏文字的颜色
        statusBarUtils.setTextColor(mActivity,false)
        // On that SDK level and above, the top container gets extra padding for the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        initEvent()
    }
    private fun initEvent() {
        mBind.ivBack.setOnClickListener { finish() }
        // Hands on the same devId, so the testing screen targets the device this screen was opened
        // for.
        mBind.btnGoTest.setOnClickListener {
            BrirolinTestingActivity.start(mActivity, devId)
        }
    }
}
