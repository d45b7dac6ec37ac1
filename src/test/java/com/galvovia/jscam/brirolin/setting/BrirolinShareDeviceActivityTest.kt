/*
 * Checks end to end, against the server held by BackendRule, how a brirolin camera is shared by
 * account. One account binds a camera and shares it to a second account through
 * BrirolinShareDeviceActivity. The second account then finds it as shared in its fetched device
 * list, and the owner later removes the share. Switching accounts goes through signInTo, so every
 * fetch after it runs as that account. Screen results arrive asynchronously, so each check goes
 * through backend.waitFor, whose lambdas give null through takeIf until the expected state is
 * reached.
 */
package com.galvovia.jscam.brirolin.setting

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.brirolin.setting.adapter.BrirolinSharedUserAdapter
import com.google.gson.Gson
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.connect.firstRow
import com.torrevan.jscam1688.fragment.fetchBrirolinDeviceList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Sharing a brirolin camera by account (BrirolinShareDeviceActivity as the device card starts it): the user is listed,
 * and the camera shows, shared, in the home list of that user once signed in.
 */
@RunWith(RobolectricTestRunner::class)
class BrirolinShareDeviceActivityTest {
    /**
     * The rule owns the backend server that the accounts, logins and share calls in this test run
     * against.
     */
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Saves [account]'s login and opens the camera cloud with its token, as the app does after login. */
    private fun signInTo(account: String) {
        // The login payload from the server is parsed into Data with Gson before it is saved to
        // MMKV.
        MMKVUtils.saveLoginData(Gson().fromJson(backend.server.logIn(account, "phone"), Data::class.java))
        // Authentication is reconfigured after the login is saved, so later requests use the new
        // account. The callback is left empty.
        NetworkUtils.configureAuthentication { }
    }

    @Test
    fun aCameraSharedToAnotherAccountShowsInItsHomeList() {
        MMKV.initialize(app)
        DialogX.init(app)
        // DeviceCloud is reset first, so cameras bound by other tests do not leak into the lists
        // compared below.
        DeviceCloud.reset()
        backend.signIn()
        // The share target must exist on the server before its account is typed into the share
        // dialog.
        backend.server.addAccount("bob@example.com", "Secret123", "DE")
        signInTo("amy@example.com")
        DeviceCloud.bind("TGSHARE00001", "Door")

        val screen = Robolectric.buildActivity(BrirolinShareDeviceActivity::class.java,
            Intent(app, BrirolinShareDeviceActivity::class.java).putExtra("devId", "TGSHARE00001")).setup().get()
        screen.findViewById<View>(R.id.tv_add_share).performClick()
        val decor = screen.window.decorView
        // The input dialog appears after the click, so the edit field is awaited rather than
        // looked up at once.
        backend.waitFor { decor.findViewById<EditText>(R.id.edt_content) }.setText("bob@example.com")
        decor.findViewById<View>(R.id.tv_sure).performClick()
        val users = screen.findViewById<RecyclerView>(R.id.rv_shared_users).adapter as BrirolinSharedUserAdapter
        // The adapter data must equal exactly one entry, the shared account. A duplicate or extra
        // row keeps the wait from matching.
        backend.waitFor { users.data.map { it.userAccount }.takeIf { it == listOf("bob@example.com") } }

        signInTo("bob@example.com")
        val bobs = runBlocking { fetchBrirolinDeviceList() }
        // For the second account the camera comes back only in the shared list, flagged isShare,
        // and its own list is empty.
        assertEquals(listOf("TGSHARE00001" to true), bobs.sharedDeviceList.map { it.devId to it.isShare })
        assertEquals(emptyList<Any>(), bobs.myDeviceList)

        // amy signs in again (a new token): the camera is still hers, its share listed, and she removes it
        signInTo("amy@example.com")
        // Signing in again yields a new token. The owner must still get the camera in
        // myDeviceList.
        assertEquals(listOf("TGSHARE00001"), runBlocking { fetchBrirolinDeviceList() }.myDeviceList.map { it.devId })
        val again = Robolectric.buildActivity(BrirolinShareDeviceActivity::class.java,
            Intent(app, BrirolinShareDeviceActivity::class.java).putExtra("devId", "TGSHARE00001")).setup().get()
        val rows = again.findViewById<RecyclerView>(R.id.rv_shared_users)
        // A new screen loads the shares again. Waiting for exactly one row shows that the share
        // outlived the token change.
        backend.waitFor { (rows.adapter as BrirolinSharedUserAdapter).data.takeIf { it.size == 1 } }
        // firstRow gives the view of the first row. Clicking its user item leads to the removal
        // confirmation awaited next.
        firstRow(rows).findViewById<View>(R.id.item_user).performClick()
        backend.waitFor { again.window.decorView.findViewById<View>(R.id.tv_sure) }.performClick()
        // The adapter emptying shows the removal on screen. The fetch as the second account below
        // checks it on the server.
        backend.waitFor { (rows.adapter as BrirolinSharedUserAdapter).data.takeIf { it.isEmpty() } }
        signInTo("bob@example.com")
        assertEquals(emptyList<Any>(), runBlocking { fetchBrirolinDeviceList() }.sharedDeviceList)
    }
}
