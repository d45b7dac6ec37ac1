/*
 * Shows a web page for the SIM card screen. onCreate sets the layout and a fixed toolbar title,
 * configures the WebView and loads a fixed first page, then requests a name and path from
 * SimService. On success it retitles the toolbar and loads that path in the WebView. The request
 * runs through RxJava on an IO thread and reports back on the main thread, and its Disposable is
 * handed to BaseActivity through addSubscription.
 */
package com.torrevan.jscam1688.activity.sim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aliyun.iot.demo.R;
import com.torrevan.jscam1688.base.BaseActivity;
import com.torrevan.jscam1688.entity.IotPinePath;
import com.torrevan.jscam1688.retrofit.RetrofitInstance2;
import com.torrevan.jscam1688.retrofit.SimService;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SimManagerActivity extends BaseActivity {

    private WebView wvSim;

    /**
     * Launches this screen from any Context; no extras are added, since the page and title come
     * from the request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SimManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jsc_activity_sim);
        initToolbar("物联网卡");
        initView();
        loadIotUrl();
    }

    private void loadIotUrl() {
        // Subscribing on Schedulers.io keeps the network call off the main thread, while
        // observeOn(mainThread) is needed because onSuccess touches the toolbar and the WebView,
        // which Android only allows from the UI thread.
        RetrofitInstance2.get().create(SimService.class)
                .homepage("test")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<IotPinePath>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);

                    }

                    @Override
                    public void onSuccess(IotPinePath iotPinePath) {
                        initToolbar(iotPinePath.name);
                        wvSim.loadUrl(iotPinePath.path);
                    }

                    // Errors are only printed, so the WebView keeps the page loaded in initView
                    // and the toolbar keeps its fixed title.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void initView() {
        wvSim = findViewById(R.id.wv_sim);
        wvSim.getSettings().setJavaScriptEnabled(true);
        wvSim.getSettings().setUseWideViewPort(true);
        wvSim.getSettings().setLoadWithOverviewMode(true);
        wvSim.getSettings().setSupportZoom(false);
        wvSim.getSettings().setBuiltInZoomControls(false);
        wvSim.getSettings().setDisplayZoomControls(false);
        wvSim.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvSim.getSettings().setAllowFileAccess(true);
        wvSim.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvSim.getSettings().setLoadsImagesAutomatically(true);
        wvSim.getSettings().setDefaultTextEncodingName("UTF-8");
        wvSim.getSettings().setDomStorageEnabled(true);
        wvSim.getSettings().setDatabaseEnabled(true);

        wvSim.loadUrl("https://www.baidu.com");
    }
}
