/*
 * Shows the cloud tool's landing screen: it records the home id passed by the caller and offers
 * two buttons that open the device selection and image verification screens with the base class's
 * slide transitions.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.calverex.smart.ipc.camera.cloudtool.R

class CloudToolHomeActivity : CloudToolBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentHomeId = intent.getLongExtra("extra_current_home_id", -1)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_document).apply {
            text = getString(R.string.ipc_cloud_tool_document)
        }
        findViewById<Button>(R.id.btn_select_device).setOnClickListener {
            startActivity(Intent(this@CloudToolHomeActivity, CloudToolSelectDeviceActivity::class.java))
        }
        findViewById<Button>(R.id.btn_verify_image).setOnClickListener {
            startActivity(Intent(this@CloudToolHomeActivity, CloudToolImageVerifyActivity::class.java))
        }
    }

    companion object {
        /**
         * Process-wide, and overwritten each time this screen is created, with -1 when no home id
         * was passed.
         */
        var currentHomeId = -1L
    }
}
