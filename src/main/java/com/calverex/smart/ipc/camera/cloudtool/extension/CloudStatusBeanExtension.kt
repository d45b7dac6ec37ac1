/*
 * Maps a cloud status bean's numeric status to a localized label; a null bean or any status code
 * other than the three handled ones gives an empty string.
 */
package com.calverex.smart.ipc.camera.cloudtool.extension

import android.content.Context
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.camera.cloudtool.R

fun CloudStatusBean?.getStatusString(context: Context): String {
    return if (this == null) {
        ""
    } else {
        when (status) {
            10001 -> context.getString(R.string.ipc_cloud_tool_service_not_open)
            10010 ->context.getString(R.string.ipc_cloud_tool_service_opened)
            10011->context.getString(R.string.ipc_cloud_tool_service_expired)
            else ->  ""
        }
    }
}
