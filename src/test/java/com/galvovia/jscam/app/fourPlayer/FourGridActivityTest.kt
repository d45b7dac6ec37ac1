/*
 * Drives FourGridActivity under Robolectric against a BackendRule server. It checks that a tuya
 * cell previews and that brirolin cells with two lenses play, that a tap opens the matching live
 * view in landscape, that the brirolin pane keeps one render across a stop and restart, and that
 * the screen's retry works once the network is back. Each test saves its device list with
 * MMKVUtils.saveMyDeviceList before the grid is built. The main looper is idled by hand after each
 * step, so posted work has run before any view is read.
 */
package com.galvovia.jscam.app.fourPlayer

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.brirolin.ipc.double_.BrirolinDoubleLiveLansActivity
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import com.galvovia.jscam.backend.resetAppWideState
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The four-grid screen: each camera's cell connects and previews, a tap opens its live view in landscape. */
@RunWith(RobolectricTestRunner::class)
class FourGridActivityTest {
    /**
     * A new server for each test: its base URLs are set as system properties before the test body
     * runs and cleared after it.
     */
    @get:Rule
    val backend = BackendRule()

    @Before
    fun initApp() {
        // Earlier tests in the same sandbox can leave screens open and DialogX state set, so this
        // reset comes before MMKV and DialogX are initialised for this test's screens.
        resetAppWideState()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    @Test
    fun tuyaCellPreviewsAndOpensLiveView() {
        // The cloud is emptied and given the one device cam1, which matches the bean saved next.
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean("cam1", "cam1", "Door", "", true, false, false, "", "", "", 1, null, "", "", "")))
        val grid = openGrid()
        // With one device saved, child 0 of rv_live is the only cell.
        val cell = grid.findViewById<RecyclerView>(R.id.rv_live).getChildAt(0)
        // A hidden tv_state together with a visible camera_video_view is what the test takes as a
        // cell that is previewing.
        assertEquals(View.GONE, cell.findViewById<View>(R.id.tv_state).visibility)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.camera_video_view).visibility)

        cell.performClick()
        // Robolectric records the intent instead of opening the screen; nextStartedActivity
        // returns that intent and removes it.
        val next = shadowOf(grid).nextStartedActivity
        assertEquals(TuyaPlayLiveActivity::class.java.name, next.component?.className)
        // The read defaults to false, so this passes only if the grid put true into the intent.
        assertEquals(true, next.getBooleanExtra("isOnlyLandScape", false))
    }

    /** One camera with two lenses in one stream, one with a stream per lens: both cells play, a lens tap opens the two-lens landscape view. */
    @Test
    fun brirolinTwoLensCellsPlayAndOpenLandscapeLiveView() {
        // Signs in, empties the brirolin cloud and devices and sets a token, the same steps
        // bindCamera takes before it binds.
        backend.signIn()
        DeviceCloud.reset()
        StandInDevice.reset()
        Authentication.configure("token") { }
        // Each pair is a device id and the ability string saved in its bean; only TG-2 is expected
        // to set isMulDoubleView in the intent its lens tap sends.
        val abilities = listOf("TG-1" to "cam_count:2", "TG-2" to "2-composed")
        // Binding inside the map keeps the cloud's bindings and the saved list in the same order,
        // and the loop below reads cell i as abilities[i].
        MMKVUtils.saveMyDeviceList(abilities.map { (id, ability) ->
            DeviceCloud.bind(id, id)
            GeneralDeviceBean(id, id, id, "", true, false, false, "", "", "", 2, null, ability, "", "")
        })
        val grid = openGrid()
        // Two seconds of looper time let delayed connection work run before the cells are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        abilities.forEachIndexed { i, (id, _) ->
            val cell = grid.findViewById<RecyclerView>(R.id.rv_live).getChildAt(i)
            assertEquals(View.GONE, cell.findViewById<View>(R.id.tv_state).visibility)
            assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.lay_double_camera).visibility)

            // The tap is sent as a down and an up 50 ms apart at one point, so it goes through the
            // lens view's touch handling; performClick would only reach a click listener.
            val lens = cell.findViewById<View>(R.id.brirolin_video_view1)
            val now = SystemClock.uptimeMillis()
            lens.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            lens.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
            // One second of idling lets delayed tap handling finish before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            val next = shadowOf(grid).nextStartedActivity
            assertEquals(BrirolinDoubleLiveLansActivity::class.java.name, next.component?.className)
            assertEquals(id == "TG-2", next.getBooleanExtra("isMulDoubleView", false))

            // The playing flag is cleared first, so the assertion below shows that the live screen
            // itself set it.
            MMKVUtils.setPlaying(id, false)
            // The live screen is built from the recorded intent, so it receives the same extras
            // the grid sent.
            val live = Robolectric.buildActivity(BrirolinDoubleLiveLansActivity::class.java, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.requestedOrientation)
            assertEquals(true, MMKVUtils.isPlaying(id))
        }
    }

    @Test
    fun brirolinCellKeepsOneRenderAfterLeavingAndReturning() {
        backend.signIn()
        DeviceCloud.reset()
        StandInDevice.reset()
        Authentication.configure("token") { }
        DeviceCloud.bind("TG-1", "TG-1")
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean("TG-1", "TG-1", "TG-1", "", true, false, false, "", "", "", 2, null, "", "", "")))
        // Built as in openGrid, but the controller is kept so the grid can be taken through pause,
        // stop, restart and resume.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FourGridActivity.start(host)
        val grid = Robolectric.buildActivity(FourGridActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // This is a lambda rather than a value, so the pane is looked up again after the restart.
        val pane = { grid.get().findViewById<RecyclerView>(R.id.rv_live).getChildAt(0).findViewById<ViewGroup>(R.id.player_brirolin) }
        val shown = pane().childCount
        // This is the order of callbacks Android runs when the user leaves the screen and comes
        // back to it.
        grid.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(listOf(1, 1), listOf(shown, pane().childCount)) // the one render, not one more per return
    }

    /** The network drops while the grid is open and comes back; the retry on the error layout shows the grid again. */
    @Test
    fun retryAfterTheNetworkReturnsShowsTheGridAgain() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean("cam1", "cam1", "Door", "", true, false, false, "", "", "", 1, null, "", "", "")))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The active network gets Wi-Fi capabilities, and its NetworkInfo is kept as online so it
        // can be put back after the drop.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val online = cm.activeNetworkInfo
        val grid = openGrid()
        // Each change is a CONNECTIVITY_ACTION broadcast followed by idling, which delivers it to
        // the receivers that are registered.
        fun netChange() {
            // the receiver drops a report that comes within a second (wall clock) of the last one
            Thread.sleep(1100)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The first report comes while the network is up; the drop follows by clearing the default
        // network and the active NetworkInfo.
        netChange()
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        netChange()
        // the screen's own error layout (each cell has one too)
        val screen = grid.findViewById<View>(R.id.rv_live).parent as android.view.ViewGroup
        // Only the direct children of rv_live's parent are searched, because findViewById from the
        // root could reach a cell's lay_error first.
        val error = (0 until screen.childCount).map(screen::getChildAt).first { it.id == R.id.lay_error }
        assertEquals(View.VISIBLE, error.visibility)

        // The network is restored before the retry tap.
        shadowOf(cm).setActiveNetworkInfo(online)
        shadowOf(cm).setDefaultNetworkActive(true)
        // tv_action inside the screen's lay_error is the retry.
        error.findViewById<View>(R.id.tv_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, grid.findViewById<View>(R.id.rv_live).visibility)
    }

    /**
     * Starts the grid the way the app does, through FourGridActivity.start from a host activity.
     * It then builds the grid from the recorded intent, so the extras match, and idles once.
     */
    private fun openGrid(): FourGridActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FourGridActivity.start(host)
        val grid = Robolectric.buildActivity(FourGridActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return grid
    }
}
