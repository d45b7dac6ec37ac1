package com.galvovia.jscam.backend

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.torrevan.jscam1688.utils.PermissionXUtils
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean

/** The screens opened since a test called [resetAppWideState], left by the next test that calls it. */
private val openScreens = mutableListOf<Activity>()

private val screenRecorder = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { openScreens += activity }
    override fun onActivityDestroyed(activity: Activity) { openScreens -= activity }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/**
 * Puts back the app-wide state a fresh process starts with, which one Robolectric sandbox carries from an earlier
 * test: the screens earlier tests left open are left (paused and stopped, as when the user leaves them), so their
 * timers (the home page's 5-second refresh, the players' watchdogs) stop calling into this test; DialogX's dialogs,
 * top activity and WaitDialog/TipDialog dismiss timer; the double-tap and repeat-request times of HttpsUtils; a
 * permission request marked under way; the login-expired dialog marked shown.
 */
fun resetAppWideState() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    for (screen in openScreens.filter { it.application !== app }) {
        val state = (screen as? LifecycleOwner)?.lifecycle?.currentState ?: continue
        if (state.isAtLeast(Lifecycle.State.RESUMED)) InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen)
        if (state.isAtLeast(Lifecycle.State.STARTED)) Activity::class.java
            .getDeclaredMethod("performStop", Boolean::class.javaPrimitiveType, String::class.java)
            .apply { isAccessible = true }.invoke(screen, false, "left by an earlier test")
    }
    openScreens.retainAll { it.application === app }
    app.unregisterActivityLifecycleCallbacks(screenRecorder)
    app.registerActivityLifecycleCallbacks(screenRecorder)

    WaitDialog::class.java.getDeclaredField("delayDismissTimer").apply { isAccessible = true }
        .also { (it.get(null) as Timer?)?.cancel() }.set(null, null)
    WaitDialog::class.java.getDeclaredField("me").apply { isAccessible = true }.set(null, null)
    BaseDialog.cleanAll()
    // what BaseDialog.cleanContext() does, without its System.gc()
    BaseDialog::class.java.getDeclaredField("activityWeakReference").apply { isAccessible = true }.set(null, null)
    for (time in listOf("lastRequestTime", "lastDoubleRequestTime", "lastClickTime"))
        HttpsUtils::class.java.getDeclaredField(time).apply { isAccessible = true }.setLong(null, -1L)
    PermissionXUtils.isRequestPermission = false
    (DialogUtils::class.java.getDeclaredField("isDialogShowing").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
}
