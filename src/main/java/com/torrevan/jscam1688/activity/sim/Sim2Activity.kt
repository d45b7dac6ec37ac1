package com.torrevan.jscam1688.activity.sim

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.base.BaseActivity

class Sim2Activity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, h5Url: String) {
            val intent = Intent(context, Sim2Activity::class.java)
            intent.putExtra("h5Url", h5Url)
            context.startActivity(intent)
        }
    }

    private var wvSim: WebView? = null
    /**
     * Read once from the intent; through the string template a missing extra becomes the text null
     * rather than a null value.
     */
    private val h5Url by lazy {
        "${intent.getStringExtra("h5Url")}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsc_activity_sim)
        initToolbar("")
        initView()
        loadIotUrl()
    }

    private fun loadIotUrl() {

        Log.d("loadIotUrl", "loadIotUrl: h5Url =" + h5Url)
        wvSim?.loadUrl(h5Url)
    }

    override fun onBackPressed() {
        // Back returns to the previous page while the WebView has history; only when none is left
        // does the activity handle the press.
        if (wvSim != null && wvSim!!.canGoBack()) {
            wvSim!!.goBack()
        } else
            super.onBackPressed()
    }

    private fun initView() {
        wvSim = findViewById(R.id.wv_sim)
        wvSim?.settings?.let {
            it.javaScriptEnabled = true
            it.useWideViewPort = true //设置此属性，可任意比例缩放。
            it.loadWithOverviewMode = true
            it.setSupportZoom(false) //是否支持缩放
            it.builtInZoomControls = false // 隐藏缩放控件
            it.displayZoomControls = false
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.allowFileAccess = true //设置可以访问文件
            it.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
            it.loadsImagesAutomatically = true //支持自动加载图片
            it.defaultTextEncodingName = "UTF-8"
            it.domStorageEnabled = true//启用或禁用DOM存储API。

            it.databaseEnabled = true
            val appCacheDir: String = filesDir.absolutePath + "/sim/"

        }
        wvSim?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                initToolbar(title)
            }
        }
        wvSim?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.startsWith("weixin://")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }


}
