/*
 * Shows a web page from a url extra in a WebView, with back and close buttons and a toolbar title
 * taken from the page. A custom WebViewClient is kept only for URLs containing one of two domains.
 * It finishes the activity on payment result titles, sends non-http links to other apps, and
 * records a Referer header from recharge-domain requests so later recharge navigations can be
 * reloaded with it. For any other URL the client is replaced with a default WebViewClient right
 * after the first load starts, so none of that handling applies.
 */
package com.galvovia.jscam.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.galvovia.jscam.app.utils.CommonUtils

class WebViewActivity : BaseActivity() {

    /**
     * A missing extra becomes the text null through toString.
     */
    val url by lazy { (intent.getStringExtra("url") as String?).toString() }
    /**
     * Stays empty until shouldInterceptRequest sees a Referer header on a recharge-domain request.
     * shouldOverrideUrlLoading adds the header only once it is non-empty.
     */
    private var mReffer = ""
    private lateinit var webView : WebView
    private lateinit var tvTitle : TextView

    companion object {

        /**
         * Puts the single url extra that the lazy url property reads.
         */
        @JvmStatic
         fun start(context: Context, url:String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url",url)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ilop_mine_h5_activity)
        // On API 35 and above the container gets padding for the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(findViewById(R.id.ll_container))
        }
        // initView must run first because it assigns the lateinit webView and tvTitle used by the
        // calls that follow.
        initView()
        initWebSetting()
        webViewLoading()
        webView.loadUrl(url)
        Log.d("WebViewActivity", "onCreate: url = $url")
        // The branch is chosen by substring. The recharge domain installs the custom client again
        // and shows close. The second domain keeps the client and shows close. Any other URL gets
        // a plain WebViewClient.
        if (url.contains("combmobile.com")){
            findViewById<ImageView>(R.id.ic_close).visibility = View.VISIBLE
            webViewLoading()
        }else if (url.contains("expeditioniot.com")){
            findViewById<ImageView>(R.id.ic_close).visibility = View.VISIBLE
        }else{
            webView.webViewClient = WebViewClient()
        }
    }

    fun initView(){
        webView = findViewById(R.id.mine_webview)
        tvTitle = findViewById(R.id.tv_title)
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.ic_close).setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        // Privacy pages skip WebView history and close on the first back press.
        if (url.contains("privacy")){
            super.onBackPressed()
            return
        }
        if (webView.canGoBack()){
            webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    fun webViewLoading() {
        webView.webViewClient =
            object : WebViewClient() {
                // Runs for each finished page. A null title leaves everything unchanged.
                override fun onPageFinished(view: WebView, url: String) {
                    Log.d("webview","onPageFinished:url = $url")
                    val title = view.title ?:return
                    Log.d("webview","onPageFinished:title = $title")
                    // keep only the part before ".jpeg" when the title is an image name
                    val handleTitle = if (title.contains(".jpeg")) title.split(".jpeg".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0] else title
                    // The trimmed title is matched exactly. For example, photo.jpeg splits into
                    // photo and an empty tail, dropLastWhile removes the tail, and photo is the
                    // title used.
                    when(handleTitle){
                        "Payment Successful" -> {
                            finish()
                        }
                        "Payment Cancelled" -> {
                            finish()
                        }
                        "Payment failed" -> {
                                finish()
                        }
                    }
                    // finish does not return from this method, so a result title is still written
                    // to the toolbar. Titles that look like URLs, or that contain the shop host or
                    // we-chat, keep the previous title.
                    if (!handleTitle.startsWith("http")) {
                        if (handleTitle.contains("shop.gloableconnect.com") || handleTitle.contains("we-chat")){
                            return
                        }
                        tvTitle.text = handleTitle
                    }
                }

                override fun onLoadResource(view: WebView, url: String) {
                    super.onLoadResource(view, url)
                }

                // Always returns true, so the WebView never follows a link itself. It reloads
                // http(s) links or passes other links to an external app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            // Goes back off the current page, then opens the link as a browsable
                            // VIEW intent. Clearing component and selector leaves the intent to
                            // resolve from its URI and category alone.
                            webView.goBack()
                            val intent = Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(url)
                            )
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)

                        } else {
                            val map = HashMap<String, String>()
                            // The recorded Referer is attached only to recharge-domain URLs, and
                            // only once one has been captured. Otherwise the URL is reloaded with
                            // an empty header map.
                            if (url.contains("combmobile.com") && !TextUtils.isEmpty(mReffer)){
                                // Without the payment app installed, a toast is shown and the page
                                // goes back without loading.
                                if (url.contains("https://wx.tenpay.com") && !AppUtil.isInstallAPP("com.tencent.mm")){
                                    APPConfig.toastMsg(com.example.tuyauilib.R.string.no_wechat_client)
                                    webView.goBack()
                                    return true
                                }
                                // When the payment app is present, a recharge tip is shown and
                                // loading continues.
                                if (url.contains("https://wx.tenpay.com")){
                                    APPConfig.toastMsg(R.string.sim_recharge_tips)
                                }
                                map["referer"] = mReffer
                                view.loadUrl(url, map)
                            }else{
                                view.loadUrl(url, map)
                            }
                        }
                        return true
                    } catch (e: Exception) {
                        // Errors, such as no app able to handle the intent, are logged and the
                        // link is still reported as handled.
                        Log.w("webview", "shouldOverrideUrlLoading: cannot open url = $url", e)
                        return true
                    }
                }

                // Called for each resource request off the main thread. It only observes: it logs
                // the URL and headers, may record the Referer, and returns the default response.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    val url = request.url.toString()
                    val headers = request.requestHeaders
                    Log.e("测试URI", url)
                    for ((key, value) in headers) {
                        Log.d("测试header", "$key  $value")
                    }

                    // remember the referer sent by the recharge pages
                    if (url.contains("combmobile.com") && headers.containsKey("Referer")){
                       // For example, a recharge-domain request carrying a Referer header replaces
                       // mReffer with that value, and each later such request overwrites it.
                       mReffer = headers["Referer"].toString()
                    }
                    return super.shouldInterceptRequest(view, request)
                }


            }
    }

    /**
     * The same settings as the purchase activity but without a script bridge. It runs after
     * initView because webView must already be assigned.
     */
    private fun initWebSetting() {
        val webSettings: WebSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.blockNetworkImage = false

        webSettings.javaScriptCanOpenWindowsAutomatically = true

        webSettings.loadsImagesAutomatically = true

        webSettings.loadWithOverviewMode = true //设置此属性，缩放至屏幕的大小

        webSettings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN //设置webview推荐使用的窗口，使html界面自适应屏幕

        // LOAD_NO_CACHE sends every load to the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //禁用硬件加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity itself is torn down.
        webView.destroy()
        super.onDestroy()
    }

}
