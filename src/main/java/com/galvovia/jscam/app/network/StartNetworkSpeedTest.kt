/*
 * Runs the POST upload speed test and reports whether the measured speed counts as good.
 */
package com.galvovia.jscam.app.network

import android.util.Log

internal fun startNetworkSpeedTest(block: (Boolean, Int) -> Unit) {
    Log.d("NetworkUtils", "准备开始 POST 测速...")
    NetworkUtils.testPostUploadSpeed { speedKbps ->
        val isGood = speedKbps > 0
        block(isGood, speedKbps)
    }
}
