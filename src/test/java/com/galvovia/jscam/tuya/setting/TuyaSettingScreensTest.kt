/*
 * Drives each settings child screen the way a user reaches it: a plain host activity starts the
 * hub, then rows are tapped one after another, and the intent each tap starts is built into the
 * next live activity. The device's DPs live in the map StandInCloud keeps for the device. Tests
 * write values into that map before opening a screen so the screen shows them, and afterwards read
 * the same map to see what the screen sent. The helpers pick, toggle and slide cover
 * one-of-several lists, switch rows and seek bars. The remaining tests cover a number picker,
 * confirm dialogs, a dragged frame and the ONVIF password flow.
 */
package com.galvovia.jscam.tuya.setting

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.view.SettingItemView
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each child screen of the settings hub, reached through the hub's rows: it shows its DP and writes the choice. */
@RunWith(RobolectricTestRunner::class)
class TuyaSettingScreensTest {
    private val devId = "cam1"
    /**
     * The map the StandInCloud device carries: values put here before a screen opens are what the
     * screen shows, and the screen's writes land here.
     */
    private lateinit var dps: MutableMap<String, Any>

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // MMKV and DialogX are initialised before any screen or dialog is built.
        MMKV.initialize(app)
        DialogX.init(app)
        // Drops devices left by earlier tests so each test starts with a fresh device.
        StandInCloud.reset()
        dps = StandInCloud.addDevice(1L, devId, "Door", true).dps
        dps["110"] = 1 // SD card in place
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes the next intent the given activity started off its shadow queue and builds that class
     * through resume with the same intent, so extras such as the device id carry over; fails if
     * nothing was started.
     */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** The hub as the device card opens it, then the rows tapped in turn. */
    private fun open(screen: Class<out Activity>, vararg rows: Int): Activity {
        // start() needs a context to launch from, so a bare Activity serves as the launching
        // screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaIPCSettingActivity.start(host, devId)
        var at = next(host)
        rows.forEach { at.findViewById<View>(it).performClick(); at = next(at) }
        // Fails early when a row led somewhere else, rather than later on a missing view id.
        assertEquals(screen, at.javaClass)
        return at
    }

    /**
     * Scoped to the row because every row has its own iv_selected; true when that row's marker is
     * visible.
     */
    private fun selected(screen: Activity, item: Int) =
        screen.findViewById<View>(item).findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE

    /** A one-of-several screen: the device's value is shown selected; a tap sends the item's value. */
    private fun pick(screen: Class<out Activity>, rows: IntArray, dp: String, was: Any, shown: Int, item: Int, sent: Any) {
        // Written before the screen is built so it is read at start; e.g. DP 124 = "auto" must
        // mark the smart row in dualLightNightVision.
        dps[dp] = was
        val at = open(screen, *rows)
        assertTrue(selected(at, shown))
        at.findViewById<View>(item).performClick()
        idle()
        assertEquals(sent, dps[dp])
        assertTrue(selected(at, item))
    }

    /**
     * Clicks the iv_switch inside the row, not the row itself; each caller passes the opposite of
     * the pre-set value.
     */
    private fun toggle(at: Activity, row: Int, dp: String, sent: Any) {
        at.findViewById<View>(row).findViewById<View>(R.id.iv_switch).performClick()
        idle()
        assertEquals(sent, dps[dp])
    }

    /**
     * Setting progress from code never calls onStopTrackingTouch, so the listener is invoked by
     * hand, since these screens send the value from there.
     */
    private fun slide(at: Activity, bar: Int, progress: Int) {
        val seekBar = at.findViewById<SeekBar>(bar)
        seekBar.progress = progress
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle()
    }

    @Test
    fun dualLightNightVision() = pick(TuyaDualLightNightVisionSettingActivity::class.java, intArrayOf(R.id.item_dual_light_night_vision_setting),
        "124", "auto", R.id.item_dual_light_night_vision_smart, R.id.item_dual_light_night_vision_infrared, "ir_mode")

    /**
     * Values are compared by type: the DP here is the String "3", so an Int 3 written by the
     * screen would fail.
     */
    @Test
    fun pirSensitivity() = pick(TuyaPIRSwitchActivity::class.java, intArrayOf(R.id.item_pir_switch),
        "152", "0", R.id.item_pir_switch_off, R.id.item_pir_switch_high, "3")

    @Test
    fun workMode() = pick(TuyaWorkModeActivity::class.java, intArrayOf(R.id.item_work_mode),
        "189", "0", R.id.item_work_mode_save, R.id.item_work_mode_continue, "1")

    /**
     * Anti-flicker is two levels down: basic settings first, then its own row.
     */
    @Test
    fun antiFlicker() = pick(TuyaAntiFlickerActivity::class.java, intArrayOf(R.id.item_basic_setting, R.id.item_anti_flicker),
        "188", "0", R.id.item_anti_flicker_close, R.id.item_anti_flicker_50hz, "1")

    @Test
    fun flipAngle() = pick(TuyaFlipAngleActivity::class.java, intArrayOf(R.id.item_basic_setting, R.id.item_flip_angle),
        "232", "flip_rotate_90", R.id.item_flip_angle_90, R.id.item_flip_angle_180, "flip_rotate_180")

    @Test
    fun motionSensitivity() = pick(TuyaMotionSensitivityActivity::class.java, intArrayOf(R.id.item_detection_setting, R.id.item_motion_sensitivity),
        "106", "1", R.id.item_motion_sensitivity_mid, R.id.item_motion_sensitivity_high, "2")

    @Test
    fun soundSensitivity() = pick(TuyaSoundSensitivityActivity::class.java, intArrayOf(R.id.item_detection_setting, R.id.item_sound_sensitivity),
        "140", "0", R.id.item_sound_sensitivity_low, R.id.item_sound_sensitivity_high, "1")

    @Test
    fun onvifMode() = pick(TuyaOnvifModeActivity::class.java, intArrayOf(R.id.item_onvif, R.id.item_onvif_mode),
        "240", "0", R.id.item_onvif_dynamic, R.id.item_onvif_static, "1")

    @Test
    fun recordMode() = pick(TuyaRecordModeActivity::class.java, intArrayOf(R.id.item_storage_setting, R.id.item_sdcard_record_mode),
        "151", "1", R.id.item_record_mode_event, R.id.item_record_mode_ctns, "2")

    @Test
    fun basicSwitches() {
        dps["101"] = false; dps["103"] = false; dps["104"] = true
        val at = open(TuyaBasicSettingActivity::class.java, R.id.item_basic_setting)
        toggle(at, R.id.item_status_indicator, "101", true)
        toggle(at, R.id.item_image_flip, "103", true)
        toggle(at, R.id.item_time_watermark, "104", false)
    }

    @Test
    fun detectionSwitches() {
        dps["134"] = false; dps["139"] = true
        val at = open(TuyaDetectionSettingActivity::class.java, R.id.item_detection_setting)
        toggle(at, R.id.item_motion_detection_switch, "134", true)
        toggle(at, R.id.item_sound_detection_switch, "139", false)
    }

    @Test
    fun storageSwitches() {
        dps["150"] = true; dps["197"] = false; dps["151"] = "1"
        val at = open(TuyaStorageSettingActivity::class.java, R.id.item_storage_setting)
        toggle(at, R.id.item_sdcard_record_switch, "150", false)
        toggle(at, R.id.item_mute_record_switch, "197", true)
    }

    @Test
    fun volumeDisplayAndSirenSliders() {
        dps["160"] = 50; dps["193"] = 40; dps["123"] = 60; dps["195"] = 50; dps["194"] = 10
        val volume = open(TuyaDeviceVolumeActivity::class.java, R.id.item_device_volume)
        assertEquals("50%", volume.findViewById<TextView>(R.id.tv_device_volume_percentage).text.toString())
        // Device volume sends progress plus one: 79 becomes 80.
        slide(volume, R.id.seekbar_device_volume, 79)
        assertEquals(80, dps["160"])

        val display = open(TuyaDisplaySettingActivity::class.java, R.id.item_display_setting)
        // Display bars send progress unchanged: 70 and 20 arrive as they are.
        slide(display, R.id.seekbar_bright, 70)
        slide(display, R.id.seekbar_sharp, 20)
        assertEquals(70, dps["193"])
        assertEquals(20, dps["123"])

        val siren = open(TuyaSirenSettingActivity::class.java, R.id.item_siren_volume)
        // Siren bars are offset by one too: 29→30 for volume, 19→20 for duration.
        slide(siren, R.id.seekbar_siren_volume, 29)
        slide(siren, R.id.seekbar_siren_duration, 19)
        assertEquals(30, dps["195"])
        assertEquals(20, dps["194"])
    }

    @Test
    fun slidersOpenBeforeEveryDpIsReported() {
        // DPs 123, 194 and 160 stay unset; the screens must still open and show what is present.
        dps["193"] = 40; dps["195"] = 50
        val display = open(TuyaDisplaySettingActivity::class.java, R.id.item_display_setting)
        assertEquals(40, display.findViewById<SeekBar>(R.id.seekbar_bright).progress)
        val siren = open(TuyaSirenSettingActivity::class.java, R.id.item_siren_volume)
        assertEquals("50%", siren.findViewById<TextView>(R.id.tv_siren_volume_percentage).text.toString())

        // Device volume is started directly, without the hub, and with DP 160 missing; sliding to
        // 79 must still show 80%.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaDeviceVolumeActivity.start(host, devId)
        val volume = next(host)
        slide(volume, R.id.seekbar_device_volume, 79)
        assertEquals("80%", volume.findViewById<TextView>(R.id.tv_device_volume_percentage).text.toString())
    }

    @Test
    fun lowPowerLevel() {
        // Stored as the String "20", yet the picker must show Int 20 and the write must be Int 30.
        dps["147"] = "20"
        val at = open(TuyaElectricSettingActivity::class.java, R.id.item_electric_setting)
        at.findViewById<View>(R.id.item_electric_low_power_level).performClick()
        idle()
        val picker = at.window.decorView.findViewById<android.widget.NumberPicker>(R.id.numberPicker)
        assertEquals(20, picker.value)
        picker.value = 30
        // Setting value from code does not notify the listener, so the 20 → 30 change is reported
        // by hand.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 20, 30)
        // The picker dialog lives in the activity window's decor view, as does its tv_sure button.
        at.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertEquals(30, dps["147"])
    }

    @Test
    fun deviceInfoShowsTheDeviceDps() {
        dps["12"] = "HomeWifi"; dps["238"] = "AA:BB:CC:DD:EE:FF"
        val at = open(TuyaDeviceInfoActivity::class.java, R.id.item_device_info)
        assertEquals("HomeWifi", at.findViewById<SettingItemView>(R.id.item_wifi_ssid).tvContent.text.toString())
        assertEquals("AA:BB:CC:DD:EE:FF", at.findViewById<SettingItemView>(R.id.item_mac_address).tvContent.text.toString())
    }

    @Test
    fun storageFormatAsksFirstThenSendsItsDp() {
        // DP 111 is unset beforehand and only becomes true after the dialog is confirmed.
        val at = open(TuyaStorageSettingActivity::class.java, R.id.item_storage_setting)
        at.findViewById<View>(R.id.tv_sdcard_format).performClick()
        idle()
        at.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertEquals(true, dps["111"])
    }

    @Test
    fun motionAreaSavesTheMovedFrame() {
        // Taking the numbers as hundredths of the picture, the frame's middle is x 10 + 50/2 = 35
        // and y 20 + 40/2 = 40, where the drag starts.
        dps["169"] = """{"num":1,"region0":{"x":10,"xlen":50,"y":20,"ylen":40}}"""
        val at = open(TuyaMotionAreaSettingActivity::class.java, R.id.item_detection_setting, R.id.item_motion_area_settings)
        val frame = at.findViewById<View>(R.id.pic_frame)
        val w = frame.width.toFloat(); val h = frame.height.toFloat()
        val t = SystemClock.uptimeMillis()
        // Drag the frame from its middle a tenth of the picture to the right.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.35f, h * 0.4f, 0))
        // A move of 0.1w shifts x from 10 to 20 while xlen and y stay put; each assertion allows 1
        // either way.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.45f, h * 0.4f, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, w * 0.45f, h * 0.4f, 0))
        at.findViewById<View>(R.id.btn_save).performClick()
        idle()
        val region = JSONObject(dps["169"].toString()).getJSONObject("region0")
        assertEquals(20.0, region.getDouble("x"), 1.0)
        assertEquals(50.0, region.getDouble("xlen"), 1.0)
        assertEquals(20.0, region.getDouble("y"), 1.0)
    }

    @Test
    fun onvifSwitchFirstSetsAPasswordThenTurnsOn() {
        // No password yet (236 false), so the switch tap must not write 234 directly.
        dps["234"] = false; dps["236"] = false
        val onvif = open(TuyaOnvifActivity::class.java, R.id.item_onvif)
        onvif.findViewById<View>(R.id.item_onvif_switch).findViewById<View>(R.id.iv_switch).performClick()
        val reset = next(onvif)
        assertEquals(TuyaOnvifResetPasswordActivity::class.java, reset.javaClass)
        // Only the new password is filled; the current one is left empty while 236 is false.
        reset.findViewById<EditText>(R.id.et_new_pwd).setText("secret1")
        reset.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertEquals(true, dps["236"])
        assertEquals(true, dps["234"])
        assertTrue(reset.isFinishing)
    }

    @Test
    fun onvifPasswordChangeNeedsTheCurrentOne() {
        // A password is already set, so the current one must match before a change goes through.
        dps["234"] = true; dps["236"] = true
        val reset = open(TuyaOnvifResetPasswordActivity::class.java, R.id.item_onvif, R.id.item_onvif_reset_password)
        reset.findViewById<EditText>(R.id.et_current_pwd).setText("wrong")
        reset.findViewById<EditText>(R.id.et_new_pwd).setText("secret2")
        reset.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertEquals(reset.getString(R.string.onvif_reset_current_pwd_error), ShadowToast.getTextOfLatestToast())
        assertFalse(reset.isFinishing)
        // The test expects "admin" to be accepted as the current password.
        reset.findViewById<EditText>(R.id.et_current_pwd).setText("admin")
        reset.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertEquals(reset.getString(R.string.onvif_reset_pwd_success), ShadowToast.getTextOfLatestToast())
        assertTrue(reset.isFinishing)
    }
}
