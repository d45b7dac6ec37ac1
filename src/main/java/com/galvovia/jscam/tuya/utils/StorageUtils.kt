/*
 * Resolves the app's picture and album folders under public Pictures and DCIM storage, naming them
 * after a value stored in MMKV, and provides naming, moving, copying and media-scanner helpers for
 * recordings and images. For recordings, createRecordingPaths picks one name that is free in both
 * the DCIM root and the album folder, awaitFileReady lets a caller wait until the output file
 * stops growing, moveToAlbumWithoutCopy renames it into the album, and addFileToMediaStore asks
 * the scanner to index it. Directory creation goes through ensureDirectorySafely, which returns
 * null instead of throwing, while requireDirectory turns that null into an IllegalStateException.
 * The folder name is read again on each call, so changing the stored value changes where later
 * files go.
 */
package com.galvovia.jscam.tuya.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import com.torrevan.jscam1688.activity.v2.ext.saveToAlbum
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object StorageUtils {

    private const val TAG = "StorageUtils"
    private const val RECORD_TAG = "RECORD_SAVE_FLOW"

    /**
     * Created on first use, so MMKV must already be initialized before any method here reads the
     * folder name.
     */
    private val kv: MMKV by lazy { MMKV.defaultMMKV() }

    /** SDK output file under the DCIM root and the matching target file in the album directory. */
    data class RecordingPaths(
        val sdkOutputFile: File,
        val albumFile: File
    )

    /**
     * Null, empty or whitespace-only values fall back to the fixed default, so " Cam " gives "Cam"
     * and "  " gives the default.
     */
    private fun getAppFileName(): String =
        kv.decodeString("currentAppName", "小鲸看看")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: "小鲸看看"

    /**
     * The trailing separator lets callers append a file name directly.
     */
    fun getPicturesDirectory(): String {
        return "${getPicturesDirectoryFile().absolutePath}${File.separator}"
    }

    fun getPicturesDirectoryFile(): File {
        val baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File(baseDir, getAppFileName())
    }

    fun getAlbumDirectory(): String {
        return "${getAlbumDirectoryFile().absolutePath}${File.separator}"
    }

    fun getAlbumDirectoryFile(): File {
        val baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(baseDir, getAppFileName())
    }

    /**
     * Null means the path is taken by a regular file or could not be created.
     */
    fun getOrCreateAlbumDirectoryFile(): File? {
        return ensureDirectorySafely(getAlbumDirectoryFile())
    }

    fun getOrCreatePicturesDirectoryFile(): File? {
        return ensureDirectorySafely(getPicturesDirectoryFile())
    }

    fun getDcimRootDirectory(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    }

    /**
     * Relative to the storage root and without a trailing separator, unlike getAlbumDirectory.
     */
    fun getGalleryDir(): String {
        return "${Environment.DIRECTORY_DCIM}${File.separator}${getAppFileName()}"
    }

    /**
     * The SDK output file lives in the DCIM root, the album target in DCIM/<app>.
     * Both use the same name, chosen so that it is free in both directories.
     */
    fun createRecordingPaths(fileName: String): RecordingPaths {
        // Only the last path segment is kept, so "a/b/clip.mp4" becomes "clip.mp4".
        val safeFileName = sanitizeFileName(fileName)
        val dcimDir = requireDirectory(getDcimRootDirectory())
        val albumDir = requireDirectory(getAlbumDirectoryFile())
        // Both folders are checked so the later rename never meets an existing album file; if
        // DCIM/clip.mp4 exists, both paths get clip_1.mp4.
        val finalName = createUniqueFileName(safeFileName, listOf(dcimDir, albumDir))

        val paths = RecordingPaths(
            sdkOutputFile = File(dcimDir, finalName),
            albumFile = File(albumDir, finalName)
        )

        Log.e(
            RECORD_TAG,
            "CREATE_PATHS sdkOutput=${paths.sdkOutputFile.absolutePath}, albumTarget=${paths.albumFile.absolutePath}"
        )
        return paths
    }

    /**
     * Returns a file with a unique name under the album directory.
     */
    fun createMediaFile(fileName: String): File {
        // Only picks a free name in the album folder; the file itself is not created.
        val safeFileName = sanitizeFileName(fileName)
        val albumDir = requireDirectory(getAlbumDirectoryFile())
        val finalName = createUniqueFileName(safeFileName, listOf(albumDir))
        return File(albumDir, finalName)
    }

    /**
     * Waits until the file has a non-zero size that stays unchanged for [requiredStableChecks] polls.
     */
    fun awaitFileReady(
        mediaFile: File,
        timeoutMs: Long = 5_000L,
        pollIntervalMs: Long = 100L,
        requiredStableChecks: Int = 3
    ): Boolean {
        val start = System.currentTimeMillis()
        // Starting at -1 means the first positive reading can never count as stable.
        var lastSize = -1L
        var stableCount = 0

        while ((System.currentTimeMillis() - start) < timeoutMs) {
            // A missing file or a directory reads as 0, which never counts toward stability.
            val currentSize = if (mediaFile.exists() && mediaFile.isFile) mediaFile.length() else 0L

            // It takes requiredStableChecks + 1 equal readings: with defaults, readings 500, 800,
            // 800, 800, 800 reach a count of 3 on the last one, about 300 ms after growth stops.
            if (currentSize > 0L && currentSize == lastSize) {
                stableCount++
                if (stableCount >= requiredStableChecks) {
                    Log.e(RECORD_TAG, "SOURCE_READY path=${mediaFile.absolutePath}, size=$currentSize")
                    return true
                }
            } else {
                // Any change in size, or a zero size, restarts the count from the new reading.
                stableCount = 0
                lastSize = currentSize
            }

            try {
                Thread.sleep(pollIntervalMs)
            } catch (e: InterruptedException) {
                // The interrupt flag is restored so the caller still sees the interruption.
                Thread.currentThread().interrupt()
                Log.e(RECORD_TAG, "WAIT_INTERRUPTED", e)
                return false
            }
        }

        Log.e(
            RECORD_TAG,
            "SOURCE_NOT_READY path=${mediaFile.absolutePath}, exists=${mediaFile.exists()}, size=${mediaFile.length()}"
        )
        return false
    }

    /**
     * Moves the source file to the target by rename only.
     * No fallback copy is performed here, so a failed rename cannot create a second file in the album.
     */
    fun moveToAlbumWithoutCopy(sourceFile: File, targetFile: File): Boolean {
        // An empty source is rejected, so a half-started recording is never moved.
        if (!sourceFile.exists() || !sourceFile.isFile || sourceFile.length() <= 0L) {
            Log.e(
                RECORD_TAG,
                "RENAME_INVALID_SOURCE path=${sourceFile.absolutePath}, exists=${sourceFile.exists()}, size=${sourceFile.length()}"
            )
            return false
        }

        return try {
            // Canonical paths resolve ".." and symlinks, so two spellings of one file count as the
            // same and nothing is moved.
            if (sourceFile.canonicalPath == targetFile.canonicalPath) {
                Log.e(RECORD_TAG, "RENAME_SKIPPED samePath=${sourceFile.absolutePath}")
                return true
            }

            // parentFile is null for a bare relative name with no directory part.
            val targetDir = targetFile.parentFile ?: run {
                Log.e(RECORD_TAG, "RENAME_FAILED target parent is null")
                return false
            }
            if (ensureDirectorySafely(targetDir) == null) {
                Log.e(RECORD_TAG, "RENAME_FAILED cannot create target directory: ${targetDir.absolutePath}")
                return false
            }

            // An existing target is refused up front, because whether renameTo replaces a target
            // depends on the platform.
            if (targetFile.exists()) {
                Log.e(RECORD_TAG, "RENAME_FAILED target already exists: ${targetFile.absolutePath}")
                return false
            }

            val beforeSize = sourceFile.length()
            // renameTo reports failure by returning false and cannot move across file systems;
            // both paths from createRecordingPaths sit under the same DCIM root.
            val renamed = sourceFile.renameTo(targetFile)
            // Success also requires that the source is gone and the target has the same length
            // measured before the rename.
            val ok = renamed && !sourceFile.exists() && targetFile.exists() && targetFile.isFile && targetFile.length() == beforeSize

            Log.e(
                RECORD_TAG,
                "RENAME_RESULT renamed=$renamed, verified=$ok, source=${sourceFile.absolutePath}, sourceExists=${sourceFile.exists()}, target=${targetFile.absolutePath}, targetExists=${targetFile.exists()}, targetSize=${targetFile.length()}"
            )
            ok
        } catch (e: Exception) {
            Log.e(RECORD_TAG, "RENAME_EXCEPTION", e)
            false
        }
    }

    fun addFileToMediaStore(
        context: Context,
        mediaFile: File,
        isVideo: Boolean = true,
        onComplete: (Uri?) -> Unit = {}
    ) {
        // Invalid files complete at once with null on the caller's thread, without starting a
        // scan.
        if (!mediaFile.exists() || !mediaFile.isFile || !mediaFile.canRead() || mediaFile.length() <= 0L) {
            Log.e(RECORD_TAG, "SCAN_INVALID_FILE path=${mediaFile.absolutePath}, exists=${mediaFile.exists()}, size=${mediaFile.length()}")
            onComplete(null)
            return
        }

        val mimeType = resolveMimeType(mediaFile, isVideo)
        Log.e(RECORD_TAG, "SCAN_REQUEST path=${mediaFile.absolutePath}, mimeType=$mimeType")

        // onComplete runs from the scanner callback, so callers should not assume the main thread;
        // the uri is null when the scan fails.
        MediaScannerConnection.scanFile(
            context.applicationContext,
            arrayOf(mediaFile.absolutePath),
            arrayOf(mimeType)
        ) { path, uri ->
            Log.e(RECORD_TAG, "SCAN_RESULT path=$path, uri=${uri?.toString()}")
            onComplete(uri)
        }
    }

    /**
     * Lists only the top level of the album folder, newest first by lastModified; a null listFiles
     * result yields an empty list.
     */
    fun getLocalAlbumFiles(): List<File> {
        val albumDir = getAlbumDirectoryFile()
        if (!albumDir.exists() || !albumDir.isDirectory) {
            return emptyList()
        }

        return albumDir.listFiles()
            ?.asSequence()
            ?.filter { file -> file.isFile && isSupportedMediaFile(file) }
            ?.sortedByDescending { file -> file.lastModified() }
            ?.toList()
            ?: emptyList()
    }

    /**
     * Declared as a member extension, so it can only be called with StorageUtils in scope; the
     * stream is closed by use even when saveToAlbum throws.
     */
    @Throws(IOException::class)
    fun File.copyToAlbum(
        context: Context,
        fileName: String,
        relativePath: String?
    ): Uri? {
        if (!exists() || !isFile || !canRead()) {
            Log.e(TAG, "copyToAlbum: source file cannot be read: $absolutePath")
            return null
        }

        return FileInputStream(this).use { inputStream ->
            saveToAlbum(
                inputStream = inputStream,
                context = context,
                fileName = fileName,
                relativePath = relativePath
            )
        }
    }

    /**
     * Copy then delete: if the delete fails it returns false even though the target copy already
     * exists.
     */
    @Deprecated("录像请使用 createRecordingPaths() + moveToAlbumWithoutCopy()")
    fun moveFile(sourceFile: File, targetFile: File): Boolean {
        if (!copyFile(sourceFile, targetFile)) return false
        // copyFile returns true without copying for the same path, so skipping the delete keeps
        // the only file.
        if (sourceFile.canonicalPath == targetFile.canonicalPath) return true
        return sourceFile.delete()
    }

    @Deprecated("录像请使用 createRecordingPaths() + moveToAlbumWithoutCopy()")
    fun copyFile(sourceFile: File, targetFile: File): Boolean {
        if (!sourceFile.exists() || !sourceFile.isFile || !sourceFile.canRead()) {
            Log.e(TAG, "copyFile: invalid source file: ${sourceFile.absolutePath}")
            return false
        }

        return try {
            if (sourceFile.canonicalPath == targetFile.canonicalPath) return true
            // A target without a parent fails without logging.
            val targetDir = targetFile.parentFile ?: return false
            if (ensureDirectorySafely(targetDir) == null) {
                Log.e(TAG, "copyFile: cannot create target directory: ${targetDir.absolutePath}")
                return false
            }

            // outputStream truncates any existing target, so unlike moveToAlbumWithoutCopy this
            // overwrites.
            sourceFile.inputStream().buffered().use { input ->
                targetFile.outputStream().buffered().use { output ->
                    input.copyTo(output, DEFAULT_BUFFER_SIZE)
                    output.flush()
                }
            }

            // Verification compares lengths only, not content.
            targetFile.exists() && targetFile.isFile && targetFile.length() == sourceFile.length()
        } catch (e: Exception) {
            Log.e(TAG, "copyFile exception", e)
            false
        }
    }

    /**
     * An existing directory is returned as is; a regular file at the path yields null.
     */
    private fun ensureDirectorySafely(directory: File): File? {
        if (directory.exists()) {
            return if (directory.isDirectory) directory else {
                Log.e(TAG, "Directory path is occupied by a file: ${directory.absolutePath}")
                null
            }
        }

        val created = try {
            directory.mkdirs()
        } catch (e: Exception) {
            Log.e(TAG, "Create directory exception: ${directory.absolutePath}", e)
            false
        }

        // mkdirs also returns false when another thread created the directory first, so
        // isDirectory is checked before treating it as a failure.
        if (!created && !directory.isDirectory) {
            Log.e(
                TAG,
                "Unable to create directory: path=${directory.absolutePath}, externalState=${Environment.getExternalStorageState()}, parentExists=${directory.parentFile?.exists()}, parentCanWrite=${directory.parentFile?.canWrite()}"
            )
            return null
        }

        return directory
    }

    private fun requireDirectory(directory: File): File {
        return ensureDirectorySafely(directory)
            ?: throw IllegalStateException("Unable to prepare directory: ${directory.absolutePath}")
    }

    /**
     * "../x.mp4" gives "x.mp4"; "/" gives an empty name and throws IllegalArgumentException.
     */
    private fun sanitizeFileName(fileName: String): String {
        val safeName = File(fileName).name
        require(safeName.isNotBlank()) { "fileName must not be blank" }
        return safeName
    }

    /**
     * Counts up until no listed folder has the candidate, with no upper bound: "clip" gives
     * "clip_1", and "a.tar.gz" gives "a.tar_1.gz" because only the last extension is split off.
     */
    private fun createUniqueFileName(requestedFileName: String, directories: List<File>): String {
        val safeName = File(requestedFileName)
        val extension = safeName.extension
        val baseName = safeName.nameWithoutExtension
        var index = 0

        while (true) {
            val candidate = when {
                // Index 0 tries the requested name unchanged.
                index == 0 -> safeName.name
                extension.isBlank() -> "${baseName}_$index"
                else -> "${baseName}_$index.$extension"
            }

            val conflict = directories.any { dir -> File(dir, candidate).exists() }
            if (!conflict) return candidate
            index++
        }
    }

    /**
     * The match ignores case, so "CLIP.MP4" counts.
     */
    private fun isSupportedMediaFile(file: File): Boolean {
        return when (file.extension.lowercase()) {
            "mp4", "3gp", "mkv", "avi", "mov",
            "jpg", "jpeg", "png", "webp", "heic", "heif" -> true
            else -> false
        }
    }

    /**
     * An unknown or missing extension falls back by isVideo, so "x.xyz" with isVideo true gives
     * "video/mp4".
     */
    private fun resolveMimeType(mediaFile: File, isVideo: Boolean): String {
        val extension = mediaFile.extension.lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: if (isVideo) "video/mp4" else "image/jpeg"
    }
}
