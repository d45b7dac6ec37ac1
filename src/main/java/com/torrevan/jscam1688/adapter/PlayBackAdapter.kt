/*
 * Lists recorded clips, each with a snapshot and a start time. A selected row is highlighted, and
 * the playing animation appears only when a row is both selected and playing. The flags can be
 * changed in place and take effect once the row is bound again.
 */
package com.torrevan.jscam1688.adapter

import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterRecordBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt.loadImage
import com.torrevan.jscam1688.utils.DateTimeUtils

class PlayBackAdapter : BaseQuickAdapter<PlayBackAdapter.RecordInfo, BaseViewHolder>(
  R.layout.jsc2_adapter_record
) {

  override fun convert(baseViewHolder: BaseViewHolder, recordInfo: RecordInfo) {
    val binding = Jsc2AdapterRecordBinding.bind(baseViewHolder.itemView)
    if (recordInfo.selected) {
      binding.layEvent.setBackgroundResource(R.drawable.action_theme_bg)
      if (recordInfo.isPlayIng) {
        binding.lottieAnimationView.visibility = View.VISIBLE
      } else {
        binding.lottieAnimationView.visibility = View.GONE
      }
    } else {
      binding.layEvent.background = null
      binding.lottieAnimationView.visibility = View.GONE
    }
    binding.ivEvent.loadImage(recordInfo.snapshotUrl)
    // startTime is treated as seconds. Multiplying by 1000L turns it into Long milliseconds, so
    // 3600 becomes 3600000 without any Int overflow for large values.
    binding.tvTime.text = DateTimeUtils.getTodayTime(recordInfo.startTime * 1000L)
  }

  class RecordInfo(
    val snapshotUrl: String,
    val fileName: String,
    val startTime: Int,
    val endTime: Int,
    var selected: Boolean,
    var isPlayIng: Boolean
  )
}
