/*
 * Opens MainActivity with the intent that login returns and finds the single DevicePageFragment
 * among the nav host's children, then drives its lists, menus and buttons. Cameras are added
 * through DeviceCloud for the brirolin family, or through StandInCloud in the current home for the
 * tuya family. The empty list's refresh is then pulled to load them. Waits check both the adapter
 * and the device list saved through MMKVUtils. The controller kept by home() is paused and stopped
 * after each test, and app-wide state is reset before each one.
 */
package com.torrevan.jscam1688.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.brirolin.core.device.manage.DeviceCloud
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.BrirolinWebViewActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.brirolin.setting.BrirolinIPCSettingNewActivity
import com.galvovia.jscam.brirolin.setting.BrirolinShareDeviceActivity
import com.galvovia.jscam.app.fourPlayer.FourGridActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.resetAppWideState
import com.google.zxing.client.android.Intents
import com.torrevan.jscam1688.activity.connect.DeviceAddActivity
import com.torrevan.jscam1688.activity.connect.DeviceBindingActivity
import com.torrevan.jscam1688.activity.connect.TuyaBleConnectActivity
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The home screen (DevicePageFragment in MainActivity), reached from the launcher through login. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun leaveWhatEarlierTestsLeft() = resetAppWideState()

    /**
     * Kept so leaveHome can stop the activity that home() built; it stays null if a test ends
     * before building it.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** The user leaves the home at the end: it stops, and so does its refresh timer (which would tick into later tests). */
    @After
    fun leaveHome() {
        controller?.pause()?.stop()
    }

    private fun home(): Pair<MainActivity, DevicePageFragment> {
        val intent = AppStart.loginToHome()
        // Login must lead straight to MainActivity, otherwise the test stops here.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()
        settle()
        // single() fails if the nav host holds no DevicePageFragment or more than one.
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DevicePageFragment>().single()
        return main to page
    }

    private fun pull(layout: SwipeRefreshLayout) {
        // Reaches the layout's private listener field by reflection and calls onRefresh, as a pull
        // gesture would, without any touch events.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Menus opened from the page are looked up in the activity's decor view instead of in the
     * fragment's views.
     */
    private fun findInWindow(main: MainActivity, id: Int): View? = main.window.decorView.findViewById(id)

    @Test
    fun pullToRefreshListsCamerasOfBothFamilies() {
        val (_, page) = home()
        DeviceCloud.bind("PORCH0000001", "Porch")
        StandInCloud.addDevice(MMKVUtils.getCurrentHomeId(), "garden1", "Garden", true)
        // The empty list's layout is the one pulled, because no camera is listed yet when the page
        // first loads.
        pull(page.mBind.srlEmptyList)
        val list = page.mBind.rvDevice
        val both = listOf("PORCH0000001", "garden1")
        // The home's 5-second timer refreshes too, over the same lists: wait for a refresh that ran alone
        repeat(5) { settle { list.adapter?.itemCount == 2 && page.mBind.srlDeviceList.visibility == View.VISIBLE && MMKVUtils.getMyDeviceList().map { it.devId } == both } }
        assertEquals(View.VISIBLE, page.mBind.srlDeviceList.visibility)
        assertEquals(both, (MMKVUtils.getMyDeviceList()).map { it.devId })
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun modeMenuSwitchesToListAndOpensFourGridWithATilePerCamera() {
        val (main, page) = home()
        DeviceCloud.bind("PORCH0000002", "Porch")
        pull(page.mBind.srlEmptyList)
        // The mode button is only waited on until it is visible, which happens once the pulled
        // camera is listed.
        settle { page.mBind.ivFourGrid.visibility == View.VISIBLE }
        page.mBind.ivFourGrid.performClick()
        settle { findInWindow(main, R.id.ll_pic_mode) != null }
        findInWindow(main, R.id.ll_pic_mode)!!.performClick()
        // Picture mode 2 is saved, and the small-card list becomes the visible one.
        assertEquals(2, MMKVUtils.getPicMode())
        assertEquals(View.VISIBLE, page.mBind.srlSmallDeviceList.visibility)
        // The menu must close before the button is tapped again, so the next lookup finds the
        // newly opened menu.
        settle { findInWindow(main, R.id.ll_pic_mode) == null }
        page.mBind.ivFourGrid.performClick()
        settle { findInWindow(main, R.id.ll_multi_preview) != null }
        findInWindow(main, R.id.ll_multi_preview)!!.performClick()
        // The four-grid screen: one tile per camera the home list saved, newest binding first.
        val grid = AppStart.open(shadowOf(app).nextStartedActivity, FourGridActivity::class.java)
        val tiles = grid.findViewById<RecyclerView>(R.id.rv_live)
        settle { tiles.findViewHolderForAdapterPosition(0) != null }
        // The tile count is compared with the saved list's size, whatever it is, rather than with
        // a fixed number.
        assertEquals(MMKVUtils.getMyDeviceList().size, tiles.adapter!!.itemCount)
        assertEquals("Porch", tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    /** A camera's buttons: messages, settings, share open their screens; playback, unpaid, opens the cloud purchase page. */
    @Test
    fun deviceButtonsOpenTheirScreens() {
        val (_, page) = home()
        DeviceCloud.bind("PORCH0000003", "Porch")
        pull(page.mBind.srlEmptyList)
        val list: RecyclerView = page.mBind.rvDevice
        // The brirolin family is listed first.
        settle { MMKVUtils.getMyDeviceList().firstOrNull()?.devId == "PORCH0000003" && list.findViewHolderForAdapterPosition(0) != null }
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Clicks a button on the first card and waits for the next started intent, then returns
        // it; each call uses up one intent from the shadow's queue.
        fun tap(id: Int): Intent {
            item.findViewById<View>(id).performClick()
            var next: Intent? = null
            settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            return next!!
        }
        for ((id, screen) in listOf(R.id.ll_message to FragmentEventListActivity::class.java, R.id.ll_settings to BrirolinIPCSettingNewActivity::class.java, R.id.ll_share to BrirolinShareDeviceActivity::class.java)) {
            val next = tap(id)
            assertEquals(screen.name, next.component!!.className)
            assertEquals("PORCH0000003", next.getStringExtra("devId"))
            // deviceType is checked only for the message screen, where it must be 2.
            if (id == R.id.ll_message) assertEquals(2, next.getIntExtra("deviceType", 0))
        }
        val buy = tap(R.id.ll_playback)
        assertEquals(BrirolinWebViewActivity::class.java.name, buy.component!!.className)
        // The url must contain deviceId and deviceName in this order, followed by at least one
        // more parameter, as the trailing & requires.
        assertTrue(buy.getStringExtra("url")!!.contains("/buy-cloud-storage?deviceId=PORCH0000003&deviceName=Porch&"))
    }

    /** The add menu: adding over Wi-Fi, and the QR scan: a 4G code opens the binding of its device, a VIP code the page of that code. */
    @Test
    fun addMenuAndQrScan() {
        val (main, page) = home()
        // Waits until any earlier menu is gone, opens the add menu and clicks the given row once
        // it is attached.
        fun menu(row: Int) {
            settle { findInWindow(main, R.id.lay_scan) == null }
            page.mBind.ivAddDeviceTop.performClick()
            settle { findInWindow(main, row) != null }
            findInWindow(main, row)!!.performClick()
        }
        menu(R.id.lay_add_wifi)
        val add = shadowOf(app).nextStartedActivity
        assertEquals(DeviceAddActivity::class.java.name, add.component!!.className)
        assertEquals(3, add.getIntExtra("type", 0))
        // The camera permission is granted only before the scan rows; the Wi-Fi row above is used
        // without it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        menu(R.id.lay_scan)
        // The scanner is started for a result from MainActivity, and its answer goes back through
        // receiveResult.
        val scan = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "ABCDEFGH1234898600"))
        val bind = shadowOf(app).nextStartedActivity
        assertEquals(DeviceBindingActivity::class.java.name, bind.component!!.className)
        assertEquals(7, bind.getIntExtra("type", 0))
        // Of the eighteen-character code, only the first twelve characters are passed on as
        // qrCodeUrl.
        assertEquals("ABCDEFGH1234", bind.getStringExtra("qrCodeUrl"))
        menu(R.id.lay_scan)
        val vip = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(vip.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "VIP_SCAN-7"))
        var web: Intent? = null
        // Each pass takes the next started intent, so intents for other screens are skipped until
        // one for WebViewActivity arrives.
        settle { web = shadowOf(app).nextStartedActivity; web?.component?.className == WebViewActivity::class.java.name }
        assertEquals(WebViewActivity::class.java.name, web!!.component!!.className)
        // The VIP code is appended unchanged to the vip-scan page under the backend's base url.
        assertEquals(AppStart.backend.baseUrl() + "/h5/vip-scan?code=VIP_SCAN-7", web!!.getStringExtra("url"))
        // adding over Wi-Fi goes on to the tuya add screen, which offers QR code pairing as the service configuration says
        AppStart.open(add, DeviceAddActivity::class.java).findViewById<View>(R.id.tv_next).performClick()
        val tuyaAdd = AppStart.open(shadowOf(app).nextStartedActivity, TuyaBleConnectActivity::class.java)
        assertEquals(View.VISIBLE, tuyaAdd.findViewById<View>(R.id.tv_qr_code_pairing).visibility)
    }

    /** A tuya 4G camera's recharge button opens the recharge page of that camera. */
    @Test
    fun tuya4gCameraRechargeOpensItsRechargePage() {
        val (_, page) = home()
        // The device is changed through the object that addDevice returns, before the pull loads
        // it into the page.
        StandInCloud.addDevice(MMKVUtils.getCurrentHomeId(), "cell1", "Barn", true).apply {
            homeDisplayOrder = 1 // the first tuya card
            dps["244"] = "3" // the cellular signal
            dps["246"] = "imei=861234567890123;iccid=8986001234567890123" // the SIM card
        }
        pull(page.mBind.srlEmptyList)
        val list: RecyclerView = page.mBind.rvDevice
        // Both the saved list and a bound first card are needed before the card's button can be
        // clicked.
        settle { MMKVUtils.getMyDeviceList().firstOrNull()?.devId == "cell1" && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_recharge).performClick()
        var web: Intent? = null
        settle { shadowOf(app).nextStartedActivity?.also { web = it } != null }
        assertEquals(WebViewActivity::class.java.name, web!!.component!!.className)
        // The recharge url carries the tuya device id as deviceId.
        assertEquals(AppStart.backend.baseUrl() + "/h5/4g-recharge?deviceId=cell1", web!!.getStringExtra("url"))
        // the camera leaves the login's tuya home, which the other tests log in to again
        ThingHomeSdk.newDeviceInstance("cell1").removeDevice(object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String, error: String) {}
        })
        settle { ThingHomeSdk.getDataInstance().getDeviceBean("cell1") == null }
    }
}
