package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.galvovia.jscam.app.network.NetworkUtils

/**
 * Queries Brirolin cloud availability via NetworkUtils and invokes [block] with the result.
 */
internal suspend fun queryBrirolinCloudState(
    parameters: Map<String, String>,
    block: (Boolean) -> Unit
) {
    NetworkUtils.queryCloudAvailable(parameters) { success, msg, available, isPopupAdAlert ->
        Log.d(DeviceUtils.TAG, "queryCloudAvailable: success = $success, msg = $msg, available = $available, isPopupAdAlert = $isPopupAdAlert")
        // block receives false whenever the query fails, whatever available says; isPopupAdAlert
        // is only logged.
        if (success) block(available == true) else block(false)
    }
}
