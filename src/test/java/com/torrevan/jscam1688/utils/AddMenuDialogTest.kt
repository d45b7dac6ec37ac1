package com.torrevan.jscam1688.utils

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.UtilsFileProvider
import com.journeyapps.barcodescanner.ScanContract
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.connect.DeviceAddActivity
import com.torrevan.jscam1688.activity.connect.QRScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The add menu the device page opens (DialogUtil.showAddMenuDialog with the page's scan launcher): the Wi-Fi and
 * wired entries open the add screen with their types; the scan entry opens the QR scanner when the camera may be used.
 */
@RunWith(RobolectricTestRunner::class)
class AddMenuDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        // The utilities' provider ties ActivityUtils to this test's application, as at process start.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun pick(entry: Int): Intent {
        val launcher = host.activityResultRegistry.register("scan", ScanContract()) {}
        DialogUtil.showAddMenuDialog(host, launcher)
        shadowOf(Looper.getMainLooper()).idle()
        host.window.decorView.findViewById<View>(entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun entriesOpenTheAddScreenOrTheScanner() {
        assertEquals(3, pick(R.id.lay_add_wifi).also {
            assertEquals(DeviceAddActivity::class.java.name, it.component?.className)
        }.getIntExtra("type", 0))
        assertEquals(5, pick(R.id.lay_add_wired).getIntExtra("type", 0))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(QRScannerActivity::class.java.name, pick(R.id.lay_scan).component?.className)
    }
}
