/*
 * Shows a device's paid-service entries (cloud playback, VIP, 4G data, AI) with status badges, and
 * sends taps on them to purchase or playback flows. The device id comes from the arguments set by
 * newInstance. Each onResume runs checkStatus, which uses the cached device record to show or hide
 * the 4G entry and then starts two background requests. Their results are posted to the main
 * thread to set each badge's text, background and visibility. The activity is held through a weak
 * reference set in onAttach and cleared in onDetach, and every click handler checks it before
 * acting.
 */
package com.torrevan.jscam1688.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentBrirolinServiceBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.ADUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import java.lang.ref.WeakReference

open class ServiceFragment : BaseFragment() {

    companion object {
        private const val ARG_DEVICE_ID = "devId"
        private const val ARG_DEVICE_TYPE = "type"

        /**
         * Stores only the device id, under ARG_DEVICE_ID; onCreate reads it back into devId.
         */
        fun newInstance(devId: String): ServiceFragment {
            val fragment = ServiceFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 设备id
     */
    private lateinit var devId: String

    /**
     * Weak, so the fragment does not keep the activity alive; it is null before onAttach and after
     * onDetach.
     */
    private var activityWeakReference: WeakReference<Activity>? = null
    /**
     * Lazy, so the layout is inflated on first access, which is mBind.root in onCreateView, after
     * the density conversion there.
     */
    protected open val mBind: FragmentBrirolinServiceBinding by lazy {
        FragmentBrirolinServiceBinding.inflate(layoutInflater)
    }
    private var Status_Close = 1.0
    /**
     * Codes compared with the values in the response maps: 2.0 selects the activated badge, 3.0
     * the overdue text, and anything else the inactive one.
     */
    var Status_Use = 2.0
    var Status_Over_Time = 3.0

    var isOnline = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing id string becomes "", which is then used both for the cache lookup and as
            // the deviceId sent to the server.
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the 4G entry and all four badges are requeried each time the
        // fragment returns to the foreground.
        checkStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activityWeakReference = WeakReference(activity)
    }

    override fun onDetach() {
        super.onDetach()
        activityWeakReference = null
    }

    /**
     * Returns null before attach, after detach, or once the activity has been garbage-collected.
     */
    fun geActivity(): Activity? {
        return activityWeakReference?.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Adjusts the global density before the lazy binding is inflated, so the layout is
        // measured with the converted values.
        if (geActivity() != null) {
            AutoSize.autoConvertDensityOfGlobal(geActivity())
        }
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four handlers follow one pattern. With an activity and no network, they toast and
        // stop. While BrirolinPlayerHelper.isRecordOrIntercom() is true, the tap is ignored.
        // Otherwise they open the flow for devId. With no activity, the network check is skipped,
        // but the action is skipped too.
        mBind.serviceCloud.setOnClickListener {
            geActivity()?.let {
                if (!NetworkStateUtils.isNetAvailable(it)) {
                    APPConfig.toastMsg(R.string.net_error_detail)
                    return@setOnClickListener
                }
            }
            if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                if (geActivity() != null) {
                    ADUtils.checkCloudPlayback(geActivity()!!, devId, true)
                }
            }
        }
        mBind.serviceVip.setOnClickListener {
            geActivity()?.let {
                if (!NetworkStateUtils.isNetAvailable(it)) {
                    APPConfig.toastMsg(R.string.net_error_detail)
                    return@setOnClickListener
                }
            }
            if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                if (geActivity() != null) {
                    // VIP and AI both go through goRechargeBrirolin and differ only in the type
                    // constant passed.
                    NetworkUtils.goRechargeBrirolin(geActivity()!!, devId, NetworkUtils.TYPE_BUY_VIP)
                }
            }
        }
        mBind.service4g.setOnClickListener {
            geActivity()?.let {
                if (!NetworkStateUtils.isNetAvailable(it)) {
                    APPConfig.toastMsg(R.string.net_error_detail)
                    return@setOnClickListener
                }
            }
            if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                if (geActivity() != null) {
                    ADUtils.checkRechargeBrirolin(geActivity()!!, devId)
                }
            }
        }
        mBind.serviceAi.setOnClickListener {
            geActivity()?.let {
                if (!NetworkStateUtils.isNetAvailable(it)) {
                    APPConfig.toastMsg(R.string.net_error_detail)
                    return@setOnClickListener
                }
            }
            if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                if (geActivity() != null) {
                    NetworkUtils.goRechargeBrirolin(geActivity()!!, devId, NetworkUtils.TYPE_BUY_AI)
                }
            }
        }
    }

    /**
     * Reads the cached device record by devId, both for the log and for the 4G decision, then
     * refreshes the status badges from the server.
     */
    private fun checkStatus() {
        Log.d(
            TAG,
            "checkStatus: signal4G = " + MMKVUtils.getDeviceByIdNew(devId)?.signal4G + " ,iccId = " + MMKVUtils.getDeviceByIdNew(
                devId
            )?.iccId
        )
        // TextUtils.isEmpty is true for null as well as "", so an unknown device or one with no
        // signal4G value hides the 4G entry.
        if (TextUtils.isEmpty(MMKVUtils.getDeviceByIdNew(devId)?.signal4G)) {
            mBind.service4g.visibility = View.GONE
        } else {
            mBind.service4g.visibility = View.VISIBLE
        }
        // The two requests run independently and may finish in either order; each one writes only
        // to its own pair of badges.
        checkCloudPlayback()
        checkVipPlayback()
    }

    fun checkCloudPlayback() {
        val data = mapOf("deviceId" to devId)
        val apiService =
            RetrofitServiceBuilder.createJsonService(false)
        // Any exception thrown by the request, such as a network failure, reaches this handler and
        // is only logged. The badges are then left as they were.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> Log.e(TAG, "queryCloudStatus: " + e.message) }) {
            val response = apiService.queryCloudStatus(data)
            if (response.isSuccessful) {
                val jsonString = response.body()
                // A successful response with a null body changes nothing.
                if (jsonString != null) {
                    // The view updates must run on the main thread, not on the IO dispatcher that
                    // the request used.
                    ThreadUtils.runOnUiThread {
                        var map = jsonString?.data
                        Log.e(TAG, "queryCloudStatus: " + map)
                        var mobileDataServiceStatus = map?.get("storageServiceStatus")
                        var storageServiceStatus = map?.get("mobileDataServiceStatus")
                        // Equality is Kotlin ==, so a map value of 3.0 gives order_list_status_1
                        // with service_bg_over, 2.0 gives the activated text with service_bg_open,
                        // and 1.0, null or a missing key give the inactive text with
                        // service_bg_close. A number stored as a non-Double type would not be
                        // equal to these Double codes.
                        if (mobileDataServiceStatus == Status_Over_Time) {
                            mBind.serviceCloudStatus.setText(R.string.order_list_status_1)
                            mBind.serviceCloudStatus.setBackgroundResource(R.drawable.service_bg_over)
                        } else if (mobileDataServiceStatus == Status_Use) {
                            mBind.serviceCloudStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                            mBind.serviceCloudStatus.setBackgroundResource(R.drawable.service_bg_open)
                        } else {
                            mBind.serviceCloudStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                            mBind.serviceCloudStatus.setBackgroundResource(R.drawable.service_bg_close)
                        }
                        if (storageServiceStatus == Status_Over_Time) {
                            mBind.service4gStatus.setText(R.string.order_list_status_1)
                            mBind.service4gStatus.setBackgroundResource(R.drawable.service_bg_over)
                        } else if (storageServiceStatus == Status_Use) {
                            mBind.service4gStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                            mBind.service4gStatus.setBackgroundResource(R.drawable.service_bg_open)
                        } else {
                            mBind.service4gStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                            mBind.service4gStatus.setBackgroundResource(R.drawable.service_bg_close)
                        }
                        // The badges are made visible only here, after a successful response with
                        // a body.
                        mBind.serviceCloudStatus.visibility = View.VISIBLE
                        mBind.service4gStatus.visibility = View.VISIBLE
                    }
                }
            } else {
                // The error body is read only for the log; the views are not touched.
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "queryCloudStatus: errorMessage = " + errorMessage)
            }
        }
    }

    /**
     * Mirrors checkCloudPlayback with queryVipStatus, and fills the VIP and AI badges from
     * vipServiceStatus and aiServiceStatus.
     */
    fun checkVipPlayback() {
        val data = mapOf("deviceId" to devId)
        val apiService =
            RetrofitServiceBuilder.createJsonService(false)
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> Log.e(TAG, "checkVipPlayback: " + e.message) }) {
            val response = apiService.queryVipStatus(data)
            if (response.isSuccessful) {
                val jsonString = response.body()
                if (jsonString != null) {
                    ThreadUtils.runOnUiThread {
                        var map = jsonString?.data
                        Log.e(TAG, "checkVipPlayback: " + map)
                        var vipServiceStatus = map?.get("vipServiceStatus")
                        var aiServiceStatus = map?.get("aiServiceStatus")
                        // The same three-way choice as in checkCloudPlayback: 3.0 shows overdue,
                        // 2.0 shows activated, and any other value, including a missing key, shows
                        // inactive.
                        if (vipServiceStatus == Status_Over_Time) {
                            mBind.serviceVipStatus.setText(R.string.order_list_status_1)
                            mBind.serviceVipStatus.setBackgroundResource(R.drawable.service_bg_over)
                        } else if (vipServiceStatus == Status_Use) {
                            mBind.serviceVipStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                            mBind.serviceVipStatus.setBackgroundResource(R.drawable.service_bg_open)
                        } else {
                            mBind.serviceVipStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                            mBind.serviceVipStatus.setBackgroundResource(R.drawable.service_bg_close)
                        }
                        // The VIP badge is shown before the AI status is evaluated, but both
                        // changes happen in the same main-thread block.
                        mBind.serviceVipStatus.visibility = View.VISIBLE
                        if (aiServiceStatus == Status_Over_Time) {
                            mBind.serviceAiStatus.setText(R.string.order_list_status_1)
                            mBind.serviceAiStatus.setBackgroundResource(R.drawable.service_bg_over)
                        } else if (aiServiceStatus == Status_Use) {
                            mBind.serviceAiStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_activated)
                            mBind.serviceAiStatus.setBackgroundResource(R.drawable.service_bg_open)
                        } else {
                            mBind.serviceAiStatus.setText(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                            mBind.serviceAiStatus.setBackgroundResource(R.drawable.service_bg_close)
                        }
                        mBind.serviceAiStatus.visibility = View.VISIBLE
                    }
                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "queryCloudStatus: errorMessage = " + errorMessage)
            }
        }
    }


}
