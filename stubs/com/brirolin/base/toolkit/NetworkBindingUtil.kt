package com.brirolin.base.toolkit

import android.content.Context
import android.net.ConnectivityManager

/** Stand-in for the vendor toolkit's NetworkBindingUtil (not served): undoes a process network binding. */
object NetworkBindingUtil {
    @JvmStatic
    fun releaseProcessNetworkBinding(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.bindProcessToNetwork(null)
    }
}
