/*
 * Shows the device list from MMKVUtils.getMyDeviceList() in a RecyclerView backed by
 * SortDevicesAdapter, and on confirm sends the adapter's current order to the home SDK. Row touch
 * gestures go through an ItemTouchHelper whose callback is given the adapter, so any reordering
 * ends up in the adapter data that sortDevices reads. The confirm click runs sortDevices and then
 * finishes the activity at once, so the SDK result only reaches the log.
 */
package com.galvovia.jscam.tuya.device

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivitySortDevicesBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.MyItemTouchHelperCallback
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.adapter.SortDevicesAdapter

class SortDevicesActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate; initView and
     * initEvent run after that and rely on the attached views.
     */
    private val mBind by lazy { ActivitySortDevicesBinding.inflate(layoutInflater) }
    private val sortDevicesAdapter by lazy { SortDevicesAdapter() }

    companion object {
        private const val TAG = "SortDeviceActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SortDevicesActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val utils = StatusBarUtils(this)
        utils.setColor(R.color.jsc_oa_background)
        utils.setTextColor(mActivity, false)
        // VANILLA_ICE_CREAM is API 35; older releases skip the extra padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Keep the content clear of the status bar
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        initView()
        initEvent()
    }

    private fun initView() {
        mBind.rvSortDevices.layoutManager = LinearLayoutManager(mActivity)
        mBind.rvSortDevices.adapter = sortDevicesAdapter
        // The adapter starts from this stored list rather than a fresh SDK query, and the user
        // rearranges from this order.
        val deviceListCache = MMKVUtils.getMyDeviceList()
        sortDevicesAdapter.setNewData(deviceListCache)
        val callback = MyItemTouchHelperCallback(sortDevicesAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(mBind.rvSortDevices)
    }

    private fun initEvent() {
        mBind.btnConfirm.setOnClickListener {
            sortDevices()
            // finish does not wait for the asynchronous sortDevInHome callback, so a failure is
            // only logged.
            finish()
        }
    }

    /**
     * Saves the adapter's device order to the current home
     */
    private fun sortDevices() {
        val dataList = sortDevicesAdapter.data
        val sortList = mutableListOf<DeviceAndGroupInHomeBean>()
        // One bean per device in adapter order; list position is the only ordering sent, e.g.
        // devices A, C, B after dragging give beans with bizId A, C, B, each typed DEVICE.
        for (deviceBean in dataList) {
            val bean = DeviceAndGroupInHomeBean()
            bean.bizId = deviceBean.devId
            bean.bizType = BizParentTypeEnum.DEVICE.type
            sortList.add(bean)
        }
        val currentHomeId = MMKVUtils.getCurrentHomeId()
        val homeInstance = ThingHomeSdk.newHomeInstance(currentHomeId)
        homeInstance.sortDevInHome(currentHomeId.toString(), sortList, object : IResultCallback {
            override fun onSuccess() {
                Log.d(TAG, "onSuccess: ")
            }

            override fun onError(code: String?, error: String?) {
                Log.d(TAG, "onError: error = $error")
            }
        })
    }
}
