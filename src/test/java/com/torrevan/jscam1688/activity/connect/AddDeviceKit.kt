package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import org.robolectric.Shadows.shadowOf

/** What the add-device tests share: the next screen started, the tuya login's home, Bluetooth and location on, list rows. */
private val app get() = ApplicationProvider.getApplicationContext<Application>()

fun BackendRule.started(cls: Class<*>): Intent = waitFor {
    shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
}

/** Signs [uid] in to the tuya cloud (registering it the first time) and makes its home the current one. */
fun BackendRule.tuyaHome(uid: String = "u1"): Long {
    var homeId = 0L
    ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("49", uid, "pw", true, object : IUidLoginCallback {
        override fun onSuccess(user: User, id: Long) { homeId = id }
        override fun onError(code: String, error: String) {}
    })
    waitFor { homeId.takeIf { it != 0L } }
    MMKVUtils.setCurrentHomeId(homeId)
    return homeId
}

/** Bluetooth permissions granted, Bluetooth and location switched on. */
fun bluetoothOn() {
    shadowOf(app).grantPermissions(*CommonUtils.BLUETOOTH_PERMISSIONS.toTypedArray())
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    app.getSystemService(BluetoothManager::class.java).adapter.enable()
}

/** The first row of [list], laid out on a phone-sized screen. */
fun firstRow(list: RecyclerView): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(0)!!.itemView
}
