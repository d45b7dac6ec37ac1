package com.brirolin.core.universal.instructions

import android.os.Looper
import com.galvovia.jscam.backend.bindCamera
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screens and the camera controls rest on these instructions to a connected camera. */
@RunWith(RobolectricTestRunner::class)
class DeviceInstructionsTest {
    /**
     * Rebuilt and connected in connect() before each test, so a disconnect in one test does not
     * reach the next.
     */
    private lateinit var facade: DeviceFacade

    /**
     * Passes the call a callback that stores its answer, then returns that answer. If the callback
     * has not run by the time call returns, result is still null and the !! throws
     * NullPointerException. If the callback runs twice, the last answer wins.
     */
    private fun <T> query(call: ((Resp<T>) -> Unit) -> Unit): Resp<T> {
        var result: Resp<T>? = null
        call { result = it }
        return result!!
    }

    /**
     * Same pattern as query, for calls that answer with a Ret and no data; the callback must
     * likewise run before call returns.
     */
    private fun update(call: ((Ret) -> Unit) -> Unit): Ret {
        var result: Ret? = null
        call { result = it }
        return result!!
    }

    @Before
    fun connect() {
        // Binds TG-1 as "Door" first, so that DeviceCloud.device("TG-1") exists for the offline
        // test and the facade has a camera to connect to.
        bindCamera("TG-1", "Door")
        facade = DeviceFacade("TG-1").apply { connect() }
    }

    @Test
    fun storageStateAndFormat() {
        // With 1000 free, the state reports NORMAL, 1000 and 30436. After a successful format, the
        // free space reads back as that same third value, 30436.
        StandInDevice.of("TG-1").cardFree = 1000
        val state = query<StorageInstruction.SdCardState> { cb -> StorageInstruction(facade).state { cb(it) } }.data!!
        assertEquals(StorageInstruction.SdCardState(StorageInstruction.State.NORMAL, 1000, 30436), state)
        assertTrue(update { cb -> StorageInstruction(facade).format { cb(it) } }.success)
        assertEquals(30436, query<StorageInstruction.SdCardState> { cb -> StorageInstruction(facade).state { cb(it) } }.data!!.free)

        // A card total of 0 makes the state NOT_EXIST, and formatting then answers code -2.
        StandInDevice.of("TG-1").cardTotal = 0
        assertEquals(StorageInstruction.State.NOT_EXIST, query<StorageInstruction.SdCardState> { cb -> StorageInstruction(facade).state { cb(it) } }.data!!.state)
        assertEquals(-2, update { cb -> StorageInstruction(facade).format { cb(it) } }.code)
    }

    @Test
    fun zoomIsClampedAndReadBack() {
        // Writing 1.5 reads back as 1.0, so values above 1 are clamped. Writing 0.25 reads back
        // unchanged. The update results themselves are not checked.
        update { cb -> ZoomInstruction(facade).update(1.5f) { cb(it) } }
        assertEquals(1.0f, query<Float> { cb -> ZoomInstruction(facade).current { cb(it) } }.data)
        update { cb -> ZoomInstruction(facade).update(0.25f) { cb(it) } }
        assertEquals(0.25f, query<Float> { cb -> ZoomInstruction(facade).current { cb(it) } }.data)
    }

    @Test
    fun settingsWrittenReadBack() {
        // One rectangle area, written and then compared with the read-back by equals, so every
        // field has to survive the round trip.
        val area = MotionDetectAreaInstruction.MotionDetectArea(
            true, true, MotionDetectAreaInstruction.MotionaDetectAreaType.RECTS,
            listOf(MotionDetectAreaInstruction.Rect(1000, 2000, 5000, 4000))
        )
        assertTrue(update { cb -> MotionDetectAreaInstruction(facade).update(area) { cb(it) } }.success)
        assertEquals(area, query<MotionDetectAreaInstruction.MotionDetectArea> { cb -> MotionDetectAreaInstruction(facade).current { cb(it) } }.data)

        // Power-saving mode at 30, with one plan that switches to performance-first from 1:00 to
        // 7:00.
        val strategy = BatteryStrategyInstruction.BatteryStrategy(
            BatteryStrategyInstruction.StrategyMode.POWERSAVING, 30,
            listOf(BatteryStrategyInstruction.BatteryStrategyPlan(
                BatteryStrategyInstruction.PlanTime(1, 0), BatteryStrategyInstruction.PlanTime(7, 0),
                BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST
            ))
        )
        update { cb -> BatteryStrategyInstruction(facade).update(strategy) { cb(it) } }
        assertEquals(strategy, query<BatteryStrategyInstruction.BatteryStrategy> { cb -> BatteryStrategyInstruction(facade).current { cb(it) } }.data)

        // Motion detection off, with 3 as the second value; the read-back must equal it.
        update { cb -> MotionDetectInstruction(facade).update(MotionDetectInstruction.MotionDetect(false, 3)) { cb(it) } }
        assertEquals(MotionDetectInstruction.MotionDetect(false, 3),
            query<MotionDetectInstruction.MotionDetect> { cb -> MotionDetectInstruction(facade).current { cb(it) } }.data)
    }

    @Test
    fun timedCruiseRoundTrip() {
        // One track running from 8:00:00 to 18:30:00, with the other values passed through
        // unchanged so the read-back can be compared by equals.
        val track = PTZTimedTrackerInstruction.TimerPtzTrack(
            1, 0x7F, PTZTimedTrackerInstruction.TrackTimerRange(
                PTZTimedTrackerInstruction.TrackTimer(8, 0, 0), PTZTimedTrackerInstruction.TrackTimer(18, 30, 0)
            ), 2, 60
        )
        // Created at index 0, then queried with arguments 0 and 1. The switch at index 0 is set to
        // true and read back.
        update { cb -> PTZTimedTrackerInstruction(facade).createTimedTracker(0, listOf(track)) { cb(it) } }
        val read = query<PTZTimedTrackerInstruction.TimedTracker> { cb -> PTZTimedTrackerInstruction(facade).queryTimedTracker(0, 1) { cb(it) } }
        assertEquals(listOf(track), read.data!!.items)
        update { cb -> PTZTimedTrackerInstruction(facade).setTimedTrackerSwitch(0, true) { cb(it) } }
        assertEquals(true, query<Boolean> { cb -> PTZTimedTrackerInstruction(facade).queryTimedTrackerSwitch(0) { cb(it) } }.data)
    }

    @Test
    fun offlineOrDisconnectedCameraAnswersNotConnected() {
        // The camera is marked offline before a new facade connects, so that facade stays
        // unconnected and an instruction sent through it answers code -1.
        DeviceCloud.device("TG-1")!!.online = false
        val offline = DeviceFacade("TG-1").apply { connect() }
        assertFalse(offline.connected())
        assertEquals(-1, query<LightsInstruction.LightMode> { cb -> LightsInstruction(offline).currentMode { cb(it) } }.code)

        // Disconnecting the facade that was connected before gives the same -1 for a PTZ move.
        facade.disconnect()
        assertEquals(-1, update { cb -> PtzInstruction(facade).move(PtzInstruction.Direction.UP, 0) { cb(it) } }.code)
    }

    @Test
    fun sdCardQueryAnswersWhetherTheCameraHasACard() {
        var hasCard: Boolean? = null
        // Dispatchers.Unconfined starts the coroutine body at once in this thread. Idling the main
        // looper then runs any work it posted, before the camera is disconnected and the result
        // checked.
        CoroutineScope(Dispatchers.Unconfined).launch { hasCard = DeviceUtils.queryHasSdCard("TG-1") }
        shadowOf(Looper.getMainLooper()).idle()
        DeviceUtils.disConnectTG("TG-1")
        assertEquals(true, hasCard)
    }

    @Test
    fun valueQueryOfAnOfflineCameraAnswersZero() {
        // TG-8 is bound but offline, so the integer query finishes with 0 rather than a camera
        // value.
        DeviceCloud.bind("TG-8", "Porch").online = false
        var value: Int? = null
        CoroutineScope(Dispatchers.Unconfined).launch { value = DeviceUtils.getInstructionIntAsync("TG-8", 36906) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, value)
    }

    @Test
    fun cardStateOfAnUnreachableCameraAnswersUnknown() {
        // The callback receives 0 for a camera that is bound but offline.
        DeviceCloud.bind("TG-9", "Yard").online = false
        var state: Int? = null
        DeviceUtils.getBrirolinCardState("TG-9") { state = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, state)
    }
}
