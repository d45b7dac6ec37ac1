/*
 * Shows two talk-mode items and marks the first one selected when the screen is created, after it
 * inflates the view binding and colours the status bar.
 */
package com.galvovia.jscam.tuya.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaIntercomBinding
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

/**
 * 对讲设备设置界面
 */
class TuyaIntercomActivity : BasicSettingActivity() {
    private val mBind by lazy {
        ActivityTuyaIntercomBinding.inflate(layoutInflater)
    }
    companion object {
        private var TAG = "TuyaIntercomActivity"
        @JvmStatic
        fun start(context: Context,devId: String) {
            // Puts the device id into the Intent under the "devId" extra key, so that exact key
            // string must be used wherever the id is read back.
            context.startActivity(Intent(context, TuyaIntercomActivity::class.java).also {
                it.putExtra("devId",devId)
            })

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status bar padding goes onto the action bar container only on API level 35
        // (VANILLA_ICE_CREAM) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initView()
        initEvent()



    }

    private fun initView() {
        refreshView()
    }

    private fun setTalkMode() {
    }

    private fun initEvent() {
        mBind.itemTalkmodeOne.setOnClickListener {
            setTalkMode()
        }
        mBind.itemTalkmodeTwo.setOnClickListener {
            setTalkMode()
        }
    }

    private fun refreshView() {
        // The selection is fixed here: each call shows the first talk-mode item as selected and
        // the second as not selected.
        mBind.itemTalkmodeOne.showSelected(true)
        mBind.itemTalkmodeTwo.showSelected(false)
    }
}
