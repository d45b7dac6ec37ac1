/*
 * Restarts the app from SplashActivity when the system locale changes, but only while the language
 * code stored through MMKVUtils is empty.
 */
package com.torrevan.jscam1688.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import com.torrevan.jscam1688.activity.account.SplashActivity
import com.galvovia.jscam.app.utils.MMKVUtils

class LocaleChangeReceiver : BroadcastReceiver() {
    private val TAG = "LocaleChangeReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            Log.d(TAG, "onReceive: ACTION_LOCALE_CHANGED")

            // !! throws if getLanguageCode returns null. A non-empty code leaves the running app
            // as it is.
            if (MMKVUtils.getLanguageCode()!!.isEmpty()) {
                restartApp(context)
            }
        }
    }

    private fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's Context, and CLEAR_TASK
        // removes the activities already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)

        // Kills the process right after the start request, so nothing held in memory carries over.
        Process.killProcess(Process.myPid())
    }
}
