/*
 * Checks the album and its media viewer under the MiddayTimeZone rule. Photos are written into the
 * album directory with chosen modification times, and AlbumActivity is started from a host. Once
 * its list has filled, the first photo opens ShowMediaActivity. The viewer's share button starts a
 * chooser, and its delete button, once confirmed, removes the file. Loading is awaited with
 * waitFor, which idles the main looper and sleeps in a loop until a condition holds.
 */
package com.galvovia.jscam.tuya.album

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.galvovia.jscam.backend.MiddayTimeZone
import com.galvovia.jscam.tuya.utils.StorageUtils
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The album as the user page opens it: photos grouped by day; the viewer deletes and shares. */
@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    @get:Rule
    val midday = MiddayTimeZone()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        // As on a phone, DCIM lies under the external storage root the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // The media read permissions are granted up front, so the album may read images and video.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    private fun photo(name: String, modified: Long): File {
        // mkdirs runs for every photo and does nothing when the directory already exists.
        val dir = StorageUtils.getAlbumDirectoryFile().apply { mkdirs() }
        // Each file holds 2048 zero bytes, and setLastModified sets the time that decides its day.
        return File(dir, name).apply { writeBytes(ByteArray(2048)); setLastModified(modified) }
    }

    private fun waitFor(done: () -> Boolean) {
        // The loop runs at most 100 rounds of about 20 ms, so about two seconds, and then returns
        // silently. The caller's own assertion reports a timeout.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun photosAreGroupedByDayAndTheViewerDeletesAndShares() {
        val now = System.currentTimeMillis()
        val newest = photo("a.jpg", now)
        // a and b are one second apart and share a day, while c is three days back. That gives two
        // groups: header, a, b, header, c.
        photo("b.jpg", now - 1000)
        photo("c.jpg", now - 3 * day)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlbumActivity.start(host)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = album.findViewById<RecyclerView>(R.id.rv_album)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Two day headers, three photos.
        assertEquals(5, list.adapter!!.itemCount)

        // The list is measured and laid out by hand, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is the first photo after the first header, which is the newest file, a.jpg.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(album).nextStartedActivity
        assertEquals(newest.absolutePath, opened.getStringExtra("filePath"))

        val viewer = Robolectric.buildActivity(ShowMediaActivity::class.java, opened).setup().get()
        // A condition that never holds just idles and sleeps the full 100 rounds, giving the
        // viewer time to load.
        waitFor { false }
        viewer.findViewById<View>(R.id.iv_function_btn).performClick()
        // Sharing goes out as an ACTION_CHOOSER intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).nextStartedActivity.action)

        viewer.findViewById<View>(R.id.iv_delete_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete confirmation is found through the decor view, where its dialog is attached.
        viewer.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        waitFor { !newest.exists() }
        assertFalse(newest.exists())
    }
}
