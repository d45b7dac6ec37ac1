/*
 * Opens the cloud tool home screen for a home created in the backend that holds two online
 * cameras, and follows its buttons into the other screens. Robolectric only records the activities
 * a screen starts, so each test takes the recorded intent from backend.started and builds that
 * screen itself. The tests cover the device list, the choice that opens a camera's video clips,
 * the image check's refusal of a non-URL, the error shown when a download answers HTTP 503, the
 * storage permission callback, and how two picked clips join into one time range.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.galvovia.jscam.backend.BackendRule
import com.torrevan.jscam1688.activity.connect.firstRow
import com.torrevan.jscam1688.activity.connect.started
import com.torrevan.jscam1688.activity.connect.tuyaHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The cloud tool, opened with the current home (CloudToolHomeActivity): its device list shows the home's cameras
 * and a camera's video clips open the cloud screen; the image check screen opens and refuses an address that is no URL.
 */
@RunWith(RobolectricTestRunner::class)
class CloudToolTest {
    /**
     * Supplies the local server, the recorded started activities and waitFor, which polls until
     * its block returns non-null.
     */
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled in setUp from backend.tuyaHome(), then passed to the home screen as
     * extra_current_home_id.
     */
    private var homeId = 0L

    @Before
    fun setUp() {
        StandInCloud.reset()
        homeId = backend.tuyaHome()
        StandInCloud.addDevice(homeId, "cam1", "Door", true)
        StandInCloud.addDevice(homeId, "cam2", "Garden", true)
    }

    /**
     * Builds a fresh home screen for each call, with homeId as its extra.
     */
    private fun home() = Robolectric.buildActivity(CloudToolHomeActivity::class.java,
        Intent(app, CloudToolHomeActivity::class.java).putExtra("extra_current_home_id", homeId)).setup().get()

    @Test
    fun theHomesCamerasAreListedAndAChosenCamerasClipsOpenTheCloudScreen() {
        home().findViewById<View>(R.id.btn_select_device).performClick()
        // The click only recorded an intent; the select screen is built from that intent here.
        val select = Robolectric.buildActivity(CloudToolSelectDeviceActivity::class.java,
            backend.started(CloudToolSelectDeviceActivity::class.java)).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rl_device_list)
        // The list fills asynchronously. takeIf returns null until both cameras are in the
        // adapter, so waitFor keeps polling until then.
        backend.waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }
        firstRow(list)
        // Reads the name view of each laid-out row; the set comparison ignores the order the rows
        // come in.
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_device_name) }
        assertEquals(setOf("Door", "Garden"), rows.map { it.text.toString() }.toSet())

        // Clicking Door opens a dialog, and its item at position 1 is the one that opens the cloud
        // screen with view_video_clips set to true for cam1.
        rows.first { it.text.toString() == "Door" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        // Runs the posted start, so the cloud screen's intent has been recorded before
        // backend.started is read.
        shadowOf(Looper.getMainLooper()).idle()
        val cloud = backend.started(CloudToolCloudActivity::class.java)
        assertEquals("cam1", cloud.getStringExtra("device_id"))
        assertTrue(cloud.getBooleanExtra("view_video_clips", false))
    }

    @Test
    fun theImageCheckOpensAndRefusesAnAddressThatIsNoUrl() {
        home().findViewById<View>(R.id.btn_verify_image).performClick()
        val verify = Robolectric.buildActivity(CloudToolImageVerifyActivity::class.java,
            backend.started(CloudToolImageVerifyActivity::class.java)).setup().get()
        // Text that is not a URL is refused with a toast before anything is sent.
        verify.findViewById<TextView>(R.id.et_address).text = "not an address"
        verify.findViewById<View>(R.id.btn_verify).performClick()
        assertEquals(app.getString(R.string.ipc_cloud_tool_url_not_valid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRawDownloadTheServerAnswersWithAnErrorIsReportedAsFailed() {
        home().findViewById<View>(R.id.btn_verify_image).performClick()
        val verify = Robolectric.buildActivity(CloudToolImageVerifyActivity::class.java,
            backend.started(CloudToolImageVerifyActivity::class.java)).setup().get()
        // the backend answers /tts with HTTP 503
        verify.findViewById<TextView>(R.id.et_address).text = backend.server.baseUrl() + "/tts"
        // The failure comes back asynchronously, so waitFor polls until an AlertDialog is showing.
        // Its message is the fail string followed by ": HTTP 503".
        verify.findViewById<View>(R.id.btn_download).performClick()
        val dialog = backend.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(app.getString(R.string.ipc_cloud_tool_verify_fail) + ": HTTP 503",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun storageWorkRunsOnceTheVideoPermissionIsGranted() {
        // Android 13 and later grant the media permission, never the legacy storage ones
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Set by the callback. The check follows at once, so the callback must run before
        // requestStoragePermission returns when the video permission is already granted.
        var ran = false
        home().requestStoragePermission { ran = true }
        assertTrue(ran)
    }

    @Test
    fun twoPickedClipsOpenTheirJoinedRangeAndTheFirstClipsRowKeepsItsOwn() {
        // Built directly with the extras that the clip choice passes, so no list click is needed
        // to reach this screen.
        val cloud = Robolectric.buildActivity(CloudToolCloudActivity::class.java, Intent(app, CloudToolCloudActivity::class.java)
            .putExtra("device_id", "cam1").putExtra("view_video_clips", true)).setup().get()
        val list = cloud.findViewById<RecyclerView>(R.id.rl_event_list)
        // the stand-in cloud keeps no clips: two ten-minute clips as a day's timeline gives them
        (list.adapter as CloudToolCloudActivity.CloudEventAdapter).updateData(
            listOf(1_700_000_000, 1_700_000_600).map { CloudToolTimeRangeBean(null, "cam1", "", it, it + 600) })
        // Read before any click, so the last check can show that joining the clips leaves the
        // first row's text alone.
        val firstText = firstRow(list).findViewById<TextView>(R.id.tv_video_duration).text.toString()
        // Clicking the first clip (1_700_000_000 to 1_700_000_600) and then the second
        // (1_700_000_600 to 1_700_001_200) gives the joined range from 1_700_000_000 to
        // 1_700_001_200.
        firstRow(list).performClick()
        list.getChildAt(1).performClick()
        assertEquals(1_700_000_000 to 1_700_001_200,
            CloudToolEventActivity.mCloudToolTimeRangeBean!!.let { it.videoStartTime to it.videoEndTime })
        assertEquals(firstText, firstRow(list).findViewById<TextView>(R.id.tv_video_duration).text.toString())
    }
}
