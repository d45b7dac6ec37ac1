// Stand-in for the vendor SDK's binding QR code (com.brirolin.feature.binding.qrcode): the configuration as a QR code
// bitmap, drawn with ZXing; null when it cannot be encoded.
package com.brirolin.feature.binding.qrcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder

object DeviceBindingQrcode {

    @JvmStatic
    fun create(configuration: String, width: Int, height: Int): Bitmap? = try {
        BarcodeEncoder().encodeBitmap(
            configuration, BarcodeFormat.QR_CODE, width, height,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
    } catch (e: Exception) {
        null
    }
}
