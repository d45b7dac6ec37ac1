/*
 * Shows each top-level setting group per row as a name and icon. Tapping the row runs the group's
 * method, if it has one.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterItemAttributeParentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LazySettingAdapter : BaseQuickAdapter<LazySettingUI, BaseViewHolder>(R.layout.jsc2_adapter_item_attribute_parent) {
	override fun convert(baseViewHolder: BaseViewHolder, item: LazySettingUI) {
		val binding = Jsc2AdapterItemAttributeParentBinding.bind(baseViewHolder.itemView)
		binding.ivDisplayName.text = item.displayName
		binding.ivIcon.setImageResource(item.iconId)
		// The listener is set again on every bind, so a recycled row runs only the method of the
		// item it now shows.
		binding.root.setOnClickListener {
			item.method?.run()
		}
	}
}
