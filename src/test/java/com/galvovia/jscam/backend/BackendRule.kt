package com.galvovia.jscam.backend

import android.os.Looper
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
import com.google.gson.Gson
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend replacement on 127.0.0.1 for one test and points the app's EDP, API, H5 and speech base URLs
 * and its ping host at it; [waitFor] runs the main looper until the app's network round trip has come back.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer
    private val keys = listOf("app.edp.url", "app.api.url", "app.h5.url", "app.tts.url")

    override fun before() {
        server = BackendServer().start(0)
        keys.forEach { System.setProperty(it, server.baseUrl()) }
        System.setProperty("brirolin.ping.host", "127.0.0.1")
    }

    override fun after() {
        server.stop()
        keys.forEach { System.clearProperty(it) }
        System.clearProperty("brirolin.ping.host")
    }

    /** The state a login leaves: Germany chosen, amy@example.com on the backend, her login data saved. */
    fun signIn() {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        server.addAccount("amy@example.com", "Secret123", "DE")
        MMKVUtils.saveLoginData(Gson().fromJson(server.logIn("amy@example.com", "phone"), Data::class.java))
    }

    fun <T> waitFor(timeoutMs: Long = 15000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}

/** The brirolin cloud and its cameras emptied, the app's token set, and camera [id] bound to the account as [name]. */
fun bindCamera(id: String, name: String, ssid: String = "") {
    DeviceCloud.reset()
    StandInDevice.reset()
    Authentication.configure("token") { }
    DeviceCloud.bind(id, name, ssid)
}
