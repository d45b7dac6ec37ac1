// Stand-in for BleCore's logger (com.bhm.ble, not served).
package com.bhm.ble.utils

import android.util.Log

object BleLogger {
    private const val TAG = "BleCore"
    @JvmStatic fun d(msg: String?) { Log.d(TAG, msg ?: "") }
    @JvmStatic fun i(msg: String?) { Log.i(TAG, msg ?: "") }
    @JvmStatic fun w(msg: String?) { Log.w(TAG, msg ?: "") }
    @JvmStatic fun e(msg: String?) { Log.e(TAG, msg ?: "") }
}
