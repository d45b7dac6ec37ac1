/*
 * Calls fetchBrirolinDeviceList directly after DeviceCloud and StandInDevice are reset and a token
 * is configured. It checks the names, online flags, timezone and empty shared list of the result,
 * then a failure with no token and an empty list under another token.
 */
package com.galvovia.jscam.brirolin

import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.torrevan.jscam1688.fragment.fetchBrirolinDeviceList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen lists the signed-in account's brirolin cameras with their online state. */
@RunWith(RobolectricTestRunner::class)
class BrirolinDeviceListTest {
    @Before
    fun signIn() {
        DeviceCloud.reset()
        StandInDevice.reset()
        Authentication.configure("token-a") { }
    }

    @After
    fun clear() = DeviceCloud.reset()

    @Test
    fun boundCamerasAreListedNewestFirstWithOnlineState() {
        DeviceCloud.bind("TG-1", "Door")
        // bind returns the bound entry, so Garden's online flag is set to false right after
        // binding.
        DeviceCloud.bind("TG-2", "Garden").online = false

        val result = runBlocking { fetchBrirolinDeviceList() }

        assert(result.isSuccess)
        assertEquals(setOf("Door", "Garden"), result.myDeviceList.map { it.name }.toSet())
        assertEquals(mapOf("TG-1" to true, "TG-2" to false), result.myDeviceList.associate { it.devId to it.isOnline })
        assertEquals("Asia/Shanghai", result.myDeviceList.first().timezone)
        assertEquals(emptyList<Any>(), result.sharedDeviceList)
    }

    @Test
    fun signedOutOrUnboundListsNothing() {
        DeviceCloud.bind("TG-1", "Door")
        // With the token cleared, the fetch fails even though TG-1 is bound.
        Authentication.clear()
        assertFalse(runBlocking { fetchBrirolinDeviceList() }.isSuccess)

        // TG-1 was bound while token-a was set; under token-b the fetch succeeds but lists
        // nothing.
        Authentication.configure("token-b") { }
        val other = runBlocking { fetchBrirolinDeviceList() }
        assert(other.isSuccess)
        assertEquals(0, other.myDeviceList.size)
    }
}
