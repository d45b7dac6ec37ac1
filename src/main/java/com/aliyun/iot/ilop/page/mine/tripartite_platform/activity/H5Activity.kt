package com.aliyun.iot.ilop.page.mine.tripartite_platform.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.iot.demo.databinding.IlopMineH5ActivityBinding

/**
 * A web page screen: loads the "url" extra, shows the page title, goes back through the page history and closes
 * with the close button. The "startCode" extra is handed back as the result's "startCode", so a caller that asked
 * for a result knows which page closed.
 */
class H5Activity : AppCompatActivity() {
    private val mBind by lazy { IlopMineH5ActivityBinding.inflate(layoutInflater) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        setResult(RESULT_OK, Intent().putExtra("startCode", intent.getIntExtra("startCode", 0)))
        mBind.mineWebview.settings.javaScriptEnabled = true
        mBind.mineWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                view.title?.let { mBind.tvTitle.text = it }
            }
        }
        mBind.icClose.visibility = View.VISIBLE
        mBind.icBack.setOnClickListener { onBackPressed() }
        mBind.icClose.setOnClickListener { finish() }
        intent.getStringExtra("url")?.let { mBind.mineWebview.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (mBind.mineWebview.canGoBack()) mBind.mineWebview.goBack() else super.onBackPressed()
    }
}
