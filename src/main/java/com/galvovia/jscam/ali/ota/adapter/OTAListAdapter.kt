/*
 * Shows OTAListData items as rows of the ota_list_item layout, with each row's icon loaded by
 * Glide and its display name set. Row clicks go to the optional listener. After the base binding,
 * onBindViewHolder hides the underline on the last row only.
 */
package com.galvovia.jscam.ali.ota.adapter

import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.OtaListItemBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.ali.ota.bean.OTAListData

class OTAListAdapter : BaseQuickAdapter<OTAListData, BaseViewHolder>(R.layout.ota_list_item) {
    /**
     * Stays null until a caller sets it; while it is null, row clicks do nothing.
     */
    var listener: OnOTAItemClickListener? = null
    fun setOnItemClickListener(listener: OnOTAItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base adapter binds the row content first; the underline state is then applied on top
        // of it.
        super.onBindViewHolder(holder, position)
        // The last row has no underline; recycled rows get it back
        if (position == itemCount - 1) {
            holder.getView<View>(R.id.view_underline).visibility = View.GONE
        } else {
            holder.getView<View?>(R.id.view_underline)?.visibility = View.VISIBLE
        }
    }
    override fun convert(baseViewHolder: BaseViewHolder, item: OTAListData) {
        val binding = OtaListItemBinding.bind(baseViewHolder.itemView)
        Glide.with(mContext).load(item.deviceIcon).into(binding.ivDeviceIcon)
        binding.tvDeviceName.text =item.deviceDisplayName
        // Every bind replaces the row's click handler, so a recycled view reports the item it now
        // shows.
        baseViewHolder.itemView.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}
