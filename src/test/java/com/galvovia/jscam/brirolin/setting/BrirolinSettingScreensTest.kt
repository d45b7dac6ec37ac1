/*
 * Opens each brirolin settings screen for TG-1 and checks what the screen shows and what reaches
 * the device object from StandInDevice.of. Setup initialises MMKV and DialogX, resets app-wide
 * state and binds the camera before any screen opens. open builds a screen from an intent carrying
 * devId, then idles the main looper. Written values are read back with storedInt, which treats a
 * command's stored bytes as consecutive little-endian ints, or with switchValue for numbered
 * switches. Small helpers read an item's selected mark or switch state, and click or toggle, then
 * idle.
 */
package com.galvovia.jscam.brirolin.setting

import com.galvovia.jscam.backend.bindCamera
import com.galvovia.jscam.backend.resetAppWideState
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Each brirolin settings screen shows the camera's value and writes the user's choice to it. */
@RunWith(RobolectricTestRunner::class)
class BrirolinSettingScreensTest {
    private val device get() = StandInDevice.of("TG-1")

    @Before
    fun boundCamera() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<android.app.Application>())
        DialogX.init(ApplicationProvider.getApplicationContext<android.app.Application>())
        resetAppWideState()
        bindCamera("TG-1", "Door")
    }

    private fun <A : Activity> open(type: Class<A>): A {
        val intent = Intent(ApplicationProvider.getApplicationContext(), type).putExtra("devId", "TG-1")
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * An option row counts as chosen when its iv_selected mark is visible.
     */
    private fun selected(activity: Activity, id: Int) =
        activity.findViewById<View>(id).findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The tap goes to the row's inner iv_switch, not to the row itself.
     */
    private fun toggle(activity: Activity, id: Int) {
        activity.findViewById<View>(id).findViewById<View>(R.id.iv_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun switchOn(activity: Activity, id: Int) =
        activity.findViewById<View>(id).findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.switch_btn).isChecked

    /**
     * index picks a 4-byte slot: index 1 reads bytes 4 to 7 and index 2 reads bytes 8 to 11. A
     * command with nothing stored makes !! throw.
     */
    private fun storedInt(command: Int, index: Int): Int =
        ByteBuffer.wrap(device.stored(command)!!).order(ByteOrder.LITTLE_ENDIAN).getInt(index * 4)

    @Test
    fun sleepScreenWritesAwakeTime() {
        val screen = open(BrirolinSleepSettingActivity::class.java)
        assertEquals(true, selected(screen, R.id.item_5_minute))
        screen.findViewById<View>(R.id.item_10_minute).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Slot 1 of 0x052C holds 600, ten minutes counted in seconds, just as the notification
        // test below expects 180 for three minutes.
        assertEquals(600, storedInt(0x052C, 1))
        assertEquals(true, selected(screen, R.id.item_10_minute))
        // The old choice must clear, so only one option shows as selected.
        assertEquals(false, selected(screen, R.id.item_5_minute))
    }

    @Test
    fun lightScreenWritesLightMode() {
        val screen = open(BrirolinLightSettingActivity::class.java)
        screen.findViewById<View>(R.id.item_light_off).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, storedInt(0x0508, 1))
        assertEquals(true, selected(screen, R.id.item_light_off))
    }

    @Test
    fun recordModeScreenWritesMode() {
        val screen = open(BrirolinRecordModeActivity::class.java)
        assertEquals(true, selected(screen, R.id.item_record_mode_full_time))
        screen.findViewById<View>(R.id.item_record_mode_alarm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, storedInt(0x0310, 1))
        assertEquals(true, selected(screen, R.id.item_record_mode_alarm))
    }

    @Test
    fun recordModeTappedWhileTheCameraIsOfflineWaitsOutItsTimeout() {
        // TG-9 is bound but marked offline. The screen is built directly rather than through open,
        // because open always passes TG-1.
        DeviceCloud.bind("TG-9", "Porch").online = false
        val intent = Intent(ApplicationProvider.getApplicationContext(), BrirolinRecordModeActivity::class.java).putExtra("devId", "TG-9")
        val screen = Robolectric.buildActivity(BrirolinRecordModeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(screen, R.id.item_record_mode_alarm)
        // the 8 s wait ends and the screen asks the camera again, which still does not answer
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9))
        assertEquals(false, screen.isFinishing)
        // The screen stays open and the alarm option is still not marked, so a choice the camera
        // never confirms is not shown as applied.
        assertEquals(false, selected(screen, R.id.item_record_mode_alarm))
    }

    @Test
    fun screenSettingsWriteNightVisionAndWatermark() {
        val screen = open(BrirolinScreenSettingsActivity::class.java)
        click(screen, R.id.item_night_vision_off)
        assertEquals(2, storedInt(0x0504, 1))
        assertEquals(true, selected(screen, R.id.item_night_vision_off))
        // The watermark row must be visible before its switch can be tapped.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.item_time_watermark).visibility)
        toggle(screen, R.id.item_time_watermark)
        // The watermark writes the numbered switch 36876 rather than a command's stored bytes.
        assertEquals(1, device.switchValue(36876))
        assertEquals(true, switchOn(screen, R.id.item_time_watermark))
    }

    @Test
    fun otherSettingsShowTheStatusLedAndTurnItOff() {
        val screen = open(BrirolinOtherSettingsActivity::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.item_status_indicator).visibility)
        // The LED starts on, so a single toggle turns it off and writes 0 to slot 1 of 0x0520.
        assertEquals(true, switchOn(screen, R.id.item_status_indicator))
        toggle(screen, R.id.item_status_indicator)
        assertEquals(0, storedInt(0x0520, 1))
        assertEquals(false, switchOn(screen, R.id.item_status_indicator))
    }

    @Test
    fun pirScreenWritesSensitivity() {
        val screen = open(BrirolinPIRActivity::class.java)
        assertEquals(true, selected(screen, R.id.item_pir_sensitivity_mid))
        click(screen, R.id.item_pir_sensitivity_low)
        assertEquals(1, storedInt(0x050C, 1))
        assertEquals(true, selected(screen, R.id.item_pir_sensitivity_low))
    }

    @Test
    fun motionDetectionWritesSensitivityAndSwitch() {
        val screen = open(BrirolinMotionDetectionActivity::class.java)
        click(screen, R.id.item_motion_sensitivity_high)
        // Choosing high writes 1 to slot 1 and 5 to slot 2 of 0x0324. Toggling the switch then
        // writes 0 to slot 1, so the switch and the sensitivity share one command.
        assertEquals(listOf(1, 5), listOf(storedInt(0x0324, 1), storedInt(0x0324, 2)))
        toggle(screen, R.id.item_motion_detection_switch)
        assertEquals(0, storedInt(0x0324, 1))
    }

    @Test
    fun triggerAlarmSwitchWritesBuzzer() {
        val screen = open(BrirolinTriggerAlarmActivity::class.java)
        toggle(screen, R.id.item_trigger_alarm_switch)
        // One toggle from the starting state writes 1 to slot 1 of 0x051C.
        assertEquals(1, storedInt(0x051C, 1))
    }

    @Test
    fun electricScreenWritesBatteryStrategy() {
        val screen = open(BrirolinElectricSettingActivity::class.java)
        click(screen, R.id.item_power_saving_mode)
        assertEquals(0, storedInt(0x0530, 1))
    }

    @Test
    fun storageScreenFormatsTheCard() {
        // Makes the free space differ from the total before the screen opens, so the final
        // equality can only hold once formatting has reset it.
        device.cardFree = 100
        val screen = open(BrirolinStorageSettingActivity::class.java)
        click(screen, R.id.tv_sdcard_format)
        // The format happens only once tv_sure in the confirmation is clicked.
        click(screen, R.id.tv_sure)
        assertEquals(device.cardTotal, device.cardFree)
    }

    @Test
    fun firmwareUpgradeInstallsTheOfferedVersion() {
        // The offered version is set before the screen opens, so the upgrade screen has a version
        // to install.
        DeviceCloud.device("TG-1")!!.availableFirmware = "01000041"
        val intent = Intent(ApplicationProvider.getApplicationContext(), BrirolinDeviceUpgradeActivity::class.java)
            .putExtra("devId", "TG-1").putExtra("deviceName", "Door")
        val screen = Robolectric.buildActivity(BrirolinDeviceUpgradeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(screen, R.id.bt_ota_upgrade)
        click(screen, R.id.tv_sure)
        assertEquals("01000041", DeviceCloud.device("TG-1")!!.firmware)
    }

    @Test
    fun deviceTestScoresTheCamera() { // a newer firmware on offer costs 20 points
        DeviceCloud.device("TG-1")!!.ssid = "Home"
        DeviceCloud.device("TG-1")!!.availableFirmware = "01000041"
        val screen = open(BrirolinTestingActivity::class.java)
        // Fifteen seconds of looper time let the whole test sequence run before the score is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        assertEquals("80", screen.findViewById<android.widget.TextView>(R.id.tv_percentage).text.toString())
    }

    @Test
    fun deviceTestAgainGivesTheSameScore() {
        DeviceCloud.device("TG-1")!!.ssid = "Home"
        DeviceCloud.device("TG-1")!!.availableFirmware = "01000041"
        val screen = open(BrirolinTestingActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        // Running the test again must give the same score, and the title must show the result
        // heading.
        click(screen, R.id.btn_retest)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        val title = screen.findViewById<View>(R.id.action_bar).findViewById<android.widget.TextView>(R.id.tv_title)
        assertEquals(screen.getString(R.string.test_result), title.text.toString())
        assertEquals("80", screen.findViewById<android.widget.TextView>(R.id.tv_percentage).text.toString())
    }

    @Test
    fun notificationIntervalWritesThePushSetting() {
        // Clears the message store, which holds the push setting, so an interval left by another
        // test cannot change the starting selection.
        CloudMessage.reset()
        val screen = open(BrirolinNotificationIntervalActivity::class.java)
        assertEquals(true, selected(screen, R.id.item_5_minute))
        click(screen, R.id.item_3_minute)
        var interval: Int? = null
        // The assertion relies on the callback having run before queryPushingSwitch returns;
        // missing data leaves interval null and fails the check.
        CloudMessage.queryPushingSwitch("TG-1") { interval = it.data?.interval }
        assertEquals(180, interval)
        assertEquals(true, selected(screen, R.id.item_3_minute))
    }

    @Test
    fun detectionScreenWritesHumanoidFilterAndTracking() {
        val screen = open(BrirolinDetectionSettingNewActivity::class.java)
        for (id in listOf(R.id.item_humanoid_filter, R.id.item_smart_tracking)) {
            // Each row's iv_btn is tapped once, so both features move away from their starting
            // state.
            screen.findViewById<View>(id).findViewById<View>(R.id.iv_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, device.switchValue(36880))
        // One of the two taps writes the numbered switch 36880; the other writes slot 1 of 0x0510,
        // which the quick-option test also reads.
        assertEquals(1, storedInt(0x0510, 1))
    }

    @Test
    fun monitorAreaEditorSavesTheDrawnZone() {
        val screen = open(BrirolinMonitorAreaEditActivity::class.java)
        click(screen, R.id.tv_save)
        // Saving without drawing writes 1 to slots 2, 3 and 4 of 0x0514 and closes the editor.
        assertEquals(listOf(1, 1, 1), (2..4).map { storedInt(0x0514, it) })
        assertEquals(true, screen.isFinishing)
    }

    /** A zone drawn and saved, then opened and saved again unchanged, is written back the same. */
    @Test
    fun monitorAreaEditorSavesAnUnchangedZoneAsItWas() {
        val first = open(BrirolinMonitorAreaEditActivity::class.java)
        val frame = first.findViewById<View>(R.id.pic_frame)
        val w = frame.width.toFloat()
        val h = frame.height.toFloat()
        val t = SystemClock.uptimeMillis()
        // The drag starts 4 px inside the bottom-right corner and moves left, at the same height,
        // to 4 px short of the frame's middle.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 4, h - 4, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2 - 4, h - 4, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2 - 4, h - 4, 0))
        click(first, R.id.tv_save)
        // The zone is read from slots 5 to 8 of 0x0514 and must equal these exact values.
        val zone = (5..8).map { storedInt(0x0514, it) }
        assertEquals(listOf(0, 0, 5000, 10001), zone)

        // A fresh editor opens on the saved zone. Saving it untouched must write back the same
        // four ints, so loading and saving must not shift the zone.
        click(open(BrirolinMonitorAreaEditActivity::class.java), R.id.tv_save)
        assertEquals(zone, (5..8).map { storedInt(0x0514, it) })
    }

    @Test
    fun soundScreenWritesTheVolumeWhereTheSliderStops() {
        val screen = open(BrirolinSoundSettingsActivity::class.java)
        val percentage = screen.findViewById<android.widget.TextView>(R.id.tv_device_volume_percentage)
        // The camera's starting volume shows as 60%.
        assertEquals("60%", percentage.text.toString())
        val slider = screen.findViewById<android.widget.SeekBar>(R.id.seekbar_device_volume)
        // Setting progress from code does not call onStopTrackingTouch, so the test calls the
        // listener through the shadow to trigger the write.
        slider.progress = 79
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        shadowOf(Looper.getMainLooper()).idle()
        // Progress 79 gives 80 both stored and shown, so the written volume is not the raw
        // progress.
        assertEquals(80, storedInt(0x0518, 1))
        assertEquals("80%", percentage.text.toString())
    }
}
