/*
 * Binds shared device rows with their alias and description.
 */
package com.torrevan.jscam1688.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemAdapterSharedInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.entity.SharedRecord

class SharedRecordAdapter : BaseQuickAdapter<SharedRecord.DataDTO.Device, BaseViewHolder>(R.layout.item_adapter_shared_info) {

    override fun convert(holder: BaseViewHolder, item: SharedRecord.DataDTO.Device) {
        val binding = ItemAdapterSharedInfoBinding.bind(holder.itemView)

        binding.tvIdentityAlias.text = item.identityAlias

        binding.tvDescription.text = item.description

        // Registering the child click sends taps on tv_unbind to the adapter's child-click
        // listener, together with the row position.
        holder.addOnClickListener(R.id.tv_unbind)
    }
}
