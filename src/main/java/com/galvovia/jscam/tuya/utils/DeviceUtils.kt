/*
 * Collects helpers for the camera devices: online lookups, P2P connection management, capability
 * queries, and the navigation that picks which playback, photo or live page to open. Connections
 * made through connect are cached in deviceHashMap by device id and reused until disConnect or
 * disConnectAll removes them, while isHasCardRecord opens its own short-lived connection and
 * releases it once its query ends. The asynchronous checks chain through callbacks: openMsg asks
 * queryCloudRecord, which runs queryCloudServiceStatus and then a time-line query, then falls back
 * to isHasCardRecord and finally to goPhoto. hasReCord reads the camera stored in mCameraP2P, so
 * queryCardRecord for the same device has to run before it.
 */
package com.galvovia.jscam.tuya.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.DemoApplication
import com.alibaba.fastjson.JSON
import com.torrevan.jscam1688.activity.event.EventPhotoActivity
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.SharedChannelDeviceLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.double_.BrirolinDoubleMulLiveActivity
import com.galvovia.jscam.brirolin.ipc.double_.BrirolinDoubleLiveActivity
import com.galvovia.jscam.tuya.ipc.bean.RecordInfoBean
import com.galvovia.jscam.tuya.ipc.playback.TuyaPlaybackActivity
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

object DeviceUtils {

    const val TAG = "DeviceUtils"
    /**
     * Shared between queryCardRecord, which overwrites it with a fresh P2P instance on every call,
     * and hasReCord, which queries whatever instance was stored last.
     */
    var mCameraP2P: IThingSmartCameraP2P<Any>? = null

    /**
     * Status codes compared against CloudStatusBean.status in queryCloudServiceStatus, where only
     * SERVICE_NO and SERVICE_EXPIRED get their own branches.
     */
    val SERVICE_RUNNING = 10010
    val SERVICE_EXPIRED = 10011
    val SERVICE_NO = 10001


    /**
     * Cache of connected cameras keyed by device id. An entry is added only after a successful
     * connect, and disConnect removes it. ConcurrentHashMap rejects null values, so a key present
     * here always maps to a usable camera.
     */
    val deviceHashMap = ConcurrentHashMap<String, IThingSmartCameraP2P<Any>>()


    /**
     * 设备是否在线，本地缓存中没有该设备时从设备列表和分享设备列表中查找
     * @param deviceId String
     * @return Boolean
     */
    fun isOnline(deviceId: String): Boolean {
        // The cached device decides when it exists. Otherwise the own device list is searched
        // first and the shared list second, and an id found in neither counts as offline.
        if (MMKVUtils.getDeviceById(deviceId) == null) {
            MMKVUtils.getMyDeviceList().firstOrNull { it.devId == deviceId }?.let {
                return it.isOnline
            }
            return MMKVUtils.getSharedDeviceList().firstOrNull { it.devId == deviceId }?.isOnline ?: false
        }
        return MMKVUtils.getDeviceById(deviceId)?.isOnline == true
    }


    /**
     * 连接设备
     * @param deviceId String
     * @param block Function1<IThingSmartCameraP2P<Any>?, Unit>
     */
    fun connect(deviceId: String, block: (camera: IThingSmartCameraP2P<Any>?) -> Unit) {
        // Starts with hasReConnect false, so one retry is allowed after a first connection
        // failure.
        connect(deviceId, false) {
            block(it)
        }
    }


    /**
     * 连接设备
     * @param deviceId String
     * @param hasReConnect Boolean
     * @param block Function1<IThingSmartCameraP2P<Any>?, Unit>
     */
    fun connect(deviceId: String, hasReConnect: Boolean, block: (camera: IThingSmartCameraP2P<Any>?) -> Unit) {
        // A cached camera is handed back at once, on the calling thread, without a new connection
        // attempt.
        if (deviceHashMap.containsKey(deviceId)) {
            Log.e("connect", "TuyaPlayerActivity  devId = $deviceId,  already contains ")
            block(deviceHashMap[deviceId]!!)
        } else {
            // If the SDK instance or the P2P object comes back null, nothing is started and block
            // is never called.
            val camera = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
            camera?.let {
                it.connect(deviceId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        Log.d(TAG, "TuyaPlayerActivity --$deviceId connect  onSuccess ")
                        // Caching only on success means a failed attempt leaves no entry, so the
                        // next connect call tries again from scratch.
                        deviceHashMap[deviceId] = camera!!
                        block(camera!!)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        Log.e(TAG, "TuyaPlayerActivity - $deviceId connect onFailure, errCode: $errCode")
                        // There are at most two attempts. The first failure calls
                        // connect(deviceId, true), and if that one also fails, block receives
                        // null. The retry still checks the cache first, so a camera connected in
                        // the meantime is reused.
                        if (hasReConnect) {
                            block(null)
                        } else {
                            connect(deviceId, true) {
                                block(it)
                            }
                        }
                    }
                })

            }
        }
    }

    /**
     * 关闭连接
     * @param deviceId String
     */
    fun disConnect(deviceId: String) {
        if (deviceHashMap.containsKey(deviceId)) {
            Log.d("connect", "TuyaPlayerActivity disConnect devId = $deviceId,   ")
            val camera = deviceHashMap[deviceId]!!
            // The entry is removed before disconnect is requested, so a connect issued while the
            // disconnect is pending builds a new instance instead of reusing the closing one. The
            // disconnect result is only logged.
            deviceHashMap.remove(deviceId)
            camera.disconnect(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    Log.d(TAG, "TuyaPlayerActivity -$deviceId disconnect  onSuccess ")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "TuyaPlayerActivity - $deviceId disconnect onFailure, errCode: $errCode")
                }
            })
        }
    }


    fun disConnectAll() {
        Log.d(TAG, "TuyaPlayerActivity -涂鸦开始断开所有连接 ")
        // ConcurrentHashMap iterators are weakly consistent, so disConnect removing entries inside
        // this loop throws no ConcurrentModificationException.
        for ((key) in deviceHashMap) {
            disConnect(key)
        }
        // Also drops any entry added by another thread after the iteration had passed it, although
        // such an entry gets no disconnect call.
        deviceHashMap.clear()
        Log.d(TAG, "TuyaPlayerActivity -涂鸦断开所有连接 disConnectAll()")
    }


    /**
     * 设备是否支持视频分割
     * @param deviceId String
     * @return Boolean
     */
    fun isSupportVideoSP(deviceId: String): Boolean {
        val cameraConfig = ThingIPCSdk.getCameraInstance()?.getCameraConfig(deviceId)
        // A device with no camera config counts as not supporting segmentation.
        return cameraConfig != null && cameraConfig.isSupportVideoSegmentation
    }

    /**
     * 是否是低功耗设备
     * @param devId String
     * @return Boolean
     */
    fun isLowPowerDevice(devId: String): Boolean {
        return ThingIPCSdk.getCameraInstance()?.isLowPowerDevice(devId) ?: false
    }

    /**
     * True only when the queried value is exactly false. A null result, meaning no value was
     * found, gives false, so the device is not treated as sleeping.
     */
    fun isLowPowerDeviceSleeping(devId: String) = DPSettingUtils.queryValueByDPID(devId, "149") == false

    /**
     * 唤醒低功耗设备
     * @param devId String
     */
    fun wakeLowPowerDevice(devId: String) {
        ThingIPCSdk.getDoorbell()?.wirelessWake(devId)
    }

    /**
     * 是否是门铃设备
     * @param devId String
     * @return Boolean
     */
    fun isDoorbell(devId: String): Boolean {
        // Any non-null value for this data point marks the device as a doorbell. Its actual
        // content is not checked.
        return DPSettingUtils.queryValueByDPID(devId, "136") != null
    }

    /**
     * 进入回放，type 为 2 时云录像回放，为 3 时存储卡回放
     */
    fun goPlayback(activity: Activity, devId: String, type: Int) {
        // A rapid second tap returns before any check or navigation happens.
        if (HttpsUtils.isDoubleClick()) return
        // Type 2 goes through the asynchronous cloud check and type 3 through the synchronous card
        // check. Any other type opens nothing.
        if (type == 2) {
            isSupportCloud(activity, devId) {
                if (it) {
                    TuyaPlaybackActivity.start(activity, devId, type)
                }
            }
        }
        if (type == 3 && isSupportCardPlayBack(devId)) {
            TuyaPlaybackActivity.start(activity, devId, type)
        }
    }

    /**
     * 打开消息：两分钟内的消息直接查看图片，否则优先云录像回放，其次存储卡回放
     */
    fun openMsg(activity: Activity, devId: String, startTime: Long, picUrl: String?, title: String?) {
        if (HttpsUtils.isDoubleClick()) return
        // The window is 1000 * 60 * 2 = 120000 ms. For example, an event 90000 ms old shows its
        // picture directly, while one 150000 ms old goes on to the cloud and card record checks.
        if (System.currentTimeMillis() - startTime < 1000 * 60 * 2) {
            goPhoto(activity, devId, picUrl, title)
            return
        }
        // Each message builds its own cloud camera, and queryCloudRecord uses it for both the
        // service check and the time-line query.
        val cloudCamera = ThingIPCSdk.getCloud().createCloudCamera()
        queryCloudRecord(cloudCamera!!, devId, startTime) {
            if (it) {
                TuyaPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
            } else if (isSupportCardPlayBack(devId, true)) {
                // Opens a separate connection for this one query, so no camera in deviceHashMap is
                // used or changed.
                isHasCardRecord(devId, startTime) {
                    if (it)
                        TuyaPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
                    else {
                        goPhoto(activity, devId, picUrl, title)
                    }
                }
            } else {
                goPhoto(activity, devId, picUrl, title)
            }
        }
    }

    /**
     * 打开设备的消息（事件列表）页面
     */
    fun goMessageActivity(
        activity: Context, devId: String, photoUrl: String?, isLowPower: Boolean, title: String?, msgid: String?,
        startTime: Long, tag: String?, deviceType: Int, uuid: String
    ) {
        FragmentEventListActivity.start(activity, devId, deviceType, uuid)
    }

    /**
     * 有图片时查看图片，否则按设备类型进入直播页面
     */
    fun goPhoto(activity: Activity, devId: String, picUrl: String?, title: String?, isLowBattery: Boolean = false) {
        // TextUtils.isEmpty treats null and "" alike, so a missing URL, or a low-battery flag,
        // falls through to the live pages.
        if (!TextUtils.isEmpty(picUrl) && !isLowBattery)
            EventPhotoActivity.start(activity, devId, picUrl, title)
        else
            if (CommonUtils.isBrirolinDevId(devId)) {
                MMKVUtils.getDeviceByIdNew(devId)?.let {
                    // The three-camera check runs before the two-camera check, so a device listing
                    // both opens the shared-channel page. A Brirolin id with no cached device opens
                    // nothing.
                    if (
                        it.deviceAbilities?.contains("cam_count:3") == true ||
                        it.extraDeviceAttributes?.contains("cam_count:3") == true
                    ) {
                        SharedChannelDeviceLiveActivity.launch(activity, devId)
                    } else if (
                        it.deviceAbilities?.contains("cam_count:2") == true ||
                        it.extraDeviceAttributes?.contains("cam_count:2") == true
                    ) {
                        BrirolinDoubleLiveActivity.start(activity,devId, it.isOnline, it.deviceAbilities, it.extraDeviceAttributes, false)
                    } else if (
                        it.deviceAbilities?.contains("2-composed") == true ||
                        it.extraDeviceAttributes?.contains("2-composed") == true
                    ) {
                        BrirolinDoubleMulLiveActivity.start(activity,devId, it.isOnline, it.deviceAbilities, it.extraDeviceAttributes, false)
                    } else if (devId == "6E4BEW37MNMZ") {
                        BrirolinDoubleMulLiveActivity.start(activity,devId, it.isOnline, it.deviceAbilities, it.extraDeviceAttributes, false)
                    }else {
                        BrirolinLiveActivity.start(activity,devId, it.isOnline, it.deviceAbilities, it.extraDeviceAttributes, false)
                    }
                }
            } else {
                // Every id that CommonUtils does not report as Brirolin opens the Tuya live page.
                TuyaPlayLiveActivity.start(activity, devId)
            }
    }


    /**
     * 查询设备是否可以使用云存储服务
     * @param activity Activity
     * @param devId String
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun isSupportCloud(activity: Activity, devId: String, block: (callBack: Boolean) -> Unit) {
        // block is called only on the path that queries the service status. The two toast-only
        // branches never call it, so goPlayback then simply opens nothing.
        if (isSupportCloudStorage(devId)) {
            // The service query and the purchase page are reached only when notAppStoreAccount
            // returns true. The other accounts get the same toast as devices without cloud storage
            // support.
            if (CommonUtils.notAppStoreAccount()) {
                val cameraCloud = ThingIPCSdk.getCloud().createCloudCamera()
                queryCloudServiceStatus(
                    cameraCloud, devId
                ) {
                    if (it)
                        block(true)
                    else {
                        // Before reporting false, the user is sent to the cloud service page for
                        // this device.
                        APPConfig.toastMsg(R.string.device_no_cloud)
                        TuYaUIService.goCloudService(activity, devId)
                        block(false)
                    }
                }
            } else {
                APPConfig.toastMsg(R.string.device_not_support_cloudsrv)
            }
        } else {
            APPConfig.toastMsg(R.string.device_not_support_cloudsrv)
        }
    }

    /**
     * 查询设备是否有云服务
     * @param cloudCamera IThingCloudCamera?
     * @param deviceId String
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun queryCloudServiceStatus(cloudCamera: IThingCloudCamera?, deviceId: String, block: (hasCloudService: Boolean) -> Unit) {
        // With a null cloudCamera the run block is skipped and the callback is never invoked.
        cloudCamera?.run {
            queryCloudServiceStatus(deviceId, object : IThingResultCallback<CloudStatusBean> {
                override fun onSuccess(result: CloudStatusBean) {
                    Log.e("queryCloudServiceStatus", "onSuccess: result.status = ${result.status}")
                    // SERVICE_NO gives false and SERVICE_EXPIRED defers to whether any cloud days
                    // still exist. Every other status, including unknown ones, counts as having
                    // the service.
                    if (result.status == SERVICE_NO) {
                        block(false)
                    } else if (result.status == SERVICE_EXPIRED) {
                        // this@run is the cloud camera, passed to the overload without startTime,
                        // which checks for any recorded day at all.
                        queryCloudHasRecord(this@run, deviceId) {
                            block(it)
                        }
                    } else {
                        block(true)
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    Log.e("queryCloudServiceStatus", "onError: errorCode = $errorCode, errorMessage = $errorMessage")
                    block(false)
                }
            })
        }
    }

    /**
     * 查询设备是否有云录像的日期
     * @param cloudCamera IThingCloudCamera?
     * @param deviceId String
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun queryCloudHasRecord(cloudCamera: IThingCloudCamera?, deviceId: String, block: (hasRecord: Boolean) -> Unit) {
        cloudCamera?.run {
            // Days are requested in the device's default time zone. Any non-empty list gives true,
            // and a null or empty list or an error gives false.
            getCloudDays(deviceId,
                TimeZone.getDefault().id, object :IThingResultCallback<List<CloudDayBean>> {
                override fun onSuccess(result: List<CloudDayBean>?) {
                    if (result != null && !result.isEmpty()) {
                        block(true)
                    } else {
                        block(false)
                    }
                }
                override fun onError(errorCode: String, errorMessage: String) {
                    Log.e(TAG, "onError: errorCode =$errorCode,errorMessage = $errorMessage")
                    block(false)
                }
            })
        }
    }

    /**
     * 是否有云录像
     * @param cloudCamera IThingCloudCamera
     * @param deviceId String
     * @param startTime Long
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    fun queryCloudRecord(cloudCamera: IThingCloudCamera, deviceId: String, startTime: Long, block: (hasRecord: Boolean) -> Unit) {
        // This is a two-step check: service status first, then the time line of startTime's day.
        // The second query runs only if the first one reports a service.
        queryCloudServiceStatus(cloudCamera, deviceId) {
            if (it)
                // The startTime argument selects the private overload, which looks for a clip
                // covering that moment and not just any recorded day.
                queryCloudHasRecord(cloudCamera, deviceId, startTime) {
                    Log.d(TAG, "queryCloudRecord: 是否有云录像：$it")
                    block(it)
                }
            else
                block(false)
        }
    }

    /**
     * 查询云录像
     * @param cloudCamera IThingCloudCamera
     * @param deviceId String
     * @param startTime Long
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit>
     */
    private fun queryCloudHasRecord(cloudCamera: IThingCloudCamera, deviceId: String, startTime: Long, block: (hasRecord: Boolean) -> Unit) {
            val date = Date(startTime)
            // DateTimeUtils gives the bounds of startTime's day in milliseconds, and they are
            // divided by 1000 because getTimeLineInfo takes seconds.
            val start = DateTimeUtils.getStartTime(date) / 1000
            val end = DateTimeUtils.getEndTime(date) / 1000
            // The cloud device is created with the app cache directory before the time-line query
            // is issued on the same camera.
            cloudCamera.createCloudDevice(DemoApplication.application.cacheDir.path, deviceId)
            cloudCamera.getTimeLineInfo(deviceId, start, end, object : IThingResultCallback<List<TimePieceBean>> {
                override fun onSuccess(result: List<TimePieceBean>?) {
                    var hasRecord = false
                    result?.run {
                        forEach {
                            // A piece must strictly contain startTime. For example, a piece from
                            // 600000 to 900000 ms matches an event at 700000, but not one at
                            // exactly 600000 or 900000.
                            if (it.startTimeInMillisecond < startTime && it.endTimeInMillisecond > startTime) {
                                hasRecord = true
                                Log.d(TAG, "queryCloudHasRecord: ,recordStartTime = $" + "${DateTimeUtils.getTimeMillion(it.startTimeInMillisecond)} , endTime = ${it.endTime}")
                            }
                        }
                    }
                    // The callback is called once after the whole list has been scanned, however
                    // many pieces matched. A null list gives false.
                    block(hasRecord)
                }
                override fun onError(errorCode: String, errorMessage: String) {
                    Log.e(TAG, "queryCloudHasRecord onError $date  , $errorMessage")
                    block(false)
                }
            })
    }


    /**
     * 设备是否支持云存储
     * @param deviceId String
     * @return Boolean
     */
    fun isSupportCloudStorage(deviceId: String): Boolean {
        return ThingIPCSdk.getCloud().isSupportCloudStorage(deviceId)
    }

    /**
     * 是否支持存储卡回放
     * @param deviceId String
     * @param fromMsg Boolean 从消息进入时不弹出存储卡提示框
     * @return Boolean
     */
    fun isSupportCardPlayBack(deviceId: String, fromMsg: Boolean = false): Boolean {
        var support = false
        // Only a cached device known to be offline is rejected here. An id with no cached device
        // has a null isOnline, the comparison is false, and the storage card status is checked.
        if (MMKVUtils.getDeviceById(deviceId)?.isOnline == false) {
            APPConfig.toastMsg(R.string.device_ipc_card_playback_error)
        } else {
            val sdStatus = DPSettingUtils.querySDStatus(deviceId)
            // Statuses "1" and "3" are the only ones that allow playback. Other statuses show "5"-
            // or "2"-specific dialogs for non-app-store accounts unless fromMsg is set, and a
            // generic toast otherwise. In every such case the result is false.
            if ("1" == sdStatus || "3" == sdStatus) {
                support = true
            } else if (CommonUtils.notAppStoreAccount()){
                if (!fromMsg) {
                    if ("5" == sdStatus) {
                        DialogUtils.showNoCardDialog()
                    } else if ("2" == sdStatus) {
                        DialogUtils.showCardAbnormalTuyaDialog(deviceId)
                    }
                }
            } else {
                APPConfig.toastMsg(R.string.device_setting_no_card)
            }
        }
        return support
    }

    /**
     * 查询存储卡回放的某一天有哪些片段
     * @param deviceId String
     * @param startTime Long
     */
    fun queryCardRecord(deviceId: String, startTime:Long) {
        // Replaces mCameraP2P on every call, so a later hasReCord queries the device passed here.
        // This instance is not connected here and is not placed in deviceHashMap.
        mCameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
        val calendar = Calendar.getInstance()
        calendar.time = Date(startTime)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from zero, so March reads as 2 and is sent as 3. The day is taken
        // in the default time zone.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        mCameraP2P?.queryRecordTimeSliceByDay(
            year, month, day,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    val timeSliceBean = JSON.parseObject(data, RecordInfoBean::class.java)
                    val items = timeSliceBean.items
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "onFailure: queryRecordByDay $month - $day,errCode =$errCode")
                }
            })
    }

    /**
     * Uses mCameraP2P as left by queryCardRecord. If that field is null, no query is made and
     * block is never called.
     */
    fun hasReCord(startTime: Long, block: (hasRecord: Boolean) -> Unit) {
        val calendar = Calendar.getInstance()
        calendar.time = Date(startTime)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        mCameraP2P?.queryRecordTimeSliceByDay(year, month, day, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                val items = JSON.parseObject(data, RecordInfoBean::class.java).items
                var hasRecord = false
                items.forEach {
                    // Slice times are in seconds, so startTime is divided by 1000 and compared
                    // strictly. For example, 5000500 ms becomes 5000, which falls inside a slice
                    // from 4990 to 5010.
                    if (it.startTime < startTime / 1000 && it.endTime > startTime / 1000) {
                        Log.d("isHasRecord", "onSuccess: startTime = $startTime. start = ${it.startTime}, end = ${it.endTime}")
                        hasRecord = true
                    }
                }
                block(hasRecord)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                block(false)
            }
        })
    }

    private fun isHasCardRecord(deviceId: String, startTime: Long, block: (hasRecord: Boolean) -> Unit) {
        // A fresh P2P instance that is kept out of deviceHashMap, so disconnecting it afterwards
        // leaves cached connections untouched.
        val camera = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
        camera?.run {
            connect(deviceId,object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    Log.d("isHasRecord", "connect  onSuccess ")
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(startTime)
                    val year = calendar[Calendar.YEAR]
                    val month = calendar[Calendar.MONTH] + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    queryRecordTimeSliceByDay(year, month, day, object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            val items = JSON.parseObject(data, RecordInfoBean::class.java).items
                            var hasRecord = false
                            items.forEach {
                                if (it.startTime < startTime / 1000 && it.endTime > startTime / 1000) {
                                    Log.d("isHasRecord", "onSuccess: startTime = $startTime. start = ${it.startTime}, end = ${it.endTime}")
                                    hasRecord = true
                                }
                            }
                            // The card camera is disconnected before the result is delivered, on
                            // both the success and failure paths of the slice query.
                            releaseCardCamera(this@run)
                            block(hasRecord)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            releaseCardCamera(this@run)
                            block(false)
                        }
                    })
                }

                // A failed connection reports false without any retry, unlike connect.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    block(false)
                }

            })
        }
    }

    private fun releaseCardCamera(camera: IThingSmartCameraP2P<Any>) {
        // The disconnect is fire-and-forget, and its outcome is ignored.
        camera.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        })
    }

    /**
     * 是否支持回放下载
     * @param devId String
     * @return Boolean
     */
    fun isSupportPlaybackDownload(devId: String) =
        ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.isSupportPlaybackDownload ?: false

    /**
     * 查询支持的回放倍率
     * @param devId String
     * @return List<Int>
     */
    fun getSupportPlaySpeedList(devId: String): List<Int> {
        // With no camera config the list is empty, so callers see no speeds.
        ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.let {
            return it.supportPlaySpeedList
        }
        return emptyList()
    }


    /**
     * 查询设备信息
     * @param deviceId String
     * @return ThingVideoSplitInfo?
     */
    fun getVideoSplitInfo(deviceId: String): ThingVideoSplitInfo? {
        val cameraConfig = ThingIPCSdk.getCameraInstance()?.getCameraConfig(deviceId)
        // Uses the same condition as isSupportVideoSP, so a non-null result implies that function
        // returns true for the same id.
        return if (cameraConfig != null && cameraConfig.isSupportVideoSegmentation) {
            val cameraVideoSegmentationModel = cameraConfig.cameraVideoSegmentationModel
            Log.d(TAG, "getVideoSplitInfo: videoSplitInfo = $cameraVideoSegmentationModel")
            cameraVideoSegmentationModel
        } else null
    }
}
