/*
 * Calls the app's ApiService through Retrofit against a BackendServer and passes the raw replies
 * to the app's result handlers. It records what each handler gives its callback. The server is
 * created in start with one account and stopped in stop, so each test sees only that account.
 * Passwords are sent as the md5 helper builds them.
 */
package com.galvovia.jscam.app.network

import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.backend.BackendServer
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigInteger
import java.security.MessageDigest

/**
 * What the account screens show rests on how the handlers read the backend's replies: the server's message on a
 * refused login, the timeout text, the message of an HTTP error body, the user type in the reset code reply.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRepliesTest {
    private lateinit var server: BackendServer
    private lateinit var api: ApiService

    /**
     * BigInteger(1, …) reads the digest as positive, and %032x pads it to 32 lowercase hex digits,
     * so a digest with a leading zero byte keeps its full length.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Before
    fun start() {
        // A new server for each test, so accounts and issued codes do not carry over between
        // tests.
        server = BackendServer().start(0)
        api = Retrofit.Builder().baseUrl(server.baseUrl()).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        server.addAccount("amy@example.com", "Secret123", "DE")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginRepliesGiveTheLoginDataTheServersMessageOrTheTimeoutText() = runBlocking {
        // The same block is passed to all three calls, so results holds their outcomes in call
        // order.
        val results = mutableListOf<Triple<Boolean, String?, Data?>>()
        val block = { ok: Boolean, msg: String?, data: Data? -> results += Triple(ok, msg, data) }
        handleLoginResult(api.login(mapOf("account" to "amy@example.com", "password" to md5("Secret123"))), block)
        // The same account with the password's first letter in lower case, which the server
        // refuses with its own message.
        handleLoginResult(api.login(mapOf("account" to "amy@example.com", "password" to md5("secret123"))), block)
        // Given a null reply, the handler reports false with R.string.request_timeout_tips, as
        // asserted below.
        handleLoginResult(null, block)

        assertTrue(results[0].first)
        assertEquals("amy@example.com", results[0].third?.js_account)
        assertTrue(results[0].third!!.tgLoginInfo.accessToken.isNotEmpty())
        assertEquals(Triple(false, "Incorrect account or password", null), results[1])
        // The text is read from resources, so the check follows the string for the test's locale.
        val timeout = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.request_timeout_tips)
        assertEquals(Triple(false, timeout, null), results[2])
    }

    @Test
    fun anEndedLoginIsReportedWithTheMessageOfTheErrorBody() = runBlocking {
        var result: Pair<Boolean, String?>? = null
        // The client adds no login, so the server answers with an error body, and the handler
        // passes on that body's message.
        LogoutAllDevicesResultHandler(api.logoutAllDevices(emptyMap())) { ok, msg -> result = ok to msg }.handle()
        assertEquals(false to "Login expired, please log in again", result)
    }

    @Test
    fun theResetCodeReplyCarriesTheUserTypeAndNoOldUserCode() = runBlocking {
        var data: String? = null
        // The callback keeps the data only on success; a failure leaves data null for the parse
        // below.
        SendVerifyCodeResultHandler(api.sendVerifyCode(mapOf("account" to "amy@example.com", "scene" to "RESET_PASSWORD"))) { ok, d, _ ->
            if (ok) data = d
        }.invoke()
        // read the way JsResetPasswordActivity reads it
        val json = JsonParser.parseString(data).asJsonObject
        // The value is read as a string and then through Double, so both 2 and 2.0 give 2.
        assertEquals(2, json.get("tuyaUserType").asString.toDouble().toInt())
        // verifyCode must be present as a JSON null; for a missing key, get returns a Kotlin null
        // and isJsonNull would throw.
        assertTrue(json.get("verifyCode").isJsonNull)

        var refused: Pair<Boolean, String?>? = null
        SendVerifyCodeResultHandler(api.sendVerifyCode(mapOf("account" to "amy@example.com", "scene" to "REGISTER_ACCOUNT"))) { ok, _, msg ->
            refused = ok to msg
        }.invoke()
        assertEquals(false to "This account is already registered", refused)
        // After the refusal, the server holds no code for that account and scene.
        assertNull(server.verifyCode("amy@example.com", "REGISTER_ACCOUNT"))
    }
}
