/*
 * Lists devices for firmware upgrades and opens the upgrade page for a tapped entry. A wait dialog
 * is shown on every onStart and closed by onStop or when initList delivers data; initList also
 * stops the pull-to-refresh spinner and picks one of three mutually exclusive views, the device
 * list, an all-latest notice or a no-device notice, using a device count stored in MMKV. Each show
 * method returns early once the activity is finishing.
 */
package com.galvovia.jscam.ali.ota.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityOtaListBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.tencent.mmkv.MMKV
import com.galvovia.jscam.ali.ota.adapter.OTAListAdapter
import com.galvovia.jscam.ali.ota.adapter.OnOTAItemClickListener
import com.galvovia.jscam.ali.ota.bean.OTAListData

class OTAListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val binding: ActivityOtaListBinding by lazy { ActivityOtaListBinding.inflate(layoutInflater) }

    private val listAdapter: OTAListAdapter by lazy { OTAListAdapter() }

    companion object {

        private const val TAG = "OTAListActivity"

        private const val TOTAL_DEVICE_NUM = "total_device_num"

        //开启本页
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OTAListActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(R.string.ota_devicelist_page_title)
        initView()
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        WaitDialog.show("")
    }

    override fun onStop() {
        super.onStop()
        WaitDialog.dismiss()
    }

    private fun initView() {
        binding.srlDeviceList.setColorSchemeResources(R.color.mine_color_1FC88B)
        binding.srlDeviceList.isNestedScrollingEnabled = false
        //初始化 设备列表
        binding.rvDeviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDeviceList.adapter = listAdapter
    }

    private fun initEvent() {
        binding.srlDeviceList.setOnRefreshListener(this)
        //点击跳转到 OTA 页
        listAdapter.setOnItemClickListener(object : OnOTAItemClickListener {
            override fun onItemClick(item: OTAListData) {
                // Passes the item's status through unchanged; OTAActivity treats 1 as online and
                // leaves its upgrade button inactive otherwise.
                OTAActivity.start(this@OTAListActivity, item.iotId,
                    item.deviceDisplayName, item.deviceStatus)
            }
        })
    }

    /**
     * 初始化列表
     * @param list 数据源
     */
    private fun initList(list: List<OTAListData>) {
        // The stored count, not the list, decides whether any device exists: count 3 with an empty
        // list shows the all-latest notice, while count 0 shows the no-device notice even if the
        // list has entries.
        val totalDeviceNum: Int = MMKV.defaultMMKV().decodeInt(TOTAL_DEVICE_NUM)
        binding.srlDeviceList.isRefreshing = false
        WaitDialog.dismiss()
        if (totalDeviceNum > 0) {
            if (list.isEmpty()) {
                showAllLatestList()
            } else {
                showList(list)
            }
        } else {
            showNoDeviceList()
        }
    }

    /**
     * 展示 设备列表
     * @param infoList List<OTAListData>?
     */
    private fun showList(infoList: List<OTAListData>?) {

        if (isFinishing) {
            return
        }

        // A null list keeps the previous items but still switches to the list view.
        if (infoList != null) {
            // Clearing and notifying before adding makes each call replace the shown items rather
            // than append to them.
            listAdapter.data.clear()
            listAdapter.notifyDataSetChanged()

            listAdapter.addData(infoList)
        }
        Log.d(TAG, "showList: ")
        binding.rvDeviceList.isVisible = true
        binding.llOtaAllLatest.isVisible = false
        binding.llOtaNoDevice.isVisible = false
    }

    /**
     * 展示 全部设备已是最新版本
     */
    private fun showAllLatestList() {

        if (isFinishing) {
            return
        }

        Log.d(TAG, "showAllLatestList: ")
        binding.rvDeviceList.isVisible = false
        binding.llOtaAllLatest.isVisible = true
        binding.llOtaNoDevice.isVisible = false
    }

    /**
     * 展示 无设备
     */
    private fun showNoDeviceList() {

        if (isFinishing) {
            return
        }

        Log.d(TAG, "showNoDeviceList: ")
        binding.rvDeviceList.isVisible = false
        binding.llOtaAllLatest.isVisible = false
        binding.llOtaNoDevice.isVisible = true
    }

    override fun onRefresh() {
        // A pull while finishing is ignored; the spinner itself is stopped when initList runs.
        if (isFinishing) {
            return
        }
    }
}
