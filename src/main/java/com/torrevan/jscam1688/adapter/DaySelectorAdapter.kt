/*
 * Shows one row per DayInfo with the weekday (or a "today" label), the day of month, a card shown
 * only when the day has records, and a selected style. DayInfo can also compute its day's local
 * start and end. The overridden create and bind methods only call super.
 */
package com.torrevan.jscam1688.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterDaySelectBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import java.util.Calendar
import java.util.TimeZone

/**
 * 日期选择列表适配器
 */
class DaySelectorAdapter(
    private val activity: Activity
) :
    BaseQuickAdapter<DaySelectorAdapter.DayInfo, BaseViewHolder>(R.layout.jsc2_adapter_day_select) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * time may be any instant within the day. hasRecord and selected are mutable, so a caller can
     * change them and rebind the row.
     */
    class DayInfo(val time: Long, var hasRecord: Boolean, var selected: Boolean) {
        /**
         * Uses the default time zone. The end keeps the millisecond set to 0 in the start step, so
         * on a day without a DST shift, end equals start plus 86,399,000 ms, which is
         * 23:59:59.000.
         */
        fun getDayStartAndEndTimestamp(): Pair<Long, Long> {

            val calendar = Calendar.getInstance()

            // 设置时间为指定日期的开始
            calendar.timeInMillis = time
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val startTimestamp = calendar.timeInMillis

            // 设置时间为指定日期的结束
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            val endTimestamp = calendar.timeInMillis

            return Pair(startTimestamp, endTimestamp)
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, dayInfo: DayInfo) {
        val binding = Jsc2AdapterDaySelectBinding.bind(baseViewHolder.itemView)

        if (dayInfo.hasRecord) {
            binding.layCardView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the card's space, so rows with and without records keep the same
            // layout.
            binding.layCardView.visibility = View.INVISIBLE
        }

        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = dayInfo.time
        val day =
            calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, activity.resources.configuration.locales.get(0))
        val monthDay = calendar.get(Calendar.DAY_OF_MONTH)
        if (EventWrapper.isSameDay(System.currentTimeMillis(), dayInfo.time)) {
            binding.tvDow.setText(R.string.device_ipc_today)
        } else {
            // The fixed prefix is removed from the long weekday name; names without it are
            // unchanged. A null display name throws here.
            binding.tvDow.text = day!!.replace("星期", "")
        }
        binding.tvDom.text = monthDay.toString()
        // On the first of a month, the month is shown too. Calendar.MONTH is zero-based, so March
        // 1 gives 2 + 1 = 3 and the text "3/1".
        if (monthDay == 1) {
            val month = calendar.get(Calendar.MONTH) + 1
            binding.tvDom.text = "$month/$monthDay"
        }

        // Both branches set the text color and the background, so a recycled row never keeps the
        // other state's style.
        if (dayInfo.selected) {
            binding.tvDom.setTextColor(Color.WHITE)
            binding.tvDom.setBackgroundResource(R.drawable.jsc_day_selector_cp)
        } else {
            binding.tvDom.setTextColor(Color.BLACK)
            binding.tvDom.setBackgroundResource(R.drawable.jsc_day_selector_white)
        }
    }
}
