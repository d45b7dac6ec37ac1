/*
 * Shows photos and videos from two album directories in a grid grouped by day, and reloads them
 * each time the activity resumes. loadMediaFiles runs on an IO coroutine. It collects the readable
 * directories, lists and filters the supported files, and builds one item per file in parallel,
 * probing videos for a duration and dropping any it cannot read. It then publishes the paths to
 * AlbumMediaRepository and hands date headers plus media beans to AlbumAdapter on the main thread.
 * If a stage leaves nothing, it clears the repository and shows the empty view, and each new load
 * cancels the previous job.
 */
package com.galvovia.jscam.tuya.album

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityAlbumBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.album.adapter.AlbumAdapter
import com.galvovia.jscam.tuya.ipc.bean.AlbumDateBean
import com.galvovia.jscam.tuya.ipc.bean.AlbumMediaBean
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumActivity : BaseActivity() {

    // Log tags and the launch helper
    companion object {
        private const val TAG = "AlbumActivity"
        private const val ALBUM_LOAD_TAG = "ALBUM_LOAD"

        @JvmStatic
        fun start(context: Context) {
            // No extras are put on the intent, and the activity reads none; all content comes from
            // scanning storage.
            val intent = Intent(context, AlbumActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Use viewBind to replace findViewById
    private val mBind by lazy {
        // The first access happens in setContentView in onCreate, so every later view lookup goes
        // through this same inflated root.
        ActivityAlbumBinding.inflate(
            layoutInflater
        )
    }

    // Album adapter to display photos and videos
    private val albumAdapter by lazy {
        AlbumAdapter()
    }

    // Job for loading media files
    private var mediaLoadJob: Job? = null

    // A thread safe date formatter to format the date of media files
    private val threadSafeFormatter = ThreadLocal.withInitial {
        // The yyyy-MM-dd pattern gives every file modified on the same local calendar day the same
        // key, which is what puts them under one header.
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    // Coroutine scope for IO operations (file scanning, video metadata extraction)
    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)

        // 在 Android 15 及以上，状态栏默认透明，会和 app 内容重合，解决该问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvAlbum.llContainer)
        }

        initView()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Rescanning on every resume picks up files that changed while the activity was in the
        // background.
        loadMediaFiles()
    }

    override fun onDestroy() {
        // Cancel the job and set it to null to avoid memory leak
        mediaLoadJob?.cancel()
        mediaLoadJob = null

        super.onDestroy()
    }

    private fun initView() {
        // Create a GridLayoutManager with 3 columns. Date headers (view type 1) span the whole row
        val gridLayoutManager = GridLayoutManager(mActivity, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, a day with four media items lays out as a full-width header
                    // row, then a row of three, then a row of one.
                    return if (albumAdapter.getItemViewType(position) == AlbumAdapter.TYPE_DATE) 3 else 1
                }
            }
        }
        mBind.rvAlbum.layoutManager = gridLayoutManager

        mBind.rvAlbum.adapter = albumAdapter
    }

    private fun initEvent() {
        // When the user clicks on a media item, open it in ShowMediaActivity
        albumAdapter.setOnClickMediaListener(object : AlbumAdapter.OnClickMediaListener {
            override fun onClickMedia(position: Int, filePath: String) {
                // Only the path is passed on; the adapter position is not used.
                ShowMediaActivity.start(mActivity, filePath)
            }
        })
    }

    // Load video and photo when onResume
    private fun loadMediaFiles() {
        // Cancelling first stops an earlier scan from later overwriting the adapter with results
        // from a stale listing.
        mediaLoadJob?.cancel()
        mediaLoadJob = ioScope.launch {
            val albumDirectories = getReadableAlbumDirectories()
            Log.d(ALBUM_LOAD_TAG, "albumDirectories=${albumDirectories.joinToString { it.absolutePath }}")
            // Clearing the repository keeps it from holding paths from an earlier load; view
            // changes must switch to Main.
            if (albumDirectories.isEmpty()) {
                AlbumMediaRepository.clear()
                withContext(Dispatchers.Main) {
                    handleEmptyView()
                }
                return@launch
            }

            // listFiles returns null when a directory cannot be listed, which counts as empty
            // here. Hidden dot-files and unsupported extensions are dropped, and duplicate paths
            // are removed. Files are ordered newest first, with name descending as a tie-break, so
            // a.jpg and b.jpg with equal times give b.jpg first.
            val mediaFiles = albumDirectories
                .asSequence()
                .flatMap { directory ->
                    directory.listFiles()?.asSequence() ?: emptySequence()
                }
                .filter { file ->
                    file.isFile && !file.name.startsWith(".") && isSupportedMediaFile(file)
                }
                .distinctBy { file -> file.absolutePath }
                .sortedWith(
                    compareByDescending<File> { file -> file.lastModified() }
                        .thenByDescending { file -> file.name }
                )
                .toList()
            Log.d(
                ALBUM_LOAD_TAG,
                "mergedFileCount=${mediaFiles.size}, " +
                        "oldPath=${StorageUtils.getPicturesDirectory()}, " +
                        "newPath=${StorageUtils.getAlbumDirectory()}"
            )

            if (mediaFiles.isEmpty()) {
                AlbumMediaRepository.clear()
                withContext(Dispatchers.Main) {
                    handleEmptyView()
                }
                return@launch
            }

            // Each file gets its own async block on IO. awaitAll returns results in input order,
            // nulls from rejected videos are removed, and the list is re-sorted newest first. Only
            // files with the mp4 extension go through processVideoFile; every other supported
            // extension becomes a non-video bean with no duration.
            val timelineMediaItems = mediaFiles
                .map { file ->
                    async(Dispatchers.IO) {
                        // Each thread gets its own formatter instance from the ThreadLocal
                        val formatter = threadSafeFormatter.get() ?: return@async null
                        val modifiedTime = file.lastModified()
                        // The key uses the file's modification time in the device's default time
                        // zone, not any capture time stored in the file.
                        val dateKey = formatter.format(Date(modifiedTime))
                        val mediaItem = if (file.extension.equals("mp4", ignoreCase = true)) {
                            processVideoFile(file)
                        } else {
                            AlbumMediaBean(file.absolutePath, null, false)
                        }
                        mediaItem?.let {
                            TimelineMediaItem(
                                dateKey = dateKey,
                                modifiedTime = modifiedTime,
                                mediaBean = it
                            )
                        }
                    }
                }
                .awaitAll()
                .filterNotNull()
                .sortedByDescending { it.modifiedTime }

            // The repository receives the flat path list with no headers. Its order matches the
            // order of media items in the grid, because the groups below keep this newest-first
            // order.
            AlbumMediaRepository.update(timelineMediaItems.map { it.mediaBean.filePath })

            val adapterItems = mutableListOf<Any>()
            // The linked map keeps keys in first-seen order, and the input is newest first, so the
            // newest day comes first. Two items from day A and one from day B become [header A,
            // m1, m2, header B, m3].
            val groupedItems = linkedMapOf<String, MutableList<TimelineMediaItem>>()
            timelineMediaItems.forEach { item ->
                val dateGroup = groupedItems.getOrPut(item.dateKey) { mutableListOf() }
                dateGroup += item
            }
            groupedItems.forEach { (dateKey, groupItems) ->
                adapterItems.add(AlbumDateBean(dateKey))
                adapterItems.addAll(
                    groupItems
                        .sortedByDescending { it.modifiedTime }
                        .map { it.mediaBean }
                )
            }
            Log.d(
                ALBUM_LOAD_TAG,
                "validMediaCount=${timelineMediaItems.size}, adapterItemCount=${adapterItems.size}"
            )
            // This is reached when every file was dropped, for example when all were videos that
            // failed probing.
            if (adapterItems.isEmpty()) {
                AlbumMediaRepository.clear()
                withContext(Dispatchers.Main) {
                    handleEmptyView()
                }
                return@launch
            }

            // The adapter receives a mixed list of AlbumDateBean headers and AlbumMediaBean items;
            // the span lookup in initView relies on that mix.
            withContext(Dispatchers.Main) {
                mBind.rvAlbum.isVisible = true
                mBind.clEmpty.isVisible = false
                albumAdapter.setNewData(adapterItems)
            }
        }
    }

    /**
     * Returns the old pictures directory first, then the new album directory. Each is kept only if
     * it exists, is a directory and can be read. A getter that throws is logged and skipped, so
     * one failing location does not hide the other.
     */
    private fun getReadableAlbumDirectories(): List<File> {
        val directories = mutableListOf<File>()

        runCatching { StorageUtils.getPicturesDirectoryFile() }
            .onSuccess { directory ->
                if (directory.exists() && directory.isDirectory && directory.canRead()) {
                    directories += directory
                }
            }
            .onFailure { throwable ->
                Log.e(ALBUM_LOAD_TAG, "Unable to access old Pictures album directory", throwable)
            }

        runCatching { StorageUtils.getAlbumDirectoryFile() }
            .onSuccess { directory ->
                if (directory.exists() && directory.isDirectory && directory.canRead()) {
                    directories += directory
                }
            }
            .onFailure { throwable ->
                Log.e(ALBUM_LOAD_TAG, "Unable to access new DCIM album directory", throwable)
            }

        // Drop directories that resolve to the same canonical path
        val seenPaths = mutableSetOf<String>()
        // Set.add returns false for a path already seen, so only the first directory with a given
        // canonical path is kept. If both getters resolve to the same folder, its files are listed
        // once. If canonicalization throws, the absolute path is used instead.
        return directories.filter { directory ->
            val canonicalPath = runCatching { directory.canonicalPath }.getOrElse { directory.absolutePath }
            seenPaths.add(canonicalPath)
        }
    }

    private fun isSupportedMediaFile(file: File): Boolean {
        // Lowercasing makes the match case-insensitive, so IMG.JPG and clip.MP4 are accepted.
        return when (file.extension.lowercase()) {
            "jpg", "jpeg", "png", "webp", "heic", "heif", "mp4", "3gp", "avi", "mkv", "mov" -> true
            else -> false
        }
    }

    /**
     * Returns null for a missing or non-regular file, one under 1024 bytes, one the retriever
     * cannot open, or one with a missing or non-positive duration. Otherwise it returns a video
     * bean whose duration is formatted as minutes and seconds.
     */
    private suspend fun processVideoFile(file: File): AlbumMediaBean? {
        return withContext(Dispatchers.IO) {
            //  检查文件是否存在且为普通文件
            if (!file.exists() || !file.isFile) {
                Log.w(
                    ALBUM_LOAD_TAG,
                    "Ignore invalid video: ${file.absolutePath}, exists=${file.exists()}, isFile=${file.isFile}"
                )
                return@withContext null
            }

            //  检查文件大小
            if (file.length() < 1024) { // 至少1KB
                Log.w(
                    ALBUM_LOAD_TAG,
                    "Ignore too-small video: ${file.absolutePath}, size=${file.length()}"
                )
                return@withContext null
            }

            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val durationString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val durationMs = durationString?.toLongOrNull()

                if (durationMs == null || durationMs <= 0) {
                    Log.w(
                        ALBUM_LOAD_TAG,
                        "Ignore invalid-duration video: ${file.absolutePath}, duration=$durationString"
                    )
                    return@withContext null
                }

                // Sub-second parts are truncated and minutes are not capped. For example, 125,400
                // ms gives 125 s and "02:05", and 3,725,000 ms gives "62:05".
                val totalSeconds = durationMs / 1000
                val minutes = totalSeconds / 60
                val remainingSeconds = totalSeconds % 60
                val duration = String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds)

                AlbumMediaBean(
                    file.absolutePath,
                    duration,
                    true
                )
            } catch (e: Exception) {
                // Catching here makes one unreadable video skip only that file; the rest of the
                // load goes on.
                Log.e(TAG, "Error processing video: ${file.absolutePath}", e)
                null
            } finally {
                // Release the MediaMetadataRetriever to avoid memory leak
                try {
                    // Being in finally, the release also runs on the early return for an invalid
                    // duration.
                    retriever.release()
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to release MediaMetadataRetriever: ${file.absolutePath}", e)
                }
            }
        }
    }

    /**
     * Touches views, so callers reach it only inside withContext(Dispatchers.Main).
     */
    private fun handleEmptyView() {
        mBind.rvAlbum.isVisible = false
        mBind.clEmpty.isVisible = true
    }

    /**
     * Keeps each bean together with its day key and modification time, so grouping and sorting do
     * not read the file again.
     */
    private data class TimelineMediaItem(
        val dateKey: String,
        val modifiedTime: Long,
        val mediaBean: AlbumMediaBean,
    )

}
