package com.torrevan.jscam1688.fragment

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.brirolin.setting.UserSettingsActivity
import com.galvovia.jscam.tuya.album.AlbumActivity
import com.torrevan.jscam1688.activity.account.UserInfoActivity
import com.galvovia.jscam.app.language.LanguageSettingActivity
import com.galvovia.jscam.backend.resetAppWideState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrevan.jscam1688.activity.account.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The user tab: the profile the backend answers, and the rows that open their screens (album with its permissions granted, FAQ as an H5 page, message centre of the first camera). */
@RunWith(RobolectricTestRunner::class)
class UserPageTest {
    @Before
    fun leaveWhatEarlierTestsLeft() = resetAppWideState()

    @Test
    fun userTabShowsProfileAndOpensAboutAndLanguage() {
        val main = AppStart.open(AppStart.loginToHome(), MainActivity::class.java)
        // A camera on the home list (refreshed 600 ms after the home is found) for the message centre to open.
        DeviceCloud.bind("USERPAGE0001", "Porch")
        settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); MMKVUtils.getMyDeviceList().isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.user_page_fragment
        val name = { main.findViewById<TextView>(R.id.iv_username)?.text?.toString() }
        // No nickname on the backend: the account is shown.
        settle { name() == AppStart.ACCOUNT }
        assertEquals(AppStart.ACCOUNT, name())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val rows = listOf(
            R.id.item_about to AboutActivity::class.java, R.id.item_language to LanguageSettingActivity::class.java,
            R.id.ll_user to UserInfoActivity::class.java, R.id.btn_settings to UserSettingsActivity::class.java,
            R.id.btn_albums to AlbumActivity::class.java, R.id.item_help_center to WebViewActivity::class.java,
            R.id.item_message_center to FragmentEventListActivity::class.java,
        )
        for ((row, screen) in rows) {
            main.findViewById<android.view.View>(row).performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            if (row == R.id.item_help_center) assertTrue(AppStart.shownPage(next).contains("Help centre"))
        }
    }
}
