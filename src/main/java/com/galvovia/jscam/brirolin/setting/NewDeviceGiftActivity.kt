/*
 * Shows a promotional screen with an image chosen by app language and a button that opens a web
 * page for a service package. The launch extras supply the button label, the page link and the
 * service type; the second button closes this screen and opens the main activity.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityNewDeviceGiftBinding
import com.blankj.utilcode.util.ActivityUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.BrirolinWebViewActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class NewDeviceGiftActivity : BasicSettingActivity() {

    private val mBind by lazy {
        ActivityNewDeviceGiftBinding.inflate(layoutInflater)
    }

    /**
     * Empty when the extra is absent; initView then keeps the layout's own button label.
     */
    private val priceTextInfo: String by lazy {
        intent.getStringExtra("priceTextInfo") ?: ""
    }
    private val h5LinkUrl: String by lazy {
        intent.getStringExtra("h5LinkUrl") ?: ""
    }
    /**
     * Defaults to 4 when the launching intent carries no serviceType.
     */
    private val serviceType: Int by lazy {
        intent.getIntExtra("serviceType", 4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initView()
        initEvent()
    }

    private fun initView() {
        // Matches only "zh" and "ja"; every other language value gets the English image.
        when (APPConfig.language) {
            "zh" -> {
                mBind.ivAi.setImageResource(R.drawable.pic_ai_zh)
            }
            "ja" -> {
                mBind.ivAi.setImageResource(R.drawable.pic_ai_jp)
            }
            else -> {
                mBind.ivAi.setImageResource(R.drawable.pic_ai_en)
            }
        }

        if (priceTextInfo.isNotEmpty()) {
            mBind.btnGetPackage.text = priceTextInfo
        }
    }

    private fun initEvent() {
        mBind.btnGetPackage.setOnClickListener {
            // Link and service type are read lazily from the launching intent, at the latest on
            // this first click.
            BrirolinWebViewActivity.start(mActivity, h5LinkUrl, serviceType)
        }

        mBind.btnStart.setOnClickListener {
            // Finishes every open NewDeviceGiftActivity before starting MainActivity, so going
            // back does not return to this screen.
            ActivityUtils.finishActivity(NewDeviceGiftActivity::class.java)
            MainActivity.start(mActivity)
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            devId: String,
            priceTextInfo: String,
            h5LinkUrl: String,
            serviceType: Int
        ) {
            // Each argument goes under the key that the lazy fields read back; devId is passed
            // along as well.
            val intent = Intent(
                context, NewDeviceGiftActivity::class.java
            )
            intent.putExtra("devId", devId)
            intent.putExtra("priceTextInfo", priceTextInfo)
            intent.putExtra("h5LinkUrl", h5LinkUrl)
            intent.putExtra("serviceType", serviceType)
            context.startActivity(intent)
        }
    }
}
