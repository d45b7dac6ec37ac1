package com.aliyun.iot.ilop.demo

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.galvovia.jscam.app.utils.CrashHandler
import com.jakewharton.threetenabp.AndroidThreeTen
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.retrofit.RetrofitInstance

/**
 * The application: sets up what the screens read from their first line on (MMKV, which BaseActivity reads
 * the language from in attachBaseContext; DialogX; the time zone data; the backend client) and registers
 * the foreground/background observer that shows the splash ad on return; installs the crash log writer.
 */
class DemoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        CrashHandler.install(this)
        MMKV.initialize(this)
        DialogX.init(this)
        AndroidThreeTen.init(this)
        RetrofitInstance.init()
        ProcessLifecycleOwner.get().lifecycle.addObserver(MyAppLifecycleObserver())
    }

    companion object {
        lateinit var application: DemoApplication
    }
}
