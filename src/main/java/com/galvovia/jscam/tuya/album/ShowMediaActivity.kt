/*
 * Shows the album's photos and videos in a full-screen pager that opens on the file whose path was
 * passed in. onCreate reads that path. loadMediaFilesAndInitPager then takes the file list from
 * AlbumMediaRepository if it holds that path; otherwise it scans the storage directories on the IO
 * dispatcher and writes the result back to the repository. setupPager builds the pager and, after
 * layout, plays the opening page if it is a video. The fields files, mPosition and filePath are
 * kept pointing at the same page. One VideoPlayer is moved between video pages, and deletion falls
 * back from File.delete to MediaStore and may wait for the user's consent before retrying.
 */
package com.galvovia.jscam.tuya.album

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityShowMediaBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.android.iplayer.base.AbstractMediaPlayer
import com.android.iplayer.controller.VideoController
import com.android.iplayer.listener.OnPlayerEventListener
import com.android.iplayer.media.core.ExoPlayerFactory
import com.android.iplayer.utils.PlayerUtils
import com.android.iplayer.video.cache.VideoCache
import com.android.iplayer.widget.VideoPlayer
import com.android.iplayer.widget.WidgetFactory
import com.github.chrisbanes.photoview.PhotoView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.album.adapter.MediaPagerAdapter
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowMediaActivity : BaseActivity() {

    /**
     * Absolute path of the page on screen. Set on open, on page selection, on playback start and
     * after a delete, and read by the title, share and delete actions.
     */
    private lateinit var filePath: String
    private val mBind: ActivityShowMediaBinding by lazy {
        ActivityShowMediaBinding.inflate(layoutInflater)
    }
    private lateinit var mLayoutManager: ViewPagerLayoutManager
    /**
     * Ordered list that backs the pager. Adapter positions and mPosition index into it, and
     * deleteMediaFile replaces it with a filtered copy.
     */
    private var files = emptyList<File>()
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private lateinit var adapter: MediaPagerAdapter
    /**
     * Kept so onActivityResult can retry the delete once the user has granted consent through the
     * system dialog.
     */
    private var pendingDeletePath = ""

    /**
     * One player shared by every video page. initPlayer creates it on first use and startPlayer
     * moves it into the container of the selected page.
     */
    private var mVideoPlayer: VideoPlayer? = null
    private val iPlayer: VideoController by lazy {
        VideoController(mActivity)
    }
    /**
     * Index of the current page in files. Readers clamp it or check its range before use.
     */
    private var mPosition: Int = 0

    companion object {
        private const val TAG = "ShowMediaActivity"
        private const val EXTRA_FILE_PATH = "filePath"
        private const val PAGER_PERF_TAG = "MEDIA_PAGER_PERF"
        private const val PAGER_LOAD_TAG = "MEDIA_PAGER_LOAD"
        /**
         * Files smaller than this many bytes are skipped in the scan. For example, a 1023-byte
         * file is left out and a 1024-byte file is kept.
         */
        private const val MIN_VALID_FILE_SIZE = 1024L
        /**
         * Request code that ties the MediaStore consent result back to deleteMediaFile in
         * onActivityResult.
         */
        private const val REQUEST_DELETE_PERMISSION = 1001
        @JvmStatic
        fun start(context: Context, filePath: String) {
            val intent = Intent(context, ShowMediaActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into an empty string, so the blank check below finishes
        // the activity before any layout is set.
        filePath = intent.getStringExtra(EXTRA_FILE_PATH).orEmpty()
        if (filePath.isBlank()) {
            Log.e(TAG, "File path is empty")
            finish()
            return
        }
        setContentView(mBind.root)
        StatusBarUtils(mActivity).setColor(R.color.jsc_black)
        // Status bar padding is added to the top bar only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvShowMedia.llContainer)
        }
        loadMediaFilesAndInitPager(filePath)
    }

    private fun loadMediaFilesAndInitPager(clickedPath: String) {
        val startAt = SystemClock.elapsedRealtime()
        val cachedFiles = AlbumMediaRepository.snapshot()
            .map(::File)

        // The repository is used only when it already contains the clicked file. Otherwise the
        // disk is scanned, so the pager can still open on that file.
        if (cachedFiles.isNotEmpty() && cachedFiles.any { it.absolutePathEquals(clickedPath) }) {
            Log.d(
                PAGER_PERF_TAG,
                "LOAD_FROM_CACHE count=${cachedFiles.size}, cost=${SystemClock.elapsedRealtime() - startAt}ms"
            )
            setupPager(cachedFiles, clickedPath)
            return
        }

        // Runs in lifecycleScope, so the scan is cancelled if the activity is destroyed. The
        // directory reads run on IO and setupPager runs back on the main thread.
        lifecycleScope.launch {
            val loadedFiles = withContext(Dispatchers.IO) {
                loadCompatibleMediaFiles(clickedPath)
            }
            // With nothing to show there is no page to open, so the activity finishes.
            if (loadedFiles.isEmpty()) {
                Log.e(PAGER_LOAD_TAG, "NO_MEDIA_FILES clickedPath=$clickedPath")
                finish()
                return@launch
            }
            // 以运行期文件态覆盖进程态仓库。
            AlbumMediaRepository.update(loadedFiles.map(File::getAbsolutePath))
            Log.d(
                PAGER_PERF_TAG,
                "LOAD_FROM_DISK count=${loadedFiles.size}, cost=${SystemClock.elapsedRealtime() - startAt}ms"
            )
            setupPager(loadedFiles, clickedPath)
        }
    }

    /**
     * Both callers pass a non-empty list, which is why files[initialPosition] below is safe.
     */
    private fun setupPager(loadedFiles: List<File>, clickedPath: String) {
        files = loadedFiles
        // If the clicked path is not in the list, indexOfFirst returns -1 and the pager opens on
        // index 0.
        val initialPosition = files.indexOfFirst { it.absolutePathEquals(clickedPath) }.coerceAtLeast(0)
        mPosition = initialPosition
        filePath = files[initialPosition].absolutePath
        val totalCount = files.size
        Log.e(
            PAGER_LOAD_TAG,
            "INITIAL_POSITION position=$initialPosition, total=$totalCount, clickedPath=$clickedPath, selectedPath=$filePath"
        )
        initView(initialPosition)
        updateTitle()
        // Posted so it runs after the RecyclerView has laid out its children. startPlayer needs
        // the page's view holder to be attached to find the video container.
        mBind.recyclerView.post {
            if (initialPosition !in files.indices) return@post
            mPosition = initialPosition
            filePath = files[initialPosition].absolutePath
            mLayoutManager.syncCurrentPosition(initialPosition)
            updateTitle()
            if (files[initialPosition].isVideoFile()) {
                startPlayer(initialPosition)
            }
        }
    }

    /**
     * Called on the IO dispatcher. Returns the supported media files from the pictures and album
     * directories, newest first, with the clicked file added if it is valid.
     */
    private fun loadCompatibleMediaFiles(clickedPath: String): MutableList<File> {
        // If a directory lookup throws, runCatching yields null and that directory is skipped.
        val pictureDir = runCatching { StorageUtils.getPicturesDirectoryFile() }.getOrNull()
        val appDir = runCatching { StorageUtils.getAlbumDirectoryFile() }.getOrNull()
        // Removes a duplicate when both lookups resolve to the same path, so that folder is not
        // listed twice.
        val candidateDirs = listOfNotNull(pictureDir, appDir).distinctBy { it.absolutePath }
        candidateDirs.forEach { dir ->
            Log.d(
                PAGER_LOAD_TAG,
                "READ_DIRECTORY path=${dir.absolutePath}, exists=${dir.exists()}, isDirectory=${dir.isDirectory}, canRead=${dir.canRead()}"
            )
        }
        // Keeps only readable directories and treats a null listFiles result as empty. It then
        // drops non-files, names starting with a dot, small files and unsupported extensions,
        // removes duplicate paths and sorts by modification time, newest first.
        val diskFiles = candidateDirs
            .asSequence()
            .filter { dir -> dir.exists() && dir.isDirectory && dir.canRead() }
            .flatMap { dir ->
                dir.listFiles()?.asSequence().orEmpty()
            }
            .filter { file ->
                file.isFile &&
                    !file.name.startsWith(".") &&
                    file.length() >= MIN_VALID_FILE_SIZE &&
                    file.isSupportedMediaFile()
            }
            .distinctBy { it.absolutePath }
            .sortedByDescending { it.lastModified() }
            .toMutableList()

        // 强制保证点击项进入列表。
        val clickedFile = File(clickedPath)
        // The clicked file must pass the same existence, size and extension checks, though not the
        // dot-name check. It is added only if it is not already in the list, which covers a file
        // outside the scanned directories.
        if (
            clickedFile.exists() &&
            clickedFile.isFile &&
            clickedFile.length() >= MIN_VALID_FILE_SIZE &&
            clickedFile.isSupportedMediaFile() &&
            diskFiles.none { it.absolutePathEquals(clickedPath) }
        ) {
            diskFiles.add(clickedFile)
            // Re-sorting puts the added file at its modification-time position, so setupPager's
            // index lookup still matches the on-screen order.
            if (diskFiles.size > 1) {
                diskFiles.sortByDescending { it.lastModified() }
            }
        }
        Log.d(PAGER_LOAD_TAG, "MERGED_RESULT total=${diskFiles.size}, clickedPath=$clickedPath")
        return diskFiles
    }

    /**
     * The extension is lowercased, so "IMG.JPG" matches "jpg". A name without a dot has an empty
     * extension and returns false.
     */
    private fun File.isSupportedMediaFile(): Boolean {
        val extension = extension.lowercase(Locale.ROOT)
        return when (extension) {
            "jpg", "jpeg", "png", "webp", "heic", "heif",
            "mp4", "3gp", "avi", "mkv", "mov" -> true
            else -> false
        }
    }

    /**
     * This subset decides whether a page gets the video player or the photo reset, and which MIME
     * type and MediaStore table are used.
     */
    private fun File.isVideoFile(): Boolean {
        val extension = extension.lowercase(Locale.ROOT)
        return when (extension) {
            "mp4", "3gp", "avi", "mkv", "mov" -> true
            else -> false
        }
    }

    private fun File.normalizedPath(): String = absolutePath

    /**
     * Paths are compared in absolute form, so a relative clickedPath is resolved against the
     * working directory first. Symlinks are not resolved, so two links to the same file do not
     * compare equal.
     */
    private fun File.absolutePathEquals(path: String): Boolean = normalizedPath() == File(path).absolutePath

    override fun onPause() {
        super.onPause()
        mVideoPlayer?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mVideoPlayer?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending neighbour preloads before the shared player is destroyed.
        VideoCache.getInstance().removeAllPreloadTask()
        mVideoPlayer?.onDestroy()
    }

    /**
     * Back leaves the screen when the list is empty, when the current page is a photo, or when the
     * player's isBackPressed is true. On a video page where isBackPressed is not true, the press
     * is consumed and nothing happens.
     */
    override fun onBackPressed() {
        if (files.isEmpty()) {
            super.onBackPressed()
            return
        }
        if (mVideoPlayer?.isBackPressed != true) {
            // coerceIn keeps a stale mPosition inside the list. This is safe here because the
            // empty case has already returned.
            val isVideo = files[mPosition.coerceIn(files.indices)].isVideoFile()
            if (isVideo) return
        }
        super.onBackPressed()
    }

    /**
     * The layout manager receives the initial position, the page listener and the scroll target
     * before the adapter is attached. This order lets the first layout start on the clicked page
     * instead of index 0.
     */
    private fun initView(initialPosition: Int) {
        adapter = MediaPagerAdapter(mActivity, files)
        mLayoutManager = ViewPagerLayoutManager(mActivity)
        mLayoutManager.setInitialPosition(initialPosition)
        mBind.recyclerView.layoutManager = mLayoutManager
        initEvent()
        mLayoutManager.scrollToPositionWithOffset(initialPosition, 0)
        mBind.recyclerView.adapter = adapter
    }

    private fun initEvent() {
        mLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            // A video page leaving the screen resets and detaches the shared player. A photo page
            // has its zoom reset so it comes back at normal scale.
            override fun onPageRelease(view: View, isNext: Boolean, position: Int) {
                Log.d(TAG, "onPageRelease: isNext=$isNext, position=$position, mPosition=$mPosition")
                if (position in files.indices) {
                    if (files[position].isVideoFile()) {
                        resetPlayer(position)
                    } else {
                        resetPhotoView(position)
                    }
                } else {
                    Log.e(TAG, "Invalid position: $position for files size=${files.size}")
                }
            }

            // Keeps filePath, mPosition and the title in step with the visible page, and starts
            // playback when that page is a video.
            override fun onPageSelected(view: View, position: Int, isBottom: Boolean) {
                if (position in files.indices) {
                    filePath = files[position].absolutePath
                    mPosition = position
                    Log.d(TAG, "onPageSelected: mPosition=$mPosition, filePath=$filePath")
                    updateTitle()
                    if (files[position].isVideoFile()) {
                        startPlayer(position)
                    }
                } else {
                    Log.e(TAG, "onPageSelected invalid position=$position, size=${files.size}")
                }
            }
        })

        mBind.abvShowMedia.ivFunctionBtn.setOnClickListener {
            shareMediaFile(filePath)
        }

        mBind.abvShowMedia.ivDeleteBtn.setOnClickListener {
            // The confirmation dialog is shown only when the storage permission check reports that
            // it was granted.
            PermissionXUtils.checkStoragePermission(mActivity) {
                if (it) {
                    showDeleteDialog()
                }
            }
        }
    }

    /**
     * Returns at once once the player exists, so repeated startPlayer calls reuse one instance.
     * Portrait gestures, touch seeking, double-tap toggling and the lock button are all turned off
     * on the controller.
     */
    private fun initPlayer() {
        if (mVideoPlayer != null) return
        mVideoPlayer = VideoPlayer(mActivity)

        iPlayer.apply {
            // 是否开启竖屏状态下的手势控制，上下左右滑动
            setCanTouchInPortrait(false)
            // 是否开启竖屏模式的触屏定位功能
            setCanTouchPosition(false)
            setGestureEnabled(false)
            setDoubleTapTogglePlayEnabled(false)
            // 是否显示锁定按钮
            showLocker(false)
        }

        //将控制器添加到播放器中
        mVideoPlayer?.setController(iPlayer)

        //绑定默认控制器视图
        WidgetFactory.bindDefaultControls(iPlayer)

        //设置播放器回调事件(可选)
        mVideoPlayer?.setOnPlayerActionListener(object : OnPlayerEventListener {
            // Each media player the VideoPlayer asks for is built by ExoPlayerFactory.
            override fun createMediaPlayer(): AbstractMediaPlayer = ExoPlayerFactory.create().createPlayer(mActivity)
        })

        //设置全屏后横屏是否填充整个屏幕
        mVideoPlayer?.setLandscapeWindowTranslucent(true)
    }

    /**
     * Get the view holder wrapping the item view at the specified position.
     *
     * @return The ViewHolder wrapping the item view or null if there's no attached item at the passed in position
     */
    private fun findCurrentViewHolder(
        recyclerView: RecyclerView,
        position: Int
    ): RecyclerView.ViewHolder? {
        // Only children currently attached to the RecyclerView are searched. A page that is off
        // screen or not yet laid out returns null, and callers then skip their work.
        for (i in 0 until recyclerView.childCount) {
            val childView = recyclerView.getChildAt(i)
            val childViewHolder = recyclerView.getChildViewHolder(childView)
            if (childViewHolder.adapterPosition == position) {
                return childViewHolder
            }
        }
        return null
    }

    /**
     * Needs the page's view holder to be attached, which is why setupPager and deleteMediaFile
     * call it from a posted runnable. The player is removed from its previous parent first,
     * because a view can have only one parent. It is then added to this page's container and loads
     * the VideoCache URL for the file.
     */
    private fun startPlayer(position: Int) {
        if (position !in files.indices) return
        if (!files[position].isVideoFile()) return
        val recyclerView = mBind.recyclerView
        val viewHolder = findCurrentViewHolder(recyclerView, position)
        Log.d(TAG, "startPlayer: position=$position, viewHolder=$viewHolder")
        if (viewHolder?.itemView == null) return
        val videoPlayerContainer =
            viewHolder.itemView.findViewById<FrameLayout>(R.id.video_player_container)
        initPlayer()
        // 将视频画面控件添加到容器
        PlayerUtils.getInstance().removeViewFromParent(mVideoPlayer)
        videoPlayerContainer.addView(
            mVideoPlayer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // 设置视频源并准备
        filePath = files[position].absolutePath
        Log.d(TAG, "startPlayer: filePath=$filePath")
        mVideoPlayer?.setDataSource(VideoCache.getInstance().getPlayPreloadUrl(filePath))
        mVideoPlayer?.prepareAsync()
        //预加载
        preloadVideos(position)
    }

    /**
     * Preloads only the direct neighbours, and only those that are videos. For example, position 3
     * may preload indices 2 and 4, while position 0 can preload only index 1.
     */
    private fun preloadVideos(position: Int) {
        val previousIndex = position - 1
        val nextIndex = position + 1

        if (previousIndex in files.indices && files[previousIndex].isVideoFile()) {
            val filePath = files[previousIndex].absolutePath
            VideoCache.getInstance().startPreloadTask(filePath, previousIndex, 1048576)
        }

        if (nextIndex in files.indices && files[nextIndex].isVideoFile()) {
            val filePath = files[nextIndex].absolutePath
            VideoCache.getInstance().startPreloadTask(filePath, nextIndex, 1048576)
        }
    }

    /**
     * The position is only logged. The shared player is reset and detached from whichever page
     * currently holds it.
     */
    private fun resetPlayer(position: Int) {
        synchronized(this) {
            Log.d(TAG, "resetPlayer: position=$position")
            mVideoPlayer?.let {
                it.onReset()
                PlayerUtils.getInstance().removeViewFromParent(it)
            }
        }
    }

    /**
     * Sets the photo's scale back to 1. Does nothing if that page's holder is no longer attached.
     */
    private fun resetPhotoView(position: Int) {
        val recyclerView = mBind.recyclerView
        val viewHolder = findCurrentViewHolder(recyclerView, position)
        Log.d(TAG, "resetPhotoView: viewHolder=$viewHolder")
        if (viewHolder?.itemView == null) return
        val photoView = viewHolder.itemView.findViewById<PhotoView>(R.id.photo_view)
        photoView.setScale(1f)
    }

    /**
     * The title is the file's last-modified time, formatted in the default locale. For a missing
     * file, lastModified returns 0, so the title shows the epoch date.
     */
    private fun updateTitle() {
        val createDate = Date(File(filePath).lastModified())
        mBind.abvShowMedia.tvTitle.text = dateFormatter.format(createDate)
    }

    /**
     * The authority must match a FileProvider declared by the app. getUriForFile throws for a file
     * outside that provider's configured paths. The receiving app gets temporary read access
     * through the grant flag.
     */
    private fun shareMediaFile(filePath: String) {
        val mediaFile = File(filePath)
        if (!mediaFile.exists()) {
            Log.d(TAG, "shareMediaFile: $filePath not exists")
            return
        }
        val uri = FileProvider.getUriForFile(
            this, "${applicationContext.packageName}.fileprovider",
            mediaFile
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            this.type = if (mediaFile.isVideoFile()) "video/*" else "image/*"
            this.putExtra(Intent.EXTRA_STREAM, uri)
            this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "分享到"))
    }

    /**
     * Confirming deletes whatever filePath holds when the button is tapped, which is the page on
     * screen at that moment.
     */
    private fun showDeleteDialog() {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mainBind = MenuDialogTitleBinding.bind(v)
                    mainBind.tvTitle.setText(R.string.user_tips)
                    mainBind.tvContent.setText(com.example.tuyauilib.R.string.ipc_album_delete_hint)
                    mainBind.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    mainBind.tvSure.setOnClickListener {
                        deleteMediaFile(filePath)
                        dialog.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.CENTER).let {
                DialogExt.setDefaultMask(it)
            }.show()
    }

    /**
     * Tries File.delete first and falls back to MediaStore. If both fail, it logs and returns with
     * the list unchanged. If the MediaStore call starts a consent request, onActivityResult calls
     * this method again with pendingDeletePath.
     */
    private fun deleteMediaFile(filePath: String) {
        val mediaFile = File(filePath)
        if (!mediaFile.exists()) {
            Log.d(TAG, "deleteMediaFile: $filePath not exists")
            return
        }

        // 保存待删除文件路径
        pendingDeletePath = filePath

        var deleteField = false
        // 首先尝试直接删除
        deleteField = try {
            val result = mediaFile.delete()
            Log.d(TAG, "deleteMediaFile: File.delete() result=$result")
            result
        } catch (e: Exception) {
            Log.e(TAG, "deleteMediaFile: File.delete exception", e)
            false
        }

        if (!deleteField) {
            // 如果直接删除失败，尝试通过 MediaStore
            deleteField = try {
                deleteThroughMediaStore(mediaFile)
            } catch (e: Exception) {
                Log.e(TAG, "deleteMediaFile: MediaStore exception", e)
                false
            }
        }

        if (!deleteField) {
            Log.e(TAG, "deleteMediaFile: delete failed for $filePath")
            Log.e(TAG, "canRead=${mediaFile.canRead()}, canWrite=${mediaFile.canWrite()}")
            return
        }

        Log.d(TAG, "deleteMediaFile: $filePath deleted")
        // Detaches the shared player before the list changes, so it is not left inside the deleted
        // page.
        resetPlayer(mPosition)
        // 运行期：同步删除进程态与本地列表，避免后续 Pager 数据不一致。
        AlbumMediaRepository.remove(filePath)
        files = files.filterNot { it.absolutePathEquals(filePath) }
        // Stays on the same index, or moves back one when the last item was deleted. With 5 files,
        // deleting index 4 leaves 4 files and opens index 3, while deleting index 2 opens the new
        // index 2. Deleting the only file gives -1, and the activity finishes.
        val nextPosition = if (mPosition < files.size) mPosition else mPosition - 1
        if (nextPosition !in files.indices) {
            finish()
            return
        }
        this.filePath = files[nextPosition].absolutePath
        mPosition = nextPosition
        // The adapter gets the new list before the layout manager is synced and scrolled, so
        // positions refer to the updated data.
        adapter.updateFiles(files)
        mLayoutManager.syncCurrentPosition(mPosition)
        mLayoutManager.scrollToPositionWithOffset(mPosition, 0)
        updateTitle()
        // Waits for the relayout after updateFiles so startPlayer can find the new current page's
        // holder.
        mBind.recyclerView.post {
            if (mPosition !in files.indices) return@post
            if (files[mPosition].isVideoFile()) {
                startPlayer(mPosition)
            }
        }
    }

    /**
     * Looks up the row whose DATA column equals the absolute path, in the video or image table
     * chosen by extension. The Images column constants are the shared MediaStore column names, so
     * they also work on the video table. Returns false when no row matches.
     */
    private fun deleteThroughMediaStore(file: File): Boolean {
        val mediaUri = if (file.isVideoFile()) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(MediaStore.Images.Media._ID)
        val selection = MediaStore.Images.Media.DATA + "=?"
        val selectionArgs = arrayOf(file.absolutePath)

        val cursor = contentResolver.query(
            mediaUri,
            projection,
            selection,
            selectionArgs,
            null
        )

        // use closes the cursor on every path, including the early return from inside the block.
        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(0)
                val contentUri = ContentUris.withAppendedId(mediaUri, id)

                // Counts as deleted only if at least one row was removed.
                return try {
                    val deletedRows = contentResolver.delete(contentUri, null, null)
                    Log.d(TAG, "deleteMediaFile: MediaStore delete rows=$deletedRows")
                    deletedRows > 0
                } catch (e: SecurityException) {
                    // On Android 10 and above, a RecoverableSecurityException opens the system
                    // consent screen. This call still returns false, so deleteMediaFile logs a
                    // failure for now and the retry happens in onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        e is RecoverableSecurityException
                    ) {
                        Log.w(TAG, "deleteMediaFile: need user permission")
                        val intentSender = e.userAction.actionIntent.intentSender
                        startIntentSenderForResult(intentSender, REQUEST_DELETE_PERMISSION, null, 0, 0, 0, null)
                    } else {
                        Log.e(TAG, "deleteMediaFile: SecurityException", e)
                    }
                    false
                }
            }
        }
        return false
    }

    /**
     * Only a successful result for the delete request code triggers the retry. A cancelled consent
     * leaves the file and the list as they are. The retry goes through deleteMediaFile again, so
     * File.delete is attempted before MediaStore once more.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DELETE_PERMISSION && resultCode == RESULT_OK) {
            Log.d(TAG, "User granted delete permission")
            deleteMediaFile(pendingDeletePath)
        }
    }
}
