package com.brirolin.base.toolkit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Stand-in for the vendor toolkit's ClipboardUtils (not served): puts text on the clipboard. */
object ClipboardUtils {
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
