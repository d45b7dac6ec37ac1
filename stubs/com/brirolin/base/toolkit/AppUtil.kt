package com.brirolin.base.toolkit

import android.content.Context

/** Stand-in for the vendor toolkit's AppUtil (not served): the app's version name. */
object AppUtil {
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
