/*
 * Shows one child setting attribute per row with its name, value and icon. Tapping the row runs
 * the item's method, if it has one.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterItemAttributeChildBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LazyChildSettingAdapter : BaseQuickAdapter<LazySettingUI.SettingAttribute, BaseViewHolder>(R.layout.jsc2_adapter_item_attribute_child) {
	override fun convert(baseViewHolder: BaseViewHolder, item: LazySettingUI.SettingAttribute) {
		// The binding is made again from the recycled item view on every bind, so each view field
		// and the click listener are set again for every item.
		val binding = Jsc2AdapterItemAttributeChildBinding.bind(baseViewHolder.itemView)
		binding.ivDisplayName.text = item.displayName
		binding.ivDisplayValue.text = item.displayValue
		binding.ivIcon.setImageResource(item.iconId)
		binding.root.setOnClickListener {
			item.method?.run()
		}

	}
}
