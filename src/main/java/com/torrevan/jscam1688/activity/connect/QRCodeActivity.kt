/*
 * Shows a camera pairing QR code whose source depends on the integer "type" extra. For every type
 * except 8, it asks ThingHomeSdk for an activator token for the current home and builds a camera
 * activator. That activator's listener turns the QR payload into two bitmaps: the raw payload and
 * a copy carrying a "g" field built from the "configuration" extra. The two bitmaps then alternate
 * every second through the main-looper handler. Type 8 instead renders the configuration string
 * with DeviceBindingQrcode. Tapping the loading text opens DeviceBindingActivity, and onDestroy
 * stops the timer, the speech helper and the activator.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R
import com.google.zxing.WriterException
import com.torrevan.jscam1688.base.BaseActivity
import com.brirolin.feature.binding.qrcode.DeviceBindingQrcode
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.DensityUtil
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.QRCodeUtil
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.TtsHelper
import com.galvovia.jscam.app.view.ActionBarView
import org.json.JSONObject

class QRCodeActivity : BaseActivity() {

    private lateinit var progressBar: ProgressBar
    /**
     * Defaults to 1 when the extra is absent, which falls into the else branch of onCreate.
     */
    private val type by lazy {
        intent.getIntExtra("type", 1)
    }
    /**
     * A missing extra becomes the text "null" here, because toString() on a null String? returns
     * that; pwd and configuration behave the same way.
     */
    private val ssid by lazy {
        (intent.getStringExtra("ssid") as String?).toString()
    }

    private val pwd by lazy {
        (intent.getStringExtra("pwd") as String?).toString()
    }

    private val configuration by lazy {
        (intent.getStringExtra("configuration") as String?).toString()
    }

    /**
     * Lazy, so findViewById runs only after setContentView has inflated the layout.
     */
    private val tvState by lazy {
        findViewById<TextView>(R.id.tv_state)
    }
    private val clCode by lazy {
        findViewById<ConstraintLayout>(R.id.cl_code)
    }
    private lateinit var mIvCode: ImageView
    /**
     * Created only after the token request succeeds, so it can still be null in onDestroy; the
     * safe calls there allow for that.
     */
    private var mTuyaActivator: IThingCameraDevActivator? = null
    /**
     * Stays empty until onSuccess stores the SDK token, so a tap before then forwards an empty
     * token.
     */
    private var token = ""
    private lateinit var layBindLoading: LinearLayout
    private lateinit var showLoading: TextView
    private lateinit var ttsHelper: TtsHelper

    private var tuyaQRCodeBitmap: Bitmap? = null
    private var brirolinQRCodeBitmap: Bitmap? = null

    private var newQRCodeBitmap: Bitmap? = null

    /**
     * Picks the bitmap for the next tick; starting at true means the raw SDK payload appears
     * first.
     */
    private var isShowingTuyaQRCode = true
    /**
     * Bound to the main looper, so the runnable can touch mIvCode whichever thread posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Alternates the two QR codes every second
    private val switchQRCodeRunnable = object : Runnable {
        override fun run() {
            // Flipping the flag after each draw with a 1000 ms delay gives each code one second on
            // screen, a two-second full cycle.
            val bitmapToShow = when (isShowingTuyaQRCode) {
                true -> tuyaQRCodeBitmap
                false -> newQRCodeBitmap
            }
            mIvCode.setImageBitmap(bitmapToShow)
            isShowingTuyaQRCode = !isShowingTuyaQRCode
            // Reposts itself forever; only the removeCallbacks in onDestroy ends the loop.
            handler.postDelayed(this, 1000)
        }
    }

    companion object {
        /**
         * Extras that an overload does not set are later read back as "null" by the lazy
         * properties.
         */
        fun start(context: Context, ssid: String, pwd: String, type: Int) {
            val intent = Intent(context, QRCodeActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("pwd", pwd)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        fun start(context: Context,configuration:String,  type: Int) {
            val intent = Intent(context, QRCodeActivity::class.java)
            intent.putExtra("configuration", configuration)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        fun start(context: Context, ssid: String, pwd: String,configuration:String,  type: Int) {
            val intent = Intent(context, QRCodeActivity::class.java)
            intent.putExtra("ssid", ssid)
            intent.putExtra("pwd", pwd)
            intent.putExtra("configuration", configuration)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }


    private val TAG = "QRCodeActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsc_activity_code)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(findViewById<ActionBarView>(R.id.action_bar).llContainer);
        }
        // Assigned before the when block because showBrirolinQRCode uses mIvCode and progressBar
        // synchronously.
        mIvCode = findViewById(R.id.iv_code)
        progressBar = findViewById(R.id.progress_bar)
        // 显示二维码
        Log.d(TAG, "onCreate: connect type = $type")
        // Type 2 sends empty ssid and pwd, type 8 bypasses the SDK entirely, and every other type
        // sends the ssid and pwd extras; both Tuya calls ask for the alternating display.
        when (type) {
            2 -> {
                showTuyaQRCode("", "", isDualPlatform = true)
            }

            8 -> {
                showBrirolinQRCode(configuration)
            }

            else -> {
                showTuyaQRCode(ssid,  pwd,isDualPlatform = true)
            }
        }


        showLoading = findViewById(R.id.showLoading)
        layBindLoading = findViewById(R.id.lay_bind_loading)


        showLoading.setOnClickListener {
            // Type 8 never fetches a token, so only type and configuration are forwarded.
            if (type == 8) {
                DeviceBindingActivity.start(mActivity, type, configuration)
            } else {
                DeviceBindingActivity.start(this@QRCodeActivity, token, type, "", ssid, pwd,configuration)
            }
        }


        // 初始化语音提示
        initTts()
    }



    private fun initTts() {
        ttsHelper = TtsHelper.getInstance(this)
        ttsHelper.playTone(getString(R.string.device_connect_scan_tips))
    }

    override fun onDestroy() {
        ttsHelper.release()
        // Removing the runnable stops further posts that would touch views of the finished
        // activity.
        handler.removeCallbacks(switchQRCodeRunnable)
        super.onDestroy()
        mTuyaActivator?.stop()
        mTuyaActivator?.onDestroy()

    }

    /**
     * 设置亮度
     *
     * @param context
     * @param brightness [0 - 255]
     */
    private fun setLight(context: Activity, brightness: Float) {
        val window: Window = context.window
        val lp = window.attributes
        // Maps the 0–255 input onto the 0–1 window range; 255f becomes 1.0 (full brightness), and
        // 127.5f would become 0.5.
        lp.screenBrightness = brightness * (1f / 255f)
        window.attributes = lp
    }

    private fun showTuyaQRCode(ssid: String, pwd: String,isDualPlatform: Boolean = false) {
        ThingHomeSdk.getActivatorInstance()
            .getActivatorToken(
                MMKVUtils.getCurrentHomeId(),
                object : IThingActivatorGetToken {
                    override fun onSuccess(token: String) {
                        // The token can arrive after the activity has finished; returning here
                        // avoids building an activator bound to a dead context.
                        if (isDestroyed) return
                        this@QRCodeActivity.token = token
                        val builder = ThingCameraActivatorBuilder().setToken(token)
                            .setPassword(pwd)
                            .setTimeOut(120)
                            .setContext(this@QRCodeActivity)
                            .setSsid(ssid)
                            .setListener(object : IThingSmartCameraActivatorListener {
                                override fun onQRCodeSuccess(qrcodeUrl: String) {
                                    Log.d(TAG, "onQRCodeSuccess: qrcodeUrl = $qrcodeUrl")
                                    // Example: configuration "NetA\nsecret" gives "NetA" first and
                                    // "secret" last, so "g" becomes "NetA,secret"; a single-line
                                    // configuration yields the same text twice.
                                    val configurationNetworkSsid = configuration.split("\n").firstOrNull()?: ""
                                    val pz = configuration.split("\n").lastOrNull()?: ""

                                    // Assumes the payload is a JSON object; put overwrites any "g"
                                    // key it already had.
                                    val qrcodeUrlJson = JSONObject(qrcodeUrl)
                                    qrcodeUrlJson.put("g", "$configurationNetworkSsid,$pz")

                                    val newQRCodeUrl = qrcodeUrlJson.toString()
                                    Log.d(TAG, "onQRCodeSuccess: newQrcodeUrl = $newQRCodeUrl")
                                    try {
                                        // The side length is the screen width minus 50 dp; for
                                        // example, 1080 px at density 3 gives about 1080 − 150 =
                                        // 930 px.
                                        val sideSize = DensityUtil.getScreenDispalyWidth(this@QRCodeActivity)-DensityUtil.dip2px(this@QRCodeActivity,50f)

                                        // The dual path leaves view work to checkAndStartSwitching
                                        // and the handler, while the single path moves to the UI
                                        // thread itself before touching views.
                                        if (isDualPlatform){
                                            tuyaQRCodeBitmap = QRCodeUtil.createQRCode(qrcodeUrl,sideSize)
                                            newQRCodeBitmap = QRCodeUtil.createQRCode(newQRCodeUrl,sideSize)
                                            checkAndStartSwitching()
                                        } else {
                                            val qrCodeBitmap = QRCodeUtil.createQRCode(qrcodeUrl,sideSize)
                                            runOnUiThread{
                                                progressBar.visibility = View.GONE
                                                mIvCode.setImageBitmap(qrCodeBitmap)
                                                setLight(mActivity, 255f)
                                            }
                                        }
                                    } catch (e: WriterException) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun onActiveSuccess(devResp: DeviceBean) {}
                                override fun onError(errorCode: String, errorMsg: String) {}
                            })
                        // Kept in a field so onDestroy can stop and destroy it.
                        mTuyaActivator =
                            ThingHomeSdk.getActivatorInstance().newCameraDevActivator(builder)
                        mTuyaActivator?.createQRCode()
                        mTuyaActivator?.start()
                    }

                    // On failure nothing hides the progress bar and the token stays empty.
                    override fun onFailure(errorCode: String, errorMsg: String) {}
                },
            )
    }

    private fun showBrirolinQRCode(configuration: String,isDualPlatform: Boolean = false) {
        Log.d(TAG, "showBrirolinQRCode: configuration = $configuration")
        // Fixed 200×200 size, unlike the screen-derived size of the SDK codes; a null result
        // leaves the progress bar showing.
        val qrCodeBitmap = DeviceBindingQrcode.create(configuration, 200, 200)
        qrCodeBitmap?.let {
            // onCreate passes no flag, so type 8 shows its code directly rather than joining the
            // alternation.
            if (isDualPlatform){
                brirolinQRCodeBitmap = it
                checkAndStartSwitching()
            } else {
                progressBar.visibility = View.GONE
                mIvCode.setImageBitmap(it)
                setLight(mActivity, 255f)
            }
        }
    }

    private fun checkAndStartSwitching() {
        // Waits until both SDK bitmaps exist; brirolinQRCodeBitmap is not part of this check.
        if (tuyaQRCodeBitmap != null && newQRCodeBitmap != null) {
            progressBar.visibility = View.GONE
            setLight(mActivity, 255f)
            handler.post(switchQRCodeRunnable)
        }
    }

    private fun setPadding(dp: Int) {
        // Converts dp to pixels so the same padding value looks alike across screen densities.
        val paddingPx = CommonUtils.dpToPx(mActivity, dp)
        clCode.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

    }

}
