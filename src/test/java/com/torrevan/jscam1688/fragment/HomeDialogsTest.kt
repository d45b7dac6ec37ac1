/*
 * Checks the update and coupon dialogs that appear on the home after login, as set on the shared
 * backend before the home opens. home() clears the request log, logs in, opens MainActivity and
 * advances time until both the version check and the coupon query have been requested. It returns
 * a lookup in the window's decor view, where the dialogs' views are found. App-wide state is reset
 * before each test, and the update and coupon are cleared after it, so each test starts with
 * neither.
 */
package com.torrevan.jscam1688.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.backend
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.backend.resetAppWideState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home's app-update and coupon dialogs, as the backend replacement answers them after login. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    @Before
    fun leaveWhatEarlierTestsLeft() = resetAppWideState()

    private fun home(): (Int) -> View? {
        backend.requests.clear()
        val main = AppStart.open(AppStart.loginToHome(), MainActivity::class.java)
        // The list refreshes 600 ms after the home is found (time passes), the coupon query after the list.
        settle {
            // Each poll advances the main looper by 100 ms, so the delayed list refresh and the
            // coupon query after it come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            backend.requests.containsAll(listOf("/app/version/check", "/app/coupon/query"))
        }
        return { id -> main.window.decorView.findViewById(id) }
    }

    @After
    fun noUpdateNoCoupon() {
        // Cleared after each test so a dialog set up by one test does not appear on a later test's
        // home.
        backend.setUpdate(null, null, false)
        backend.setCoupon(0, null)
    }

    @Test
    fun noUpdateAndNoCouponShowNoDialog() {
        val find = home()
        settle()
        assertTrue(backend.requests.contains("/app/coupon/query"))
        // Neither dialog's content text nor its receive button is attached to the window.
        assertNull(find(R.id.tv_content))
        assertNull(find(R.id.btn_receive))
    }

    @Test
    fun anUpdateShowsItsNotesAndCancelCloses() {
        backend.setUpdate("2.0: faster live view", "http://127.0.0.1/app.apk", false)
        val find = home()
        settle { find(R.id.tv_content) != null }
        assertEquals("2.0: faster live view", (find(R.id.tv_content) as TextView).text.toString())
        // Cancel must remove the update dialog; the settle below waits for its text view to leave
        // the window.
        find(R.id.tv_cancel)!!.performClick()
        settle { find(R.id.tv_content) == null }
        assertNull(find(R.id.tv_content))
    }

    @Test
    fun aCouponIsReceivedFromItsDialog() {
        backend.setCoupon(7, "")
        val find = home()
        settle { find(R.id.btn_receive) != null }
        find(R.id.btn_receive)!!.performClick()
        // After receive is tapped, the backend must no longer hold a coupon, and only then is the
        // dialog expected to close.
        settle { !backend.hasCoupon() }
        assertFalse(backend.hasCoupon())
        settle { find(R.id.btn_receive) == null }
        assertNull(find(R.id.btn_receive))
    }
}
