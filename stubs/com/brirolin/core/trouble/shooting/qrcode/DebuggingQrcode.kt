// Stand-in for the vendor SDK's debug QR code screen (com.brirolin.core.trouble.shooting.qrcode.DebuggingQrcode):
// there is nothing to encode, so it says so.
package com.brirolin.core.trouble.shooting.qrcode

import android.app.Activity
import android.widget.Toast

object DebuggingQrcode {
    fun create(activity: Activity) {
        Toast.makeText(activity, "debugging QR code not available", Toast.LENGTH_SHORT).show()
    }
}
