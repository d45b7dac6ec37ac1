/*
 * Drives the settings hub of a bound brirolin camera under Robolectric. Setup binds a camera and
 * stores the fetched home list. Each test then starts BrirolinIPCSettingNewActivity with a devId
 * extra, clicks through its views and dialogs, and checks both the screen and DeviceCloud. After
 * every click the main looper is idled, so posted work and dialog display finish before the next
 * lookup or assertion.
 */
package com.galvovia.jscam.brirolin.setting

import com.galvovia.jscam.backend.bindCamera
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.utils.MMKVUtils
import com.torrevan.jscam1688.fragment.fetchBrirolinDeviceList
import kotlinx.coroutines.runBlocking
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device card opens the settings hub of a bound camera: its name, and unbinding it. */
@RunWith(RobolectricTestRunner::class)
class BrirolinSettingsHubTest {
    @Before
    fun homeListed() {
        // MMKV and DialogX are initialised first, with the application context, so the screen can
        // use them.
        MMKV.initialize(ApplicationProvider.getApplicationContext<android.app.Application>())
        DialogX.init(ApplicationProvider.getApplicationContext<android.app.Application>())
        bindCamera("TG-1", "Door")
        // The device list is fetched synchronously with runBlocking and then saved. It runs after
        // bindCamera, so the stored list holds the camera bound just above.
        MMKVUtils.saveMyDeviceList(runBlocking { fetchBrirolinDeviceList() }.myDeviceList)
    }

    @Test
    fun hubShowsTheCameraAndUnbindsIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BrirolinIPCSettingNewActivity::class.java)
            .putExtra("devId", "TG-1")
        val hub = Robolectric.buildActivity(BrirolinIPCSettingNewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Door", hub.findViewById<TextView>(R.id.tv_device_name).text.toString())
        // The new-upgrade marker inside the upgrade row must stay GONE for this freshly bound
        // camera.
        assertEquals(View.GONE, hub.findViewById<View>(R.id.item_device_upgrade).findViewById<View>(R.id.iv_new_upgrade).visibility)

        hub.findViewById<View>(R.id.tv_device_unbind).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm button is searched from the window's decor view so that a dialog attached to
        // the window is found.
        hub.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Unbinding counts as done only when DeviceCloud no longer returns the device and the hub
        // is finishing.
        assertNull(DeviceCloud.device("TG-1"))
        assertEquals(true, hub.isFinishing)
    }

    @Test
    fun nameLabelRenamesTheCamera() {
        // This test binds its own camera directly in DeviceCloud instead of using the list stored
        // in setup.
        DeviceCloud.bind("ABCD12345678", "Porch")
        val intent = Intent(ApplicationProvider.getApplicationContext(), BrirolinIPCSettingNewActivity::class.java)
            .putExtra("devId", "ABCD12345678")
        val hub = Robolectric.buildActivity(BrirolinIPCSettingNewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        hub.findViewById<View>(R.id.tv_device_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The rename field and its confirm button are found on the activity itself. The new name
        // must reach both the cloud record and the label.
        hub.findViewById<android.widget.EditText>(R.id.edt_content).setText("Back door")
        hub.findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Back door", DeviceCloud.device("ABCD12345678")!!.name)
        assertEquals("Back door", hub.findViewById<TextView>(R.id.tv_device_name).text.toString())
    }
}
