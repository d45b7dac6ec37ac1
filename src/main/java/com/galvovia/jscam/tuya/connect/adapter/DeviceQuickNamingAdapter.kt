/*
 * Shows quick-naming choices as a single-selection list. The adapter keeps the selected index in
 * selectedPosition. setSelected moves it and redraws the old and new rows, and convert highlights
 * the row whose position matches. A tap first selects the row and then calls the listener. The
 * bean's isSelected flag is never read here, so the selection exists only in the adapter.
 */
package com.galvovia.jscam.tuya.connect.adapter

import android.app.Activity

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemDeviceQuickNamingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt.loadImage
import com.galvovia.jscam.tuya.connect.bean.DeviceQuickNamingBean

class DeviceQuickNamingAdapter(private val activity: Activity ) : BaseQuickAdapter<DeviceQuickNamingBean, BaseViewHolder>
    (R.layout.item_device_quick_naming) {

    private var clickItemListener: OnClickItemListener? = null

    /**
     * -1 means nothing is selected. setSelected does no range check, so getSelectedItem
     * bounds-checks before reading.
     */
    var selectedPosition = -1
        private set

    fun setSelected(position: Int) {
        if (position == selectedPosition) {
            return
        }
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        // Both rows are rebound. For example, moving from 2 to 5 rebinds row 2 without the
        // highlight and row 5 with it.
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(position)
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        clickItemListener = listener
    }

    fun getSelectedItem(): DeviceQuickNamingBean? {
        return if (selectedPosition in 0 until itemCount) {
            getItem(selectedPosition)
        } else {
            null
        }
    }

    override fun convert(holder: BaseViewHolder, item: DeviceQuickNamingBean) {
        var bind = ItemDeviceQuickNamingBinding.bind(holder.itemView)
        // The highlight is tied to an index, not an item, so inserting rows above the selection
        // moves it to a different item.
        val selected = holder.adapterPosition == selectedPosition

        bind.icon.loadImage(item.icon)
        bind.name.text = item.name
        if (selected) {
            bind.itemRoot.setBackgroundResource(R.drawable.bg_device_type_selected)
            bind.name.setTextColor(activity.getColor(R.color.jsc_white))
            bind.icon.setColorFilter(activity.getColor(R.color.jsc_white))
        } else {
            bind.itemRoot.setBackgroundResource(R.drawable.bg_device_type_normal)
            bind.name.setTextColor(activity.getColor(R.color.text_dark))
            bind.icon.clearColorFilter()
        }
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // A position of -1 means the row is no longer bound to an adapter slot, so the tap is
            // ignored.
            if (position < 0) {
                return@setOnClickListener
            }
            setSelected(position)
            clickItemListener?.onItemClick(position, item)
        }
    }

    interface OnClickItemListener {
        fun onItemClick(position: Int, item: DeviceQuickNamingBean)
    }
}
