package com.brirolin.base.toolkit

import android.widget.Toast

/** Stand-in for the vendor toolkit's Tips (not served): a short toast on the main thread. */
object Tips {
    @JvmStatic
    fun show(text: CharSequence) {
        val app = GlobalApplicationContext.application() ?: return
        ui { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
    }
}
