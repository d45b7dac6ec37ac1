/*
 * Fills each device-info row with the item's display name and value, as read-only text with no
 * click handling.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterItemDeviceInfoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LazyDeviceInfoAdapter : BaseQuickAdapter<LazySettingUI.Info, BaseViewHolder>(R.layout.jsc2_adapter_item_device_info) {
	override fun convert(baseViewHolder: BaseViewHolder, item: LazySettingUI.Info) {
		// The binding is remade from the recycled view on every bind, so both text fields are set
		// again each time.
		val binding = Jsc2AdapterItemDeviceInfoBinding.bind(baseViewHolder.itemView)
		binding.ivDisplayName.text = item.displayName
		binding.ivDisplayValue.text = item.displayValue
	}

}
