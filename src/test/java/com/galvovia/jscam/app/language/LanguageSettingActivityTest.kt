/*
 * Follows a language change from the home screen. It opens LanguageSettingActivity, taps the
 * Deutsch row and confirms the DialogX dialog, then checks the intent to SplashActivity and the
 * saved code "de". Finally it builds the splash from that intent and checks the German tab title
 * on the home screen the splash opens.
 */
package com.galvovia.jscam.app.language

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kongzue.dialogx.DialogX
import com.torrevan.jscam1688.activity.account.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Picking Deutsch and confirming restarts the app through the splash, and the home it reaches speaks German. */
@RunWith(RobolectricTestRunner::class)
class LanguageSettingActivityTest {
    /**
     * The locale is read when the test instance is created, before any switch, so it can be
     * restored afterwards.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun backToTheSystemLanguage() {
        // Clearing the saved code and the locale keeps the switch from reaching later tests in the
        // same sandbox.
        MMKVUtils.saveLanguageCode("")
        Locale.setDefault(defaultLocale)
    }

    /**
     * The title of the device page tab is the string checked, because it follows the app's
     * language.
     */
    private fun homeTabTitle(main: MainActivity) =
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.device_page_fragment).title.toString()

    @Test
    fun pickingDeutschRestartsIntoGerman() {
        val home = AppStart.open(AppStart.loginToHome(), MainActivity::class.java)
        assertEquals("Home", homeTabTitle(home))

        LanguageSettingActivity.start(home)
        val languages = AppStart.open(shadowOf(home).nextStartedActivity, LanguageSettingActivity::class.java)
        // DialogX keeps its top activity in a static that an earlier test's activity can still hold
        DialogX.init(languages)
        val list = languages.findViewById<RecyclerView>(R.id.rv_languages)
        // Rows are matched by their text, so Deutsch's position in the list does not matter;
        // single fails if the row is missing or appears twice.
        val deutsch = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_language).text == "Deutsch" }
        deutsch.performClick()
        val dialog = { id: Int -> languages.window.decorView.findViewById<View>(id) }
        // Waits until tv_sure is found in the screen's decor view, which is where the dialog's
        // views are looked up.
        settle { dialog(R.id.tv_sure) != null }
        assertEquals("The app restarts to switch language. Continue?", (dialog(R.id.tv_content) as TextView).text.toString())
        dialog(R.id.tv_sure)!!.performClick()

        val restart = shadowOf(languages).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The code is checked as saved before the splash is built from the restart intent.
        assertEquals("de", MMKVUtils.getLanguageCode())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        val main = AppStart.open(shadowOf(splash).nextStartedActivity, MainActivity::class.java)
        assertEquals("Startseite", homeTabTitle(main))
    }
}
