/*
 * Binds device rows for drag sorting, each with a name and an icon loaded by Glide, and reorders
 * the rows as they are moved.
 */
package com.galvovia.jscam.tuya.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemSortDevicesBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.app.device.GeneralDeviceBean
import java.util.Collections

/**
 * 设备拖动排序
 */
class SortDevicesAdapter : BaseQuickAdapter<GeneralDeviceBean, BaseViewHolder>(
    R.layout.item_sort_devices
) {
    override fun convert(baseViewHolder: BaseViewHolder, item: GeneralDeviceBean) {
        val binding = ItemSortDevicesBinding.bind(baseViewHolder.itemView)
        binding.tvDeviceName.text = item.name
        Glide.with(baseViewHolder.itemView.context).load(item.iconUrl).into(binding.ivDeviceIcon)
    }

    /**
     * Swaps the two entries and then animates the move; when drags are reported one row at a time,
     * e.g. 2→3 then 3→4, the item is carried down step by step.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(data, fromPosition, toPosition) // 交换 data 中的数据项
        notifyItemMoved(fromPosition, toPosition) // 通知 Adapter 数据项位置发生变化
    }
}
