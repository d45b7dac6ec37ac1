/*
 * Shows a list of MessageUtils.MessageBrirolin records as cards, each with the time, category
 * name, preview image and event icon, and adds a selection mode with a toggle on each row. Taps
 * and long presses reach the host as adapter positions through optional listeners set with the
 * three setters. In selection mode, a tap on the card or on the toggle flips the record's
 * isSelected flag, calls OnSelectListener and rebinds that row. The selection state is stored on
 * the data items themselves, so the count, the list of selected items and the all-selected check
 * read it straight from data.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemBrirolinMessageNewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.app.view.EventIcon
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.MessageUtils
import me.jessyan.autosize.AutoSize

class BrirolinMessageNewAdapter(
    private val activity: Activity,
) : BaseQuickAdapter<MessageUtils.MessageBrirolin, BaseViewHolder>(R.layout.item_brirolin_message_new) {

    private var longClickMessageListener: OnLongClickMessageListener? = null

    private var clickMessageListener: OnClickMessageListener? = null

    private var selectListener: OnSelectListener? = null

    private var isSelectMode = false

    fun setOnLongClickMessageListener(listener: OnLongClickMessageListener) {
        this.longClickMessageListener = listener
    }

    fun setOnClickMessageListener(listener: OnClickMessageListener) {
        this.clickMessageListener = listener
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.selectListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The AutoSize density is applied before inflation and again after every bind, so item
        // layouts are measured with this activity's adapted density.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(baseViewHolder: BaseViewHolder, message: MessageUtils.MessageBrirolin) {
        val binding = ItemBrirolinMessageNewBinding.bind(baseViewHolder.itemView)
        binding.textTime.text = DateTimeUtils.getTimeMillion(message.time)
        binding.textType.text = message.categoryName
        // For double-player devices the card is made square, with double_player_card_size pixels
        // on each side.
        if (DeviceUtils.isDoublePlayer(message.devId)) {
            val widthHeight =
                activity.resources.getDimensionPixelSize(R.dimen.double_player_card_size)
            val layoutParams = binding.layCardView.layoutParams
            layoutParams.width = widthHeight
            layoutParams.height = widthHeight
            binding.layCardView.layoutParams = layoutParams
        }
        // When there is no picUrl, the view's Glide request is cleared, so a recycled row does not
        // keep showing an earlier item's image.
        message.picUrl?.let { GlideExt.loadImage(binding.imagePreview,it) } ?: Glide.with(binding.imagePreview).clear(binding.imagePreview)
        EventIcon.loadEventIcon(message.categoryLabel, binding.ivIcon)

        // 选择模式相关
        binding.toggleBtn.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        // The checked state comes from the record on every bind, so it survives view recycling.
        binding.toggleBtn.isChecked = message.isSelected
        binding.toggleBtn.setOnClickListener {
            message.isSelected = !message.isSelected
            selectListener?.onSelect(baseViewHolder.adapterPosition)
            // The listener sees the flag already flipped, and the rebind then shows the new
            // checked state.
            notifyItemChanged(baseViewHolder.adapterPosition)
        }

        binding.layMessage.setOnLongClickListener {
            longClickMessageListener?.onLongClickMessage(baseViewHolder.adapterPosition)
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            true
        }
        binding.layMessage.setOnClickListener {
            // In selection mode a tap on the card acts like a tap on the toggle, and the click
            // listener is not called.
            if (isSelectMode) {
                // 点击item时同步toggle状态
                message.isSelected = !message.isSelected
                selectListener?.onSelect(baseViewHolder.adapterPosition)
                notifyItemChanged(baseViewHolder.adapterPosition)
            } else {
                clickMessageListener?.onClickMessage(baseViewHolder.adapterPosition)
            }
        }
    }

    fun showSelect(show: Boolean) {
        isSelectMode = show
        // A full refresh is needed because the toggle's visibility changes on every row.
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int = data.count { it.isSelected }

    fun getSelectedItems(): List<MessageUtils.MessageBrirolin> = data.filter { it.isSelected }

    fun selectAll() {
        // selectAll does nothing outside selection mode, while clearSelection clears the flags in
        // either mode.
        if (!isSelectMode) return
        data.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        data.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /**
     * An empty list gives false rather than the true that all() would give.
     */
    fun isAllSelected(): Boolean = data.isNotEmpty() && data.all { it.isSelected }

    interface OnLongClickMessageListener {
        fun onLongClickMessage(position: Int)
    }
    interface OnClickMessageListener { // 点击事件与toggle事件分开
        fun onClickMessage(position: Int)
    }
    interface OnSelectListener {
        fun onSelect(position: Int)
    }

}
