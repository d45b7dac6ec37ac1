/*
 * Hosts a purchase web flow in a WebView, opened with a URL and an integer purchase type, and
 * loads the URL only after onCreate has set up the views, settings and clients. The WebViewClient
 * handles every navigation itself. Payment-app scheme links go to an external VIEW intent. A
 * checkout link whose payment app is not installed is refused with a toast. Every other http(s)
 * link is reloaded with a fixed Referer header. Page titles update the toolbar, and page scripts
 * reach a bridge named Android that copies text to the clipboard and posts a purchase callback
 * event on the main thread.
 */
package com.galvovia.jscam.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.aliyun.iot.demo.databinding.ActivityBrirolinWebViewBinding
import com.example.tuyauilib.R
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.galvovia.JSBase.entity.MessageEvent
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class BrirolinWebViewActivity : BaseActivity() {

    /**
     * Read once from the launching intent. A missing extra becomes the text null through toString,
     * not an empty string.
     */
    val firstUrl by lazy {  (intent.getStringExtra("url") as String?).toString() }
    /**
     * Compared against the NetworkUtils type constants in goPurchaseHistory, and passed on
     * unchanged to the history page. It is 2 when the extra is absent.
     */
    val type by lazy {  intent.getIntExtra("type",2) }
    /**
     * Sent as the Referer header on every http(s) load that shouldOverrideUrlLoading reloads.
     */
    private var mReffer = "https://www.vendor-link.example"
    /**
     * Holds the redirect_url query parameter of the last payment checkout URL seen, and
     * hasShownToast is reset to false each time it is set.
     */
    private var wechatResult = ""
    private var hasShownToast = false
    private val mBind by lazy {
        ActivityBrirolinWebViewBinding.inflate(layoutInflater)
    }

    companion object {
        private const val TAG = "BrirolinWebViewActivity"

        /**
         * Puts the two extras that firstUrl and type later read lazily.
         */
        @JvmStatic
        fun start(context: Context, url:String,type:Int) {
            val intent = Intent(context, BrirolinWebViewActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // On API 35 and above the container gets padding for the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        // initView, initWebSetting and webViewLoading all run before the first loadUrl, so the
        // first page already has JavaScript, the Android bridge and the custom clients.
        initView()
        initWebSetting()
        webViewLoading()
        if (firstUrl.isNotEmpty()){
            mBind.mineWebview.loadUrl(firstUrl)
        }
        Log.d(TAG, "onCreate: url = $firstUrl")
    }

    fun initView(){
        // The purchase history shortcut is shown only when the start URL contains /buy.
        if (firstUrl.contains("/buy")){
            mBind.ivPurchaseHistory.visibility = View.VISIBLE
        }else{
            mBind.ivPurchaseHistory.visibility = View.GONE
        }
        mBind.icBack.setOnClickListener {
            onBackPressed()
        }
        mBind.icClose.setOnClickListener {
            finish()
        }
        mBind.ivPurchaseHistory.setOnClickListener {
            goPurchaseHistory()
        }
    }

    /**
     * Back steps through WebView history first and leaves the activity only when no history is
     * left.
     */
    override fun onBackPressed() {
        if (mBind.mineWebview.canGoBack()){
            mBind.mineWebview.goBack()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Opens a new instance of this activity on the history page for the current type, with the
     * same type. A type matching none of the four constants does nothing.
     */
    private fun goPurchaseHistory(){
        if (type == NetworkUtils.TYPE_BUY_4G){
            start(this,NetworkUtils.HISTORY_4G_URL,type)
        }else if (type == NetworkUtils.TYPE_BUY_CLOUD){
            start(this,NetworkUtils.HISTORY_CLOUD_URL,type)
        }else if (type == NetworkUtils.TYPE_BUY_VIP){
            start(this,NetworkUtils.HISTORY_VIP_URL,type)
        }else if (type == NetworkUtils.TYPE_BUY_AI){
            start(this,NetworkUtils.HISTORY_AI_URL,type)
        }
    }

    private fun webViewLoading() {
        mBind.mineWebview.webViewClient =
            object : WebViewClient() {

                // Every path returns true, so the WebView never follows a link on its own. The
                // code reloads the link with headers, hands it to another app, or drops it.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.d(TAG, "shouldOverrideUrlLoading: url = $url")
                    try {
                        // For a checkout URL the redirect_url parameter is stored. A missing
                        // parameter is stored as the text null.
                        if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")){
                            val parsedUri = Uri.parse(url)
                            wechatResult = (parsedUri.getQueryParameter("redirect_url") as String?).toString()
                            hasShownToast = false
                        }
                        // Only the two payment-app schemes are opened externally. A link with any
                        // other non-http scheme is swallowed.
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?")){
                                // Steps back off the intermediate page before handing the link to
                                // the external app.
                                mBind.mineWebview.goBack()
                                val intent = Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url)
                                )
                                startActivity(intent)
                            }
                        } else {
                            // If the payment app for this checkout domain is not installed, a
                            // toast is shown and the page goes back instead of loading.
                            if (url.contains("https://wx.tenpay.com") && !AppUtil.isInstallAPP("com.tencent.mm")){
                                APPConfig.toastMsg(R.string.no_wechat_client)
                                mBind.mineWebview.goBack()
                                return true
                            }
                            if (url.contains("https://mclient.alipay.com") && !AppUtil.isInstallAPP("com.eg.android.AlipayGphone")){
                                APPConfig.toastMsg(com.aliyun.iot.demo.R.string.no_alipay_client)
                                mBind.mineWebview.goBack()
                                return true
                            }
                            // Any other http(s) link is reloaded through view.loadUrl so that the
                            // Referer header goes with it.
                            val map = HashMap<String, String>()
                            map["Referer"] = mReffer
                            view.loadUrl(url, map)
                        }
                        return true
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        return true
                    }
                }
            }
        mBind.mineWebview.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                Log.d(TAG, "onReceivedTitle: title = $title")
                // Titles starting with http or whale are ignored, and the previous toolbar title
                // stays.
                if (title != null && !title.startsWith("http") && !title.startsWith("whale")) {
                    mBind.tvTitle.text = title
                }
            }
        })
    }

    /**
     * Must run before any load, because it also registers the bridge that page scripts call as
     * Android.
     */
    private fun initWebSetting() {
        val webSettings = mBind.mineWebview.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        webSettings?.blockNetworkImage = false

        webSettings?.javaScriptCanOpenWindowsAutomatically = true

        webSettings?.loadsImagesAutomatically = true

        webSettings?.loadWithOverviewMode = true //设置此属性，缩放至屏幕的大小

        webSettings?.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN //设置webview推荐使用的窗口，使html界面自适应屏幕

        // LOAD_NO_CACHE makes every load go to the network.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE

        //禁用硬件加速
        mBind.mineWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        mBind.mineWebview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // expose the native bridge to page scripts as "Android"
        mBind.mineWebview.addJavascriptInterface(MyJavaScriptInterface(this),"Android")
    }

    /**
     * True only when the current page has the same host as firstUrl, compared case-insensitively.
     * It is false when either URL has no host.
     */
    private fun isTrustedPage(): Boolean {
        val host = Uri.parse(firstUrl).host ?: return false
        val current = mBind.mineWebview.url ?: return false
        return Uri.parse(current).host.equals(host, ignoreCase = true)
    }

    /**
     * Loading is stopped and child views are removed before destroy releases the WebView, then the
     * activity tears down.
     */
    override fun onDestroy() {
        mBind.mineWebview.apply {
            stopLoading()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }


    class MyJavaScriptInterface(context: Context){

        private val weakContext = WeakReference(context)

        @JavascriptInterface
        fun copyToClipboard(text:String){
            Log.d(TAG, "copyToClipboard: text = $text")
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                // The copy is dropped if the activity is gone or the page currently shown is not
                // on the first URL's host.
                val activity = weakContext.get() ?: return@post
                if ((activity as? BrirolinWebViewActivity)?.isTrustedPage() != true) return@post
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
                    ClipData.newPlainText("copied_text", text)
                )
            }
        }


        @JavascriptInterface
        fun userBuyVipPayCallback(devId:String){
            Log.d(TAG, "userBuyVipPayCallback: devId = $devId")
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                EventBus.getDefault().post(MessageEvent(10005,"",0,devId))
            }
        }
    }

}
