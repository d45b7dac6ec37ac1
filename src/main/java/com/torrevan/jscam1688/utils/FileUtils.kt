/*
 * Writes bitmaps to disk as quality-100 JPEGs, decodes image files back into bitmaps, and copies
 * video files into the shared MediaStore video collection. picPath is built once, on first use of
 * the object, from the application's external files directory, so DemoApplication.application must
 * already be set by then. Save failures are only logged or printed. saveImageToGallery is the one
 * method that moves its work to a background thread.
 */
package com.torrevan.jscam1688.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.activity.v2.ext.saveToAlbum
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executors

object FileUtils {
    /**
     * If getExternalFilesDir returns null, the string template produces the text "null/ai" instead
     * of failing.
     */
    val picPath: String = "${DemoApplication.application.getExternalFilesDir(null)?.path}/ai"

    /**
     * Creates missing parent directories and overwrites any existing file. The absolute path is
     * returned whether or not the write succeeded.
     */
    fun saveToAlbum(bitmap: Bitmap, path: String): String {
        val file = File(path)
        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            val outStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
        } catch (e: IOException) {
            Log.e("tag", "saveBitmap: " + e.message)
            return file.absolutePath
        }
        return file.absolutePath
    }

    /**
     * ARGB_8888 uses four bytes per pixel, so a 1920×1080 image takes 1920 × 1080 × 4 = 8,294,400
     * bytes once decoded.
     */
    fun fileToBitmap(file: File): Bitmap {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }


    fun saveImageToGallery(
        activity: FragmentActivity,
        bitmap: Bitmap,
        fileName: String,
        relativePath: String
    ) {
        // A new single-thread executor runs one task per call, so this method returns before the
        // save and the toast happen.
        Executors.newSingleThreadExecutor().run {
            execute {
                bitmap.saveToAlbum(activity, fileName, relativePath)
                APPConfig.toastMsg(R.string.device_ipc_take_photo)
            }
        }
    }

    /**
     * Writes relativePath/devId.jpg, replacing any earlier image for that device. For example,
     * picPath with devId "abc" gives …/ai/abc.jpg.
     */
    fun saveImageToFile(
        activity: FragmentActivity,
        bitmap: Bitmap,
        devId: String,
        relativePath: String
    ) {
        val directory = File(relativePath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        try {
            val imageFile = File(relativePath + File.separator + "$devId.jpg")
            val fileOutputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the new MediaStore Uri after copying the file in 8 KiB chunks. It returns null when
     * the file is missing, the resolver is unavailable, the insert fails, or an IOException
     * occurs.
     */
    fun copyVideoToGallery(videoPath: String): Uri? {
        val file = File(videoPath)
        if (!file.exists()) return null
        try {
            val inputStream: InputStream = FileInputStream(file)
            val resolver: ContentResolver? = DemoApplication.application?.contentResolver
            resolver?.let {
                // 创建MediaStore记录
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.TITLE, "My Video")
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    // DATE_ADDED is in seconds since the epoch, hence dividing the millisecond
                    // clock by 1000.
                    put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                    // DURATION is in milliseconds. A 12,345 ms clip yields 13 s, which is stored
                    // as 13000.
                    put(MediaStore.Video.Media.DURATION, getDurationInSeconds(file) * 1000)
                }
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    val outputStream = resolver.openOutputStream(uri)
                    inputStream.use { input ->
                        outputStream?.use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var bytesRead: Int
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                output.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                    inputStream.close()
                    return uri
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Integer-divides the millisecond duration by 1000 and adds one, so 12,345 ms and 12,000 ms
     * both give 13. A missing or non-numeric value, or any exception, gives 0.
     */
    private fun getDurationInSeconds(file: File): Long {
        return try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
            retriever.release()
            durationStr.toLongOrNull()?.div(1000)?.plus(1L) ?: 0L
        } catch (e : Exception) {
            0L
        }
    }

}
