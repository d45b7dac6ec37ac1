/*
 * Shows device-reset instructions with a next button that, depending on the isFromHelp extra,
 * either moves on to Wi-Fi selection or simply closes the screen.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.base.BaseActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.ActionBarView

class DeviceResetActivity : BaseActivity() {

    /**
     * Defaults to false, so a launch without the extra makes the button only close the screen.
     */
    val isFromHelp by lazy { intent.getBooleanExtra("isFromHelp", false) }
    companion object {
        @JvmStatic
        fun start(context: Context, isFromHelp: Boolean = false) {
            val intent = Intent(context, DeviceResetActivity::class.java)
            intent.putExtra("isFromHelp", isFromHelp)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsc_activity_device_reset)
        StatusBarUtils(this).setColor(R.color.primaryColor)

        // Only Android 15 and newer get the extra status-bar padding on the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val actionBar = findViewById<ActionBarView>(R.id.action_bar)
            CommonUtils.addStatusBarPadding(actionBar.llContainer)
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (isFromHelp) {
                // Unlike the other branch, this one does not finish, so the reset screen stays
                // underneath.
                DeviceChooseWifiActivity.start(mActivity, 1)
            } else {
                finish()
            }
        }
    }

}
