/*
 * Shows a web page in a WebView whose address is fetched from a server instead of being passed in.
 * onCreate sets the layout and an empty toolbar, configures the WebView, then calls
 * SimService.navigatePage with the user name from AliUserName. The request runs on the io
 * scheduler and its result arrives on the main thread. Its Disposable is handed to
 * addSubscription. On success the returned path is loaded; on error only a stack trace is printed.
 * Page titles update the toolbar, and back walks the WebView history before leaving.
 */
package com.torrevan.jscam1688.activity.sim

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.entity.AliUserName
import com.torrevan.jscam1688.entity.IotPinePath
import com.torrevan.jscam1688.retrofit.RetrofitInstance2
import com.torrevan.jscam1688.retrofit.SimService
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SimActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SimActivity::class.java))
        }
    }

    private var wvSim: WebView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsc_activity_sim)
        initToolbar("")
        initView()
        loadIotUrl()
    }

    private fun loadIotUrl() {
        val aliUserName = AliUserName.getAliUserName()
        Log.d("SimActivity", "aliUserName:$aliUserName")
        // navigatePage returns a Single, so exactly one of onSuccess or onError follows the
        // subscription.
        RetrofitInstance2.get().create(SimService::class.java)
            .navigatePage(aliUserName)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<IotPinePath> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                }

                override fun onSuccess(iotPinePath: IotPinePath) {
                    wvSim?.loadUrl(iotPinePath.path)
                }

                // On failure nothing is loaded, so the WebView stays blank and the error only goes
                // to the log output.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    override fun onBackPressed() {
        // Back steps through the page history first and only closes the screen when there is no
        // earlier page.
        if (wvSim != null && wvSim!!.canGoBack()) {
            wvSim!!.goBack()
        } else
            super.onBackPressed()
    }

    private fun initView(){
        wvSim = findViewById(R.id.wv_sim)
        // The non-null assertions require the layout to contain wv_sim; if findViewById returned
        // null, initView would throw here.
        val settings: WebSettings? = wvSim!!.settings
        settings!!.javaScriptEnabled = true
        //设置此属性，可任意比例缩放。
        settings.useWideViewPort = true
        //加载跟屏幕一样宽
        settings.loadWithOverviewMode = true
        //是否支持缩放
        settings.setSupportZoom(false)
        //隐藏缩放控件
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置可以访问文件
        settings.allowFileAccess = true
        //支持通过JS打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        //支持自动加载图片
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.domStorageEnabled = true
        settings.setDatabaseEnabled(true)
        wvSim?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                initToolbar(title)
            }
        }

    }

}
