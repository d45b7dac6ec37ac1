/*
 * The adapter keeps the selected tone id and a preview flag. Both setters rebind every row, and
 * convert reads both to draw the tick and the play icon. Taps go to whichever listener is
 * registered; while one is unset, its taps do nothing.
 */
package com.galvovia.jscam.brirolin.setting.adapter

import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemAlarmToneBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.brirolin.setting.AlarmTone

/**
 * The alarm tones a device can play: the selected one is ticked, a tap on a row chooses it and a
 * tap on its play icon previews it while previews are enabled.
 */
class BrirolinAlarmToneAdapter : BaseQuickAdapter<AlarmTone, BaseViewHolder>(R.layout.item_alarm_tone) {

    private var clickItemListener: OnClickItemListener? = null
    private var playListener: OnPlayListener? = null
    /**
     * Starts at -1, so no row is ticked unless a tone has id -1.
     */
    private var selectedId = -1
    private var playToneEnabled = true

    override fun convert(baseViewHolder: BaseViewHolder, item: AlarmTone) {
        val viewBinding = ItemAlarmToneBinding.bind(baseViewHolder.itemView)
        viewBinding.tvTitle.text = item.content
        // INVISIBLE keeps the tick's space in the row.
        viewBinding.ivSelected.visibility = if (item.id == selectedId) View.VISIBLE else View.INVISIBLE
        viewBinding.ivPlayTone.isEnabled = playToneEnabled
        // A disabled icon is dimmed to 40% opacity.
        viewBinding.ivPlayTone.alpha = if (playToneEnabled) 1.0f else 0.4f
        viewBinding.llContainer.setOnClickListener {
            clickItemListener?.onClickItem(item)
        }
        viewBinding.ivPlayTone.setOnClickListener {
            // The flag is read when the tap happens, not when the row was bound.
            if (playToneEnabled) playListener?.onPlay(item)
        }
    }

    /**
     * Every row is rebound, because the previously ticked row is not tracked.
     */
    fun updateSelectedAlarmTone(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    fun setPlayToneEnabled(enabled: Boolean) {
        playToneEnabled = enabled
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        clickItemListener = listener
    }

    fun setOnPlayListener(listener: OnPlayListener) {
        playListener = listener
    }

    interface OnClickItemListener {
        fun onClickItem(alarmTone: AlarmTone)
    }

    interface OnPlayListener {
        fun onPlay(alarmTone: AlarmTone)
    }
}
