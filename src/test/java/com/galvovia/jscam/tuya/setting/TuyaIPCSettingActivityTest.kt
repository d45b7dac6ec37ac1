/*
 * Walks the tuya settings hub of one fake camera and some of the screens it opens. Each test opens
 * the hub from a plain activity, clicks one row or button, and checks the value written to the
 * fake cloud through ThingHomeSdk, what the hub then shows, or which screen it starts. next
 * asserts the class of the next queued intent before building that activity, so a started screen
 * can be driven in turn. Dialog views are looked up through the hub window's decor view, not
 * through hub.findViewById. setUp resets the fake cloud and seeds dp 108 as "0" for cam1.
 */
package com.galvovia.jscam.tuya.setting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.view.SettingDescribeItemView
import com.galvovia.jscam.app.view.SettingItemView
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.galvovia.jscam.ali.ota.activity.OTAActivity
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.torrevan.jscam1688.activity.connect.ShareQRCodeActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub as the device card opens it, and a child screen it opens. */
@RunWith(RobolectricTestRunner::class)
class TuyaIPCSettingActivityTest {
    private val devId = "cam1"
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        StandInCloud.reset()
        // With dp 108 at "0", the night vision test expects the auto row to be the selected one.
        StandInCloud.addDevice(1L, devId, "Door", true).dps["108"] = "0"
    }

    /**
     * Runs every task due now on the main looper without moving the clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Consumes the next started intent of from, fails if it is not for cls, and builds that
     * activity. The trailing idle lets work posted during creation run before the caller reads
     * views.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun openHub(): TuyaIPCSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaIPCSettingActivity.start(host, devId)
        return next(host, TuyaIPCSettingActivity::class.java)
    }

    @Test
    fun renameSendsTheNewNameToTheDevice() {
        val hub = openHub()
        // The rename row opens a dialog whose edit box and confirm button are found through the
        // decor view. tv_sure sends the typed name.
        hub.findViewById<View>(R.id.item_device_name).performClick()
        idle()
        val root = hub.window.decorView
        root.findViewById<EditText>(R.id.edt_content).setText("Garage")
        root.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        // The new name must reach both the cloud device bean and the hub's name row.
        assertEquals("Garage", ThingHomeSdk.getDataInstance().getDeviceBean(devId).name)
        assertEquals("Garage", hub.findViewById<SettingItemView>(R.id.item_device_name).tvTitle.text.toString())
    }

    @Test
    fun nightVisionReadsItsDpAndWritesTheChoice() {
        val hub = openHub()
        hub.findViewById<View>(R.id.item_night_vision_setting).performClick()
        val screen = next(hub, TuyaNightVisionSettingActivity::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<SettingDescribeItemView>(R.id.item_night_vision_auto).ivSelected.visibility)

        screen.findViewById<View>(R.id.item_night_vision_on).performClick()
        idle()
        // The "on" choice is written to dp 108 as the string "2", and the on row becomes the
        // selected one.
        assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId).dps["108"])
        assertEquals(View.VISIBLE, screen.findViewById<SettingDescribeItemView>(R.id.item_night_vision_on).ivSelected.visibility)
    }

    /**
     * Clicks the switch inside the row, not the row itself, then idles.
     */
    private fun switch(hub: Activity, row: Int) {
        hub.findViewById<View>(row).findViewById<View>(R.id.iv_switch).performClick()
        idle()
    }

    /**
     * Clicks the confirm button of whatever dialog is showing, found through the decor view.
     */
    private fun confirm(hub: Activity) {
        hub.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        idle()
    }

    @Test
    fun privacyModeWritesItsDpAndHidesTheCameraSettings() {
        // The camera is stored in the saved device list before the hub opens.
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean(devId, devId, "Door", "", true, false, false, "wifi", "", "", 1, null, null, null, "")))
        val hub = openHub()
        switch(hub, R.id.item_private_mode)
        // Turning privacy mode on writes dp 105 as true and hides the basic settings row.
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean(devId).dps["105"])
        assertEquals(View.GONE, hub.findViewById<View>(R.id.item_basic_setting).visibility)
    }

    @Test
    fun offlineReminderIsTurnedOnAndExplained() {
        val hub = openHub()
        switch(hub, R.id.item_offline_remind)
        // The switch ends up checked, and exactly one view in the window shows the offline alert
        // tip.
        assertTrue(hub.findViewById<SettingItemView>(R.id.item_offline_remind).switchBtn.isChecked)
        val shown = ArrayList<View>()
        hub.window.decorView.findViewsWithText(shown, app.getString(R.string.tips_open_offline_alert), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    @Test
    fun firmwareFaqAndShareRowsOpenTheirPages() {
        val hub = openHub()
        // Each click queues one intent. Reading nextStartedActivity removes it, so each assertion
        // sees the intent of the click just before it.
        hub.findViewById<View>(R.id.item_device_upgrade).performClick()
        val ota = shadowOf(hub).nextStartedActivity
        assertEquals(OTAActivity::class.java.name, ota.component?.className)
        assertEquals(devId, ota.getStringExtra("ota_iot_id"))
        hub.findViewById<View>(R.id.item_faq).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
        hub.findViewById<View>(R.id.item_share_management).performClick()
        assertEquals(ShareQRCodeActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
    }

    @Test
    fun removingTheDeviceTakesItOutOfTheCloudAndGoesHome() {
        val hub = openHub()
        // The unbind button asks for confirmation first. Only after confirm is the device gone
        // from the cloud, MainActivity started and the hub finishing.
        hub.findViewById<View>(R.id.tv_device_unbind).performClick()
        idle()
        confirm(hub)
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(devId))
        assertEquals(MainActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
        assertTrue(hub.isFinishing)
    }

    @Test
    fun leavingASharedDeviceDropsTheShare() {
        var homeId = 0L
        // Logs in so that the callback hands back a home id; idle lets the callback run before
        // homeId is used.
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "100001", "pw", true, object : IUidLoginCallback {
            override fun onSuccess(user: User, home: Long) { homeId = home }
            override fun onError(code: String, error: String) {}
        })
        idle()
        // Flagging the device as shared and adding it to the home's shared list makes the hub
        // label the button as leaving the share.
        val shared = ThingHomeSdk.getDataInstance().getDeviceBean(devId).apply { isShare = true }
        val home = ThingHomeSdk.getDataInstance().getHomeBean(homeId)
        home.sharedDeviceList.add(shared)
        val hub = openHub()
        assertEquals(app.getString(R.string.device_setting_unbind_share), hub.findViewById<TextView>(R.id.tv_device_unbind).text.toString())
        hub.findViewById<View>(R.id.tv_device_unbind).performClick()
        idle()
        confirm(hub)
        // Confirming removes the device from the home's shared list and goes home.
        assertTrue(home.sharedDeviceList.isEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
    }

    @Test
    fun storageRowFollowsTheCardStatus() {
        // This is the device's own dps map, so writing to it later reaches the already open hub
        // without reopening it.
        val dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId).dps
        dps["110"] = 5 // no card: a notice, no screen
        val hub = openHub()
        hub.findViewById<View>(R.id.item_storage_setting).performClick()
        idle()
        val shown = ArrayList<View>()
        hub.window.decorView.findViewsWithText(shown, app.getString(R.string.no_sd_card_tips), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        // With no card, the row shows the notice and starts no screen; confirm then closes the
        // notice before the second case.
        assertNull(shadowOf(hub).nextStartedActivity)
        confirm(hub)

        dps["110"] = 2 // card needs formatting: confirming formats it
        hub.findViewById<View>(R.id.item_storage_setting).performClick()
        idle()
        confirm(hub)
        // With the card needing formatting, confirming the dialog writes dp 111 as true.
        assertEquals(true, dps["111"])
    }
}
