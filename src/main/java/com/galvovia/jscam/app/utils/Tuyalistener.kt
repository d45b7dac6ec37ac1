/*
 * Bridges home SDK callbacks onto EventBus. One listener watches home changes for the whole SDK,
 * and a second watches device and group status for the home whose id MMKVUtils currently stores.
 * Most callbacks only log; a shared group list, an added device or a removed device each post the
 * same MessageEvent to the default EventBus. registerTuyaHomeListener attaches the home-change
 * listener first and then the status listener, and unRegisterTuyaHomeListener detaches them in the
 * reverse order.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.galvovia.JSBase.entity.MessageEvent
import org.greenrobot.eventbus.EventBus

object Tuyalistener {
    val TAG = "Tuyalistener"
    // 家庭/群组变化回调
    private val homeListener = object : IThingHomeChangeListener {
        override fun onHomeInvite(homeId: Long, homeName: String) {
            Log.d(TAG, "onHomeInvite: ")
        }

        override fun onHomeRemoved(homeId: Long) {
            Log.d(TAG, "onHomeRemoved: ")
        }

        override fun onHomeInfoChanged(homeId: Long) {
            Log.d(TAG, "onHomeInfoChanged: ")
        }

        override fun onSharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) {
            Log.d(TAG, "onSharedDeviceList: ")
        }

        // The shared group list is not read; it only triggers the event.
        override fun onSharedGroupList(sharedGroupBeans: MutableList<GroupBean>) {

            Log.d(TAG, "onSharedGroupList: ")
            EventBus.getDefault().post(MessageEvent(10000,"",0,""))
        }

        override fun onServerConnectSuccess() {
            Log.d(TAG, "onServerConnectSuccess: ")
        }

        override fun onHomeAdded(homeId: Long) {
            Log.d(TAG, "onHomeAdded: ")
        }
    }
    // 设备和群组状态回调
    private val homeStatusListener = object : IThingHomeStatusListener {
        // The device id is not forwarded; subscribers receive the same event for an added or
        // removed device.
        override fun onDeviceAdded(devId: String) {
            Log.d(TAG, "onDeviceAdded: ")
            EventBus.getDefault().post(MessageEvent(10000,"",0,""))
        }

        override fun onDeviceRemoved(devId: String) {
            Log.d(TAG, "onDeviceRemoved: ")
            EventBus.getDefault().post(MessageEvent(10000,"",0,""))
        }

        override fun onGroupAdded(groupId: Long) {
            Log.d(TAG, "onGroupAdded: ")
        }

        override fun onGroupRemoved(groupId: Long) {
            Log.d(TAG, "onGroupRemoved: ")
        }

        override fun onMeshAdded(meshId: String) {
            Log.d(TAG, "onMeshAdded: ")
        }
    }
    /**
     * The home-change listener is always attached, but the status listener is attached only when a
     * current home id is stored.
     */
    fun registerTuyaHomeListener() {
        // 注册家庭变化回调
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(homeListener)
        // 注册设备和群组变化回调
        registerHomeStatusListener()
    }


    /**
     * The status listener is detached first, then the home-change listener.
     */
    fun unRegisterTuyaHomeListener() {
        // 注销设备和群组变化回调
        unRegisterHomeStatusListener()
        // 注销家庭变化回调
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(homeListener)
    }

    private fun registerHomeStatusListener() {
        val homeId = MMKVUtils.getCurrentHomeId()
        // A home id of 0 is treated as no current home, so no status listener is attached.
        if (homeId != 0L) {
            ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeStatusListener)
        }
    }
    /**
     * The home id is read again here, so detaching reaches the same home only if the stored id has
     * not changed since registration.
     */
    private fun unRegisterHomeStatusListener() {
        val homeId = MMKVUtils.getCurrentHomeId()
        if (homeId != 0L) {
            ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(homeStatusListener)
        }
    }
}
