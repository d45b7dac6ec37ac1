/*
 * Lists the IPC devices of one home and lets the user open the cloud views for one of them. On
 * creation the adapter is attached, then the home id is taken from
 * CloudToolHomeActivity.currentHomeId, or from the first home the SDK returns when that id is -1.
 * The id is resolved to a HomeBean from the local cache or, failing that, from an asynchronous
 * detail request. The home's device list is filtered and handed to the adapter. SDK errors are
 * ignored, so a failure leaves the list empty.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.camera.cloudtool.R
import com.calverex.smart.sdk.bean.DeviceBean

class CloudToolSelectDeviceActivity : CloudToolBaseActivity() {

    /**
     * Built with the activity as its Context at construction. It starts empty and is filled only
     * through updateData once home data arrives.
     */
    private val mAdapter = Adapter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_tool_select_device
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }


    private fun initView() {
        val rlDeviceRecyclerView = findViewById<RecyclerView>(R.id.rl_device_list)
        rlDeviceRecyclerView.adapter = mAdapter
    }

    private fun initData() {
        // -1 means no home has been chosen. In that case the first home from queryHomeList is
        // used, and an empty result or an error leaves the list empty.
        val homeId = CloudToolHomeActivity.currentHomeId
        if (homeId != -1L) {
            handleHomeBean(homeId)
        } else {
            ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: MutableList<HomeBean>) {
                    homeBeans.firstOrNull()?.let { handleHomeBean(it.homeId) }
                }

                override fun onError(errorCode: String?, error: String?) = Unit
            })
        }
    }

    private fun handleHomeBean(homeId: Long) {
        // A cached home is used directly. Otherwise the detail is fetched asynchronously and
        // passed to the HomeBean overload, which also accepts a null result.
        val homeBean = ThingHomeSdk.getDataInstance().getHomeBean(homeId)
        if (homeBean != null) {
            handleHomeBean(homeBean)
        } else {
            ThingHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean?) {
                        handleHomeBean(bean)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) = Unit
                })
        }
    }

    private fun handleHomeBean(bean: HomeBean?) {
        // A null bean or a null device list returns early, leaving the adapter's current contents
        // unchanged.
        if (bean == null)
            return
        val deviceList = bean.deviceList ?: return
        // A device is kept only when it is not a hidden infrared sub-device, a camera instance
        // exists and that instance reports it as an IPC device. With no camera instance, every
        // device is dropped.
        mAdapter.updateData(deviceList.filter {
            //过滤不在列表中显示的红外子设备，只保留IPC设备
            if (!deviceFilter(it)) {
                ThingIPCSdk.getCameraInstance()?.run {
                    return@run isIPCDevice(it.devId)
                } ?: false
            } else
                false
        })
    }

    private fun deviceFilter(bean: DeviceBean): Boolean {
        // True means hide the device: it is an infrared sub-device and its gateway's product does
        // not allow such sub-devices in the list.
        return bean.isInfraredSubDev && !isSubDevAttrSupportShow(bean)
    }

    private fun isSubDevAttrSupportShow(devBean: DeviceBean): Boolean {
        val plugin = PluginManager.service(
            IThingDevicePlugin::class.java
        )
        // The gateway is looked up by the device's meshId. An empty meshId, a missing plugin, or
        // an unknown gateway or product all make the result false.
        val gwBean =
            if (TextUtils.isEmpty(devBean.meshId)) null else plugin?.getDataInstance()?.getDeviceBean(
                devBean.meshId
            )
        return if ((gwBean != null) && gwBean.productBean != null && gwBean.productBean.isInfraredSubDevDisplayInList) true else false
    }


    private fun isIPCSubDevice(bean: DeviceBean): Boolean {
        return ThingIPCSdk.getCameraInstance()?.run {
            return@run isIPCDevice(bean.devId) && !TextUtils.isEmpty(bean.parentId)
        } ?: false
    }


    /**
     * Keeps its own copy of the devices, which updateData replaces as a whole.
     */
    class Adapter(private val context: Context) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val dataList = arrayListOf<DeviceBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_cloud_tool_select_device,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.setData(dataList[position])


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun setData(data: DeviceBean) {
                // The name view carries the click handler. Dialog index 0 starts
                // CloudToolCloudActivity with only device_id, and any other index adds
                // view_video_clips = true.
                itemView.findViewById<TextView>(R.id.tv_device_name).run {
                    text = displayName(data, this@Adapter.context)
                    setOnClickListener {
                        showSelectDialog(
                            arrayOf(
                                this@Adapter.context.getString(R.string.ipc_cloud_tool_view_detection_events),
                                this@Adapter.context.getString(R.string.ipc_cloud_tool_view_video_clips)
                            )
                        ) {
                            if (it == 0) {
                                this@Adapter.context.startActivity(Intent(this@Adapter.context, CloudToolCloudActivity::class.java).apply {
                                    putExtra("device_id", data.devId)
                                })
                            } else {
                                this@Adapter.context.startActivity(Intent(this@Adapter.context, CloudToolCloudActivity::class.java).apply {
                                    putExtra("device_id", data.devId)
                                    putExtra("view_video_clips", true)
                                })
                            }

                        }
                    }
                }
            }

            private fun showSelectDialog(
                items: Array<String>,
                onSelected: (index: Int) -> Unit
            ) {
                // Each item reports its position to onSelected, and the Close button only
                // dismisses the dialog.
                AlertDialog.Builder(context).apply {
                    setItems(items) { dialog, which ->
                        onSelected(which)
                    }
                    setNegativeButton("Close") { dialog, _ ->
                        dialog.dismiss()
                    }
                }.create().show()
            }
        }

        /**
         * The list is cleared before adding, so each call fully replaces the items.
         * notifyDataSetChanged then rebinds every row.
         */
        fun updateData(list: List<DeviceBean>) {
            dataList.clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }
}
