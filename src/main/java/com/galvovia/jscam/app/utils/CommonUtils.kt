package com.galvovia.jscam.app.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.galvovia.jscam.tuya.push.PushHelper
import com.tencent.mmkv.MMKV
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalTime
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

/** Helpers shared by the screens: insets, units, account rules, permissions and device-id kinds. */
object CommonUtils {

    /** The account the app stores review with; it sees no ads and no store-only prompts. */
    private const val APP_STORE_ACCOUNT = "YOUR_APP_STORE_ACCOUNT"

    val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    } else {
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }

    private fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Puts the view's content below the status bar (content draws under it from API 35). */
    fun addStatusBarPadding(view: View) {
        view.setPadding(view.paddingLeft, statusBarHeight(view.context), view.paddingRight, view.paddingBottom)
    }

    fun removeStatusBarPadding(view: View) {
        view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
    }

    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /** Two digits: 5 gives "05". */
    fun padZero(value: Int): String = if (value in 0..9) "0$value" else value.toString()

    /** The phone's language ("zh", "en"...), not the app's chosen one. */
    fun getSystemLanguage(): String = Resources.getSystem().configuration.locales[0].language

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Lower-case hex MD5 of the UTF-8 text; passwords go to the backend in this form. */
    fun getMD5String(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    fun isValidEmail(email: String): Boolean =
        Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(email)

    /** 6 to 20 characters without spaces, holding at least one letter and one digit. */
    fun isValidPassword(password: String): Boolean =
        password.length in 6..20 && password.none { it.isWhitespace() } &&
                password.any { it.isLetter() } && password.any { it.isDigit() }

    fun containsEmoji(text: String): Boolean {
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            if (cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0xFE00..0xFE0F || cp == 0x200D) return true
            i += Character.charCount(cp)
        }
        return false
    }

    /** "a=1&b=x%20y" to a map of the decoded values; a push payload carries "link" and "ts". */
    fun decodeUrl(text: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (part in text.split("&")) {
            val eq = part.indexOf('=')
            if (eq <= 0) continue
            map[part.substring(0, eq)] = URLDecoder.decode(part.substring(eq + 1), "UTF-8")
        }
        return map
    }

    fun getRandomNumberString(): String = (1..6).map { Random.nextInt(10) }.joinToString("")

    /** A brirolin device id: 12 letters or digits. */
    fun isBrirolinDevId(devId: String): Boolean = devId.length == 12 && devId.all { it.isLetterOrDigit() }

    /** A brirolin 4G code: a device id followed by the digits of its SIM module. */
    fun isBrirolin4GDevId(code: String): Boolean =
        code.length > 12 && isBrirolinDevId(code.substring(0, 12)) && code.substring(12).all { it.isDigit() }

    /** Bit 2 of a scanned tuya device's flag marks dual-band (2.4 and 5 GHz) Wi-Fi. */
    fun isDualBandWifiTuya(flag: Int): Boolean = (flag shr 2) and 1 == 1

    fun notAppStoreAccount(): Boolean =
        MMKV.defaultMMKV().decodeString("cache_account", "") != APP_STORE_ACCOUNT

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun checkAllBluetoothPermissions(context: Context): Boolean = BLUETOOTH_PERMISSIONS.all { granted(context, it) }

    @SuppressLint("MissingPermission")
    fun checkBluetoothEnable(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun checkLocationEnable(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun checkWifiLocationPermission(context: Context): Boolean = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun goToNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Registers the phone with its maker's push service (FCM elsewhere) and makes the tuya channels. */
    fun initPushTuya(context: Context) {
        val app = context.applicationContext
        val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)
        PushHelper.createTuyaNotificationChannels(app, brand)
        when (brand) {
            "huawei" -> PushHelper.initHuaweiPushTuya(app)
            "honor" -> PushHelper.initHonorPush(app)
            "oppo", "oneplus", "realme" -> PushHelper.initOppoPushTuya(app)
            "vivo" -> PushHelper.initVivoPushTuya(app)
            "xiaomi", "redmi" -> PushHelper.initXiaomiPush(app)
            else -> PushHelper.initFCMPush()
        }
    }

    /** A cruise window stored as {"t_start":"HH:mm","t_end":"HH:mm"}: [(start h, m), (end h, m)]. */
    fun splitCruiseTime(cruiseTime: String): List<Pair<Int, Int>> {
        val json = org.json.JSONObject(cruiseTime)
        return listOf(json.getString("t_start"), json.getString("t_end")).map {
            val (h, m) = it.split(":")
            Pair(h.trim().toInt(), m.trim().toInt())
        }
    }

    /** From now to two hours later: [(h, m), (h + 2, m)]. */
    fun getTwoHourByLocalTime(): List<Pair<Int, Int>> {
        val now = LocalTime.now()
        val later = now.plusHours(2)
        return listOf(Pair(now.hour, now.minute), Pair(later.hour, later.minute))
    }

    fun getTwoHourByCalendar(): List<Pair<Int, Int>> {
        val c = Calendar.getInstance()
        val start = Pair(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
        c.add(Calendar.HOUR_OF_DAY, 2)
        return listOf(start, Pair(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)))
    }
}
