package com.brirolin.base.toolkit

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Stand-in for the vendor toolkit's BitmapUtil (not served): writes a bitmap to a file. */
object BitmapUtil {
    @JvmStatic
    fun saveBitmapToFile(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    } catch (e: Exception) {
        false
    }
}
