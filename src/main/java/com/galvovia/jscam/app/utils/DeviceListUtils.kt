/*
 * Fetches device lists from two sources, DeviceInfoQuery and ThingHomeSdk, and turns each into
 * GeneralDeviceBean lists split into owned and shared devices, returned in a DeviceFetchResult.
 * Both suspend functions bridge a callback API to coroutines: the callback completes a
 * CompletableDeferred, and the function awaits it on Dispatchers.IO. The DeviceInfoQuery path
 * chains three requests. The basic-info request builds and sorts brirolinDeviceList, then the
 * online-status and timezone requests each update those beans in place and rebuild the
 * owned/shared split lists from them. The ThingHomeSdk path reads one home detail and fills
 * tuyaMyDeviceList and tuyaSharedDeviceList, and each fetch clears its own split lists before
 * refilling them.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import com.google.gson.JsonParser
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.galvovia.jscam.app.device.GeneralDeviceBean
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceListUtils {
    private const val TAG = "DeviceListUtils"
    /**
     * Only getDeviceListTuya fills these two lists, keyed by unique devId. They are emptied at the
     * start of each fetch, so between calls they hold the last successful response, or nothing
     * after a failure.
     */
    internal val tuyaMyDeviceList = mutableListOf<GeneralDeviceBean>()
    internal val tuyaSharedDeviceList = mutableListOf<GeneralDeviceBean>()
    /**
     * The full sorted Brirolin list, which the online-status and timezone steps iterate and
     * mutate. The two private split lists below are rebuilt from it on every step.
     */
    internal var brirolinDeviceList = mutableListOf<GeneralDeviceBean>()
    private val brirolinMyDeviceList = mutableListOf<GeneralDeviceBean>()
    private val brirolinSharedDeviceList = mutableListOf<GeneralDeviceBean>()

    /**
     * Every failure path in this object pairs isSuccess false with two empty lists. A success can
     * also carry empty lists, for example when a source reports no devices.
     */
    data class DeviceFetchResult(
        val isSuccess: Boolean,
        val myDeviceList: List<GeneralDeviceBean>,
        val sharedDeviceList: List<GeneralDeviceBean>
    )

    /**
     * The split lists are cleared before the request, again in the callback, and again by each
     * later step, so entries from an earlier fetch never reach the result.
     */
    suspend fun getDeviceListBrirolin(): DeviceFetchResult = withContext(Dispatchers.IO) {
        clearBrirolinList()
        val startTime = System.currentTimeMillis()
        val deferred = CompletableDeferred<DeviceFetchResult>()
        DeviceInfoQuery.requireBasic(0, 100) {
            if (it.success) {
                clearBrirolinList()
                Log.d(TAG, "getDeviceListBrirolin: success，耗时${System.currentTimeMillis() - startTime} ms, ${it.data}")
                // A null or empty list completes with success and empty lists, and
                // brirolinDeviceList keeps whatever an earlier fetch put there.
                if ((it.data?.list?.size ?: 0) > 0) {
                    // An entry with a null deviceId, deviceName or isOwner is skipped; an unparsable
                    // bind time or attributes leave the bind time null and the network empty. isShare
                    // is the inverse of isOwner, and a "sim" network maps to "3". Entries with a
                    // repeated devId keep only the first occurrence.
                    val deviceList = it.data?.list?.mapNotNull { deviceInfoBasic -> runCatching {
                        val bindTime = runCatching { parseBindTime(deviceInfoBasic.extend.toString()) }.getOrNull()
                        val network = runCatching {
                            JsonParser.parseString(deviceInfoBasic.deviceAttributes).asJsonObject.get("network")?.asString }.getOrNull()
                        // Brirolin devices: uuid and icon are empty, online defaults to true, type 2
                        GeneralDeviceBean(
                            deviceInfoBasic.deviceId!!,
                            "",
                            deviceInfoBasic.deviceName!!,
                            "",
                            true,
                            !deviceInfoBasic.isOwner!!,
                            false,
                            "",
                            "",
                            if (network == "sim") "3" else "",
                            2,
                            bindTime,
                            deviceInfoBasic.deviceAbilities,
                            deviceInfoBasic.extraDeviceAttributes,
                            ""
                        )
                    }.onFailure { e -> Log.e(TAG, "getDeviceListBrirolin: skip device, ${e.message}") }.getOrNull()
                    }?.distinctBy { it.devId } ?: emptyList()
                    // sortedByDescending treats a null date as smallest, so devices whose bind
                    // time failed to parse come last. For bind times A later than B plus one null,
                    // the order is A, B, null.
                    val sortedDeviceList = deviceList.sortedByDescending { it.bindTime }
                    Log.d(TAG, "getDeviceListBrirolin: sortedDeviceList = $sortedDeviceList")
                    // This must be assigned before the online-status and timezone queries, because
                    // both walk brirolinDeviceList, not devIdList, to update beans.
                    brirolinDeviceList = sortedDeviceList.toMutableList()
                    // The ids come out in the same sorted order and, after distinctBy, without
                    // repeats. This one list goes to both follow-up queries.
                    val devIdList = ArrayList<String>().apply {
                        brirolinDeviceList.forEach { add(it.devId) }
                    }
                    Log.d(TAG, "getDeviceListBrirolin: devIdList = $devIdList")
                    Log.d(TAG, "getDeviceListBrirolin: brirolinDeviceList = $brirolinDeviceList")
                    // The timezone query starts only after online status succeeds. A failure at
                    // either step completes with failure and empty lists, even though
                    // brirolinDeviceList has already been replaced and may already carry updated
                    // online flags.
                    getDeviceOnlineStatusBrirolin(
                            devIdList = devIdList,
                            callback = { onlineStatusResult ->
                                if (onlineStatusResult.isSuccess) {
                                    Log.d(TAG, "getDeviceListBrirolin: 耗时${System.currentTimeMillis() - startTime} ms,onlineStatusResult.myDeviceList = ${onlineStatusResult.myDeviceList}")
                                    getDeviceTimezoneBrirolin(
                                            devIdList = devIdList,
                                            callback = { timezoneResult ->
                                                if (timezoneResult.isSuccess) {
                                                    Log.d(TAG, "getDeviceListBrirolin: timezoneResult,耗时${System.currentTimeMillis() - startTime} ms,.myDeviceList = ${timezoneResult.myDeviceList}")
                                                    // The final lists come from the timezone step, which
                                                    // rebuilds the split from brirolinDeviceList, so the
                                                    // online step's lists are used here only for
                                                    // logging. The online flags it set on the beans
                                                    // still stay on them.
                                                    deferred.complete(DeviceFetchResult(true, timezoneResult.myDeviceList, timezoneResult.sharedDeviceList))
                                                } else {
                                                    deferred.complete(DeviceFetchResult(false, emptyList(), emptyList()))
                                                }
                                            }
                                    )
                                } else {
                                    deferred.complete(DeviceFetchResult(false, emptyList(), emptyList()))
                                }
                            }
                    )
                } else {
                    deferred.complete(DeviceFetchResult(true, emptyList(), emptyList()))
                }
            } else {
                Log.d(TAG, "getDeviceListBrirolin: failed, code = ${it.code}, msg = ${it.message}")
                deferred.complete(DeviceFetchResult(false, emptyList(), emptyList()))
            }
        }
        // Suspends until one of the callback branches above completes the deferred; each branch
        // completes it once.
        deferred.await()
    }

    /**
     * SimpleDateFormat built without a locale or time zone reads the text in the device's default
     * zone, so the same bind_time string can map to different instants on devices set to different
     * zones. A new formatter is created on each call.
     */
    internal fun parseBindTime(extend: String): Date? {
        // This throws if extend is not a JSON object, if bind_time is missing, or if its text does
        // not match the pattern. The Brirolin callback then leaves the bind time null.
        val jsonObject = JsonParser.parseString(extend).asJsonObject
        val bindTimeStr = jsonObject.get("bind_time").asString
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.parse(bindTimeStr)
    }

    /**
     * Queries online status for the given ids, but writes the results onto the beans in
     * brirolinDeviceList by matching devId, then partitions those beans by isShare.
     */
    internal fun getDeviceOnlineStatusBrirolin(
        devIdList: ArrayList<String>,
        callback: (DeviceFetchResult) -> Unit
    ) {
        DeviceInfoQuery.requireOnlineStatus(devIdList) {
            if (it.success) {
                // Clearing here keeps a repeated call from adding each bean to the split lists
                // twice.
                clearBrirolinList()
                Log.d(TAG, "getDeviceOnlineStatusBrirolin: it.data = ${it.data}")
                // When the response map is null or empty, nothing is partitioned, so the callback
                // reports success with both lists empty; the timezone step refills them
                // afterwards.
                if ((it.data?.size ?: 0) > 0) {
                    brirolinDeviceList.forEach { deviceBean ->
                        val devId = deviceBean.devId
                        if (it.data?.containsKey(devId) == true) {
                            val isOnline = it.data?.get(devId)?.isOnline
                            Log.d(TAG, "getDeviceOnlineStatusBrirolin: isOnline = $isOnline")
                            // A device missing from the response, or with a null status, keeps its
                            // previous isOnline, which for a freshly built Brirolin bean is true.
                            isOnline?.let { isOnline -> deviceBean.isOnline = isOnline }
                        }
                        // Each bean lands in exactly one of the two lists, so their sizes add up
                        // to the size of brirolinDeviceList.
                        if (deviceBean.isShare) {
                            brirolinSharedDeviceList.add(deviceBean)
                        } else {
                            brirolinMyDeviceList.add(deviceBean)
                        }
                    }
                }
                // The lists passed here are the shared brirolinMyDeviceList and brirolinSharedDeviceList
                // objects, not copies, so a later clearBrirolinList call also empties any result
                // already handed out.
                callback(DeviceFetchResult(true, brirolinMyDeviceList, brirolinSharedDeviceList))
            } else {
                callback(DeviceFetchResult(false, emptyList(), emptyList()))
            }
        }
    }

    /**
     * Works like the online-status step but sets timezone instead. It has no guard on an empty
     * response, so every bean is partitioned even when the map is null, and after a success the
     * split lists cover all of brirolinDeviceList.
     */
    internal fun getDeviceTimezoneBrirolin(
        devIdList: ArrayList<String>,
        callback: (DeviceFetchResult) -> Unit
    ) {
        DeviceInfoQuery.requireTimezone(devIdList) {
            if (it.success) {
                clearBrirolinList()
                Log.d(TAG, "getDeviceTimezoneBrirolin: it.data = ${it.data}")
                    brirolinDeviceList.forEach { deviceBean ->
                        val devId = deviceBean.devId
                        if (it.data?.containsKey(devId) == true) {
                            val timezone = it.data?.get(devId)?.timezone
                            Log.d(TAG, "getDeviceTimezoneBrirolin: timezone = $timezone")
                            // A missing or null timezone leaves the bean's current value in place.
                            timezone?.let { timezone -> deviceBean.timezone = timezone }
                        }
                        if (deviceBean.isShare) {
                            brirolinSharedDeviceList.add(deviceBean)
                        } else {
                            brirolinMyDeviceList.add(deviceBean)
                        }
                    }
                // Unlike the online-status step, this hands out copies, so clearing the split
                // lists later leaves the returned result unchanged.
                callback(DeviceFetchResult(true, brirolinMyDeviceList.toList(), brirolinSharedDeviceList.toList()))
            } else {
                callback(DeviceFetchResult(false, emptyList(), emptyList()))
            }
        }
    }

    /**
     * Clearing first means the devId checks below compare only against entries from this response,
     * and a failed fetch leaves both Tuya lists empty.
     */
    suspend fun getDeviceListTuya(): DeviceFetchResult {
        return withContext(Dispatchers.IO) {
            clearTuyaList()
            val startTime = System.currentTimeMillis()
            val deferred = CompletableDeferred<DeviceFetchResult>()
            // A home id of 0 counts as no selected home, and the fetch fails without sending a
            // request.
            val currentHomeId = MMKVUtils.getCurrentHomeId()
            if (currentHomeId != 0L) {
                // The catch covers only exceptions thrown while creating the home instance or
                // starting the request; errors the SDK reports later arrive through onError.
                try {
                    val tuyaCallback = object : IThingHomeResultCallback {
                        override fun onSuccess(bean: HomeBean?) {
                            Log.d(
                                TAG,
                                "getDeviceListTuya onSuccess:耗时${System.currentTimeMillis() - startTime} ms, bean = $bean"
                            )
                            // Owned devices are ordered by homeDisplayOrder, highest first. A null
                            // bean or device list adds nothing, yet the fetch still completes with
                            // success and empty lists.
                            val sortedDeviceList =
                                bean?.deviceList?.sortedByDescending { it.homeDisplayOrder }
                            Log.d(
                                TAG,
                                "getDeviceListTuya onSuccess: sortedDeviceList = $sortedDeviceList"
                            )
                            sortedDeviceList?.forEach {
                                // A linear scan for each device: when two entries share a devId,
                                // only the first one in sorted order is kept.
                                val isExist = tuyaMyDeviceList.any { deviceBean ->
                                    deviceBean.devId == it.devId
                                }
                                // The value under data point key "244" becomes the network string,
                                // or empty when absent. Type 1 and a null bind time distinguish
                                // these beans from Brirolin ones, which use type 2.
                                val network = it.dps["244"]?.toString() ?: ""
                                if (!isExist) {
                                    val deviceBean = GeneralDeviceBean(
                                        it.devId,
                                        it.uuid,
                                        it.name,
                                        it.iconUrl,
                                        it.isOnline,
                                        it.isShare,
                                        false,
                                        "",
                                        "",
                                        network,
                                        1,
                                        null,
                                        "",
                                        "",
                                        ""
                                    )
                                    Log.d(
                                        TAG,
                                        "getDeviceListTuya ${it.devId} ,Success: isOnline = ${it.isOnline}"
                                    )
                                    // Every entry from deviceList goes into the owned list,
                                    // whatever isShare value was copied into its bean.
                                    tuyaMyDeviceList.add(deviceBean)

                                }
                            }
                            // Shared devices are not sorted and keep the order the SDK returns;
                            // repeats are dropped the same way, against tuyaSharedDeviceList.
                            bean?.sharedDeviceList?.forEach {
                                val isExist = tuyaSharedDeviceList.any { deviceBean ->
                                    deviceBean.devId == it.devId
                                }
                                val network = it.dps["244"]?.toString() ?: ""
                                if (!isExist) {
                                    val deviceBean = GeneralDeviceBean(
                                        it.devId,
                                        it.uuid,
                                        it.name,
                                        it.iconUrl,
                                        it.isOnline,
                                        it.isShare,
                                        false,
                                        "",
                                        "",
                                        network,
                                        1,
                                        null,
                                        "",
                                        "",
                                        ""
                                    )
                                    Log.d(
                                        TAG,
                                        "getDeviceListTuya ${it.devId}  onSuccess: isOnline = ${it.isOnline}"
                                    )
                                    tuyaSharedDeviceList.add(deviceBean)
                                }
                            }
                            // These are copies of the module-level Tuya lists, so
                            // clearTuyaList on a later fetch leaves them intact.
                            deferred.complete(
                                DeviceFetchResult(
                                    isSuccess = true,
                                    myDeviceList = tuyaMyDeviceList.toList(),
                                    sharedDeviceList = tuyaSharedDeviceList.toList()
                                )
                            )
                        }

                        // Only the message is logged and errorCode is dropped, so the caller
                        // learns only that isSuccess is false.
                        override fun onError(errorCode: String?, errorMsg: String?) {
                            Log.e(TAG, "getDeviceListTuya onError: $errorMsg")
                            deferred.complete(
                                DeviceFetchResult(
                                    isSuccess = false,
                                    myDeviceList = emptyList(),
                                    sharedDeviceList = emptyList()
                                )
                            )
                        }
                    }
                    ThingHomeSdk.newHomeInstance(currentHomeId).getHomeDetail(tuyaCallback)
                } catch (e: Exception) {
                    Log.e(TAG, "getDeviceListTuya onError: ${e.message}")
                    e.printStackTrace()
                    deferred.complete(
                        DeviceFetchResult(
                            isSuccess = false,
                            myDeviceList = emptyList(),
                            sharedDeviceList = emptyList()
                        )
                    )
                }
            } else {
                // In this branch the logged value is always true, because the home id is 0.
                Log.e(TAG, "getDeviceListTuya onError: ${currentHomeId == 0L}")
                deferred.complete(
                    DeviceFetchResult(
                        isSuccess = false,
                        myDeviceList = emptyList(),
                        sharedDeviceList = emptyList()
                    )
                )
            }
            // Every branch above completes the deferred once, so this returns as soon as the SDK
            // calls back or a failure branch runs.
            deferred.await()
        }
    }

    /**
     * This clears only the split lists. brirolinDeviceList stays in place and is replaced only when a
     * fetch returns at least one device.
     */
    internal fun clearBrirolinList() {
        brirolinMyDeviceList.clear()
        brirolinSharedDeviceList.clear()
    }

    /**
     * These are the same internal list objects other code in the module can read, so clearing them
     * also empties what that code sees until the next fetch refills them.
     */
    internal fun clearTuyaList() {
        tuyaMyDeviceList.clear()
        tuyaSharedDeviceList.clear()
    }
}
