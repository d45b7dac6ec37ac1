package com.torrevan.jscam1688.fragment

import android.widget.TextView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.language.LanguageSettingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrevan.jscam1688.activity.account.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user tab: the profile the backend answers, and the rows that open their screens. */
@RunWith(RobolectricTestRunner::class)
class UserPageTest {
    @Test
    fun userTabShowsProfileAndOpensAboutAndLanguage() {
        val main = AppStart.open(AppStart.loginToHome(), MainActivity::class.java)
        settle()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.user_page_fragment
        val name = { main.findViewById<TextView>(R.id.iv_username)?.text?.toString() }
        // No nickname on the backend: the account is shown.
        settle { name() == AppStart.ACCOUNT }
        assertEquals(AppStart.ACCOUNT, name())
        main.findViewById<android.view.View>(R.id.item_about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        main.findViewById<android.view.View>(R.id.item_language).performClick()
        assertEquals(LanguageSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
