/*
 * Copies a stream into the shared gallery and picks video or image handling from the file name
 * alone. A name ending in .mp4 in any case is written as video/mp4, and anything else as
 * image/jpeg. On Android 10 and later it inserts a MediaStore row and writes through the content
 * resolver. On older versions it writes a file under external storage and asks the media scanner
 * to index it. The Bitmap overload first compresses to JPEG in memory, then passes the bytes to
 * the stream version. The caller keeps ownership of the input stream, which is read to its end but
 * not closed.
 */
package com.torrevan.jscam1688.activity.v2.ext

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Only the suffix is checked, ignoring case, so clip.MP4 counts as a video.
 */
private fun isVideo(fileName: String) = fileName.endsWith(".mp4", true)

/**
 * Writes [inputStream] into the phone's gallery as [fileName] under [relativePath] (e.g.
 * "Pictures/App"); returns the new item's Uri, or null when the gallery refuses it.
 */
fun saveToAlbum(inputStream: InputStream, context: Context, fileName: String, relativePath: String?): Uri? {
    val video = isVideo(fileName)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
            // With no relative path, MediaStore puts the item in the collection's default folder.
            if (relativePath != null) put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null Uri means the resolver refused the row, and nothing has been written yet.
        val uri = context.contentResolver.insert(collection, values) ?: return null
        // use closes the output stream after copying. If the stream cannot be opened, the call
        // returns null.
        context.contentResolver.openOutputStream(uri)?.use { inputStream.copyTo(it) } ?: return null
        return uri
    }
    @Suppress("DEPRECATION")
    val dir = File(Environment.getExternalStorageDirectory(), relativePath ?: Environment.DIRECTORY_PICTURES)
    dir.mkdirs()
    val file = File(dir, fileName)
    // An existing file with the same name is overwritten, because FileOutputStream truncates it.
    FileOutputStream(file).use { inputStream.copyTo(it) }
    // The null callback means indexing is not awaited, so the file Uri can be returned before
    // gallery apps list the item.
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(if (video) "video/mp4" else "image/jpeg"), null)
    return Uri.fromFile(file)
}

/** Saves the bitmap as a JPEG in the gallery. */
fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    // Quality 100 keeps the most detail. The whole JPEG is held in memory before it is written.
    val bytes = ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    return saveToAlbum(ByteArrayInputStream(bytes), context, fileName, relativePath)
}
