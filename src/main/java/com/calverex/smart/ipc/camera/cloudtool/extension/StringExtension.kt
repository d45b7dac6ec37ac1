package com.calverex.smart.ipc.camera.cloudtool.extension

import android.webkit.URLUtil

/**
 * Splits at the last "@" into [before, after]; both stay null unless this is a valid URL
 * containing "@".
 */
fun String?.encryptInfo(): Array<String?> {
    val result = arrayOfNulls<String>(2)
    if (this != null && URLUtil.isValidUrl(this) && contains("@")) {
        val lastIndexOf = lastIndexOf("@")
        try {
            result[0] = substring(0, lastIndexOf)
            result[1] = substring(lastIndexOf + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return result
}
