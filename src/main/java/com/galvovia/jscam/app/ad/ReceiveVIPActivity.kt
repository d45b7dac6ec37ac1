/*
 * Offers a free 4G data plan for the device whose ID arrives as the "devId" extra; `start` is the
 * entry point that supplies it. `onCreate` binds the layout, then wires the buttons and builds the
 * description text, in which the quoted plan name is a coloured link to the recharge page for that
 * device. Claiming posts the device ID and saved country code from an IO coroutine, and the
 * callback's result decides the ad-display flags. Claiming (success or failure), giving up and the
 * back arrow all open `MainActivity` and finish this screen.
 */
package com.galvovia.jscam.app.ad

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityReceiveVipBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 领取免费4G数据套餐的页面
class ReceiveVIPActivity : BaseActivity() {
    private val mBind by lazy { ActivityReceiveVipBinding.inflate(layoutInflater) }

    /**
     * A missing extra comes back as null, and Kotlin's nullable `toString()` turns that into the
     * text "null", so `devId` is never null.
     */
    private val devId by lazy { (intent.getStringExtra("devId") as String?).toString() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { //edge-to-edge
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initEvent()
        initContent()
    }

    private fun initEvent() {
        mBind.btnReceiveForFree.setOnClickListener { receive4gDataPlan() }
        // Finishing here removes this screen from the back stack, so returning from the main
        // screen does not show the offer again.
        mBind.btnGiveUp.setOnClickListener { MainActivity.start(mActivity); finish() }
        // 返回键为放弃
        mBind.actionBar.ivBack.setOnClickListener { MainActivity.start(mActivity);finish() }
    }

    private fun initContent(){
        //  富文本设置
        val content = getString(R.string.unlimited_data_plan) +
                getString(R.string.data_plan_4g_with_quotes)

        // The span offsets below are positions in `content`, which is the same text as this
        // builder.
        val spannableString = SpannableStringBuilder(content)
        //  关于4G数据订阅内容
        val click4GDataPlan= {
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_4G)
        }

        // 定义所有需要设置的关键字
        val spanInfos = listOf(
            Triple(getString(R.string.data_plan_4g_with_quotes), R.color.text_blue,click4GDataPlan),
            // 可以添加其他不同颜色的关键字
        )

        // `indexOf` finds the first occurrence of the keyword. The keyword is appended last, so if
        // the first string is 10 characters long and does not contain the keyword, a 6-character
        // keyword is styled over positions 10 to 16.
        spanInfos.forEach { (target, colorRes, action) ->
            val start = content.indexOf(target)
            val end = start + target.length

            // 设置前景色
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, colorRes)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 添加点击效果
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        action() // 执行点击操作
                    }
                    // Without this override, `ClickableSpan` would draw the link in the default
                    // link colour with an underline. This keeps the colour of the
                    // `ForegroundColorSpan`.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@ReceiveVIPActivity, colorRes)
                        ds.isUnderlineText = false // 去掉下划线
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        mBind.tvContent.text = spannableString
        // 启用链接支持
        mBind.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBind.tvContent.highlightColor = Color.TRANSPARENT // 移除点击高亮效果
    }

    private fun receive4gDataPlan(){
        // 领取数据订阅流量包
        val map = mapOf<String, String>(
          "deviceId" to devId, "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!
        )
        // The request runs off the main thread. Whatever the result, the callback always navigates
        // to `MainActivity` and finishes, so a failed claim also leaves this screen.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.receive4gDataPlan(map){success,msg->
                Log.d(TAG, "receive4gDataPlan: success = $success, msg = $msg")
                if (success){
                    APPConfig.toastMsg("领取成功")
                    // True only when Tuya devices exist and no Brirolin devices do.
                    val showToAnotherCamera = !MMKVUtils.haveBrirolinDevices() && MMKVUtils.haveTuyaDevices()
                    // Both flags are true when only Tuya devices exist. With only Brirolin
                    // devices, `showToAnotherCamera` is false and `isShowToAccount` is true. With
                    // neither kind, both are false.
                    val isShowToAccount = MMKVUtils.haveBrirolinDevices() || MMKVUtils.haveTuyaDevices()
                    NetworkUtils.refreshAdShowRules(mActivity,
                        showToAnotherCamera,
                        isShowToAccount)
                }
                // 继续到菜单
                MainActivity.start(mActivity)
                finish()
            }
        }
    }
    companion object {
        private const val TAG = "ReceiveVIPActivity"

        /**
         * The extra's key must match the one read by `devId`.
         */
        fun start(context: Context,devId:String) {
            val intent = Intent(context, ReceiveVIPActivity::class.java).apply {
                putExtra("devId", devId)
            }
            context.startActivity(intent)
        }
    }
}
