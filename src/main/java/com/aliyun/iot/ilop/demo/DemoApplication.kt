package com.aliyun.iot.ilop.demo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.drawee.backends.pipeline.Fresco
import com.galvovia.jscam.app.utils.CrashHandler
import com.jakewharton.threetenabp.AndroidThreeTen
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.retrofit.RetrofitInstance

/**
 * The application: sets up what the screens read from their first line on (MMKV, which BaseActivity reads
 * the language from in attachBaseContext; DialogX; Fresco's image pipeline, which the cloud tool's image views
 * need; the time zone data; the backend client) and registers
 * the foreground/background observer that shows the splash ad on return; installs the crash log writer.
 */
class DemoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        CrashHandler.install(this)
        MMKV.initialize(this)
        DialogX.init(this)
        Fresco.initialize(this)
        AndroidThreeTen.init(this)
        RetrofitInstance.init()
        ProcessLifecycleOwner.get().lifecycle.addObserver(MyAppLifecycleObserver())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { currentActivity = activity.javaClass }
            override fun onActivityPaused(activity: Activity) { if (currentActivity == activity.javaClass) currentActivity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The screen in the foreground, set as screens resume and pause. */
    private var currentActivity: Class<*>? = null

    fun isCurrentActivity(cls: Class<*>): Boolean = currentActivity == cls

    companion object {
        lateinit var application: DemoApplication
    }
}
