/*
 * Checks that SortDevicesActivity saves the order it shows to the current home. The test signs in
 * to get a home id and adds two devices to that home in StandInCloud. It stores the local device
 * list in the opposite order, confirms the screen and reads the home detail back. The expected
 * order follows the MMKV list, not the order in which the devices were added.
 */
package com.galvovia.jscam.tuya.device

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aliyun.iot.demo.R
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sorting as the device page opens it: the order shown is saved to the current home. */
@RunWith(RobolectricTestRunner::class)
class SortDevicesActivityTest {
    @Before
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    /**
     * Runs the main looper's queued work. The SDK callbacks below are only seen after it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bean(devId: String) =
        GeneralDeviceBean(devId, devId, devId, "", true, false, false, "wifi", "", "", 0, null, null, null, "")

    @Test
    fun confirmSavesTheShownOrderToTheHome() {
        StandInCloud.reset()
        // Filled in by the login callback. It stays 0 if login fails, and home 0 would then be
        // used below.
        var homeId = 0L
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "u1", "pw", true, object : IUidLoginCallback {
            override fun onSuccess(user: User, id: Long) { homeId = id }
            override fun onError(code: String, error: String) {}
        })
        idle()
        // The current home is set before the screen starts, so the sort is saved to this home.
        MMKVUtils.setCurrentHomeId(homeId)
        StandInCloud.addDevice(homeId, "a", "a", true)
        StandInCloud.addDevice(homeId, "b", "b", true)
        // The stored list is b then a, while the cloud got a then b. The saved order must match
        // this list.
        MMKVUtils.saveMyDeviceList(listOf(bean("b"), bean("a")))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SortDevicesActivity.start(host)
        val screen = Robolectric.buildActivity(SortDevicesActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        idle()

        var order: List<String>? = null
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            // Only the device ids are kept, in the order the home returns them.
            override fun onSuccess(bean: HomeBean) { order = bean.deviceList.map { it.devId } }
            override fun onError(code: String, error: String) {}
        })
        idle()
        assertEquals(listOf("b", "a"), order)
        // Confirming also closes the screen.
        assertEquals(true, screen.isFinishing)
    }
}
