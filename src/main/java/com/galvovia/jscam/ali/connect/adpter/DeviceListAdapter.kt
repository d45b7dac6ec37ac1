package com.galvovia.jscam.ali.connect.adpter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.LayoutRecyclerItemBinding
import com.bhm.ble.device.BleDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt.loadImage

/** The Bluetooth cameras found by a scan, one row each; the connect button is a child click. */
class DeviceListAdapter(data: MutableList<BleDevice>) :
    BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.layout_recycler_item, data) {

    override fun convert(holder: BaseViewHolder, item: BleDevice) {
        val bind = LayoutRecyclerItemBinding.bind(holder.itemView)
        bind.ivRssi.loadImage(R.drawable.ic_webcam)
        bind.tvName.text = item.deviceName ?: ""
        holder.addOnClickListener(R.id.btnConnect)
    }
}
