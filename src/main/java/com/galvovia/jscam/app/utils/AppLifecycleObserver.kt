/*
 * Logs the app's moves between foreground and background, and on each start event runs a
 * login-status check on an IO coroutine whose outcome is only logged.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galvovia.jscam.app.network.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLifecycleObserver : LifecycleObserver {
    private val TAG = AppLifecycleObserver::class.java.simpleName

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // 切换到后台时触发的操作
        Log.d(TAG, "onAppBackgrounded: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // 切换到前台时触发的操作
        Log.d(TAG, "onAppForegrounded: ")
        checkLoginStatus()
    }

    private fun checkLoginStatus() {
        // A fresh scope is built on every call and its job is not kept, so nothing here cancels a
        // running check.
        CoroutineScope(Dispatchers.IO).launch {
            // The callback's msg may be null.
            NetworkUtils.checkLoginStatus { success: Boolean, msg: String? ->
                Log.d(
                    TAG,
                    "checkLoginStatus: success = $success, msg = $msg"
                )
            }
        }
    }
}
