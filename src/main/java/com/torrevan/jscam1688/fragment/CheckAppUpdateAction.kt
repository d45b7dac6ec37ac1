/*
 * Asks the server for a newer app version and, if one is reported, passes its force flag, log text
 * and download address to the fragment's update dialog.
 */
package com.torrevan.jscam1688.fragment

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.CheckAppRequest

/**
 * 检查App更新
 * @param request 检查App更新请求
 */
suspend fun checkAppUpdateAction(request: CheckAppRequest, fragment: DevicePageFragment) {
    fragment.let {
        NetworkUtils.checkAppUpdate(request) { success, msg, data ->
            Log.d(it.TAG, "checkAppUpdate: success = $success, msg = $msg, data = $data")
            // Failure, a null map or any non-true value all mean no update.
            val hasNewUpdate = if (success) data?.get("hasNewUpdate") == true else false
            if (hasNewUpdate) {
                val forceUpdate = data?.get("forceUpdate") == true
                // A missing key becomes the text "null" here.
                val updateLog = data?.get("updateLog").toString()
                val downloadUrl = data?.get("downloadUrl").toString()
                it.showAppUpdateDialog(forceUpdate, updateLog, downloadUrl)
            }
        }
    }
}
