/*
 * Runs the share-by-account screen under Robolectric with two accounts, each signed in with its
 * own ThingHomeSdk home, and checks sharing through the screen's shared-user adapter and through
 * the home fetch of the account that receives the share. setUp registers both accounts on the
 * backend, saves amy's login data, and adds cam1 to amy's home. The most recent tuyaHome call sets
 * the current home, so the test switches to bob for the fetch and back to amy before removing him.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.google.gson.Gson
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.fragment.fetchTuyaDeviceList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture

/**
 * Sharing a tuya camera by account (ShareQRCodeActivity as the device card starts it): the user is listed and the
 * camera shows, shared, in that user's home; then the user is removed.
 */
@RunWith(RobolectricTestRunner::class)
class ShareQRCodeActivityTest {
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Registers the account on the backend, logs it in, and returns the js_uid from the login
     * answer's JSON.
     */
    private fun uid(account: String): String {
        backend.server.addAccount(account, "Secret123", "DE")
        return Gson().fromJson(backend.server.logIn(account, "phone"), Data::class.java).js_uid
    }

    private lateinit var bob: String
    private lateinit var amy: String

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        StandInCloud.reset()
        // The country code matches the "49" that tuyaHome logs in with.
        MMKVUtils.saveCountry(Country().apply { code = "49"; domainAbbreviation = "DE" })
        bob = uid("bob@example.com")
        backend.tuyaHome(bob)
        amy = uid("amy@example.com")
        MMKVUtils.saveLoginData(Gson().fromJson(backend.server.logIn("amy@example.com", "phone"), Data::class.java))
        val homeId = backend.tuyaHome(amy)
        // cam1 is added after amy's home becomes current.
        StandInCloud.addDevice(homeId, "cam1", "Door", true)
    }

    @Test
    fun aUserAddedByAccountIsListedAndCanBeRemoved() {
        val screen = Robolectric.buildActivity(ShareQRCodeActivity::class.java,
            Intent(app, ShareQRCodeActivity::class.java).putExtra("devId", "cam1")).setup().get()
        screen.findViewById<View>(R.id.tv_add_share).performClick()
        val decor = screen.window.decorView
        // The add dialog lives in the window's decor view and appears asynchronously, so its input
        // field is polled for.
        backend.waitFor { decor.findViewById<EditText>(R.id.edt_content) }.setText("bob@example.com")
        decor.findViewById<View>(R.id.tv_sure).performClick()
        backend.waitFor { screen.sharedUserAdapter.data.map { it.userAccount }.takeIf { it == listOf("bob@example.com") } }
        // The dialog counts as closed once its input field is no longer in the decor view.
        backend.waitFor { decor.takeIf { it.findViewById<View>(R.id.edt_content) == null } }
        // bob's home lists the camera as shared to him
        backend.tuyaHome(bob)
        // the home's fetch, off the main thread (the cloud answers on it)
        val fetch = CompletableFuture.supplyAsync { runBlocking { fetchTuyaDeviceList() } }
        // getNow(null) returns null until the fetch completes, so waitFor keeps polling.
        val bobs = backend.waitFor { fetch.getNow(null) }
        assertEquals(listOf("cam1" to true), bobs.sharedDeviceList.map { it.devId to it.isShare })
        assertEquals(emptyList<Any>(), bobs.myDeviceList)
        backend.tuyaHome(amy)

        // Clicking the first shared user's row opens the remove confirmation, whose tv_sure is
        // then waited for.
        firstRow(screen.findViewById(R.id.rv_shared_users)).findViewById<View>(R.id.item_user).performClick()
        backend.waitFor { decor.findViewById<View>(R.id.tv_sure) }.performClick()
        backend.waitFor { screen.sharedUserAdapter.data.takeIf { it.isEmpty() } }
    }
}
