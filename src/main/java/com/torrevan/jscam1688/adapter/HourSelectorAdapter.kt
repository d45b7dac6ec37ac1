/*
 * Shows hour slots with a label, a record marker and a highlighted look when selected. The flags
 * in HourInfo can be changed in place, and a row shows the change only once it is bound again.
 */
package com.torrevan.jscam1688.adapter

import android.graphics.Color
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterHourSelectBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HourSelectorAdapter : BaseQuickAdapter<HourSelectorAdapter.HourInfo, BaseViewHolder>(
  R.layout.jsc2_adapter_hour_select
) {

  override fun convert(baseViewHolder: BaseViewHolder, hourInfo: HourInfo) {
    val binding = Jsc2AdapterHourSelectBinding.bind(baseViewHolder.itemView)
    if (hourInfo.hasRecord) {
      binding.flagOfEvent.visibility = View.VISIBLE
    } else {
      // INVISIBLE keeps the marker's space, so the row layout does not shift between hours with
      // and without records.
      binding.flagOfEvent.visibility = View.INVISIBLE
    }
    binding.tvHour.text = hourInfo.showText
    if (hourInfo.selected) {
      binding.tvHour.setTextColor(Color.WHITE)
      binding.layHour.setBackgroundResource(com.atmshang.xjkk.R.drawable.login)
    } else {
      binding.tvHour.setTextColor(Color.BLACK)
      binding.layHour.background = null
    }
  }

  class HourInfo(
    val showText: String,
    val startTime: Long,
    val endTime: Long,
    var hasRecord: Boolean,
    var selected: Boolean
  )
}
