/*
 * Binds MessageBrirolin events to list rows using two flags stored on the items themselves.
 * isPlaying marks the event being played, and isSelected is used in a select mode switched by
 * showSelect. A row click either toggles selection or reports the position to the click listener
 * and moves the playing mark. The counting and bulk-selection helpers read and write those same
 * flags on data.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemBrirolinMessageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.view.EventIcon
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.MessageUtils
import me.jessyan.autosize.AutoSize

class BrirolinMessageAdapter(private val activity: Activity) :
    BaseQuickAdapter<MessageUtils.MessageBrirolin, BaseViewHolder>(R.layout.item_brirolin_message) {


    private var clickMessageListener: OnClickMessageListener? = null
    private var longClickMessageListener: OnLongClickMessageListener? = null
    private var selectListener: OnSelectListener? = null
    /**
     * When true, rows show the toggle box and a row click toggles selection instead of playing. It
     * changes only through showSelect.
     */
    private var isSelectMode: Boolean = false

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
        // Applies the AutoSize density conversion to the activity before the row is inflated, so
        // row dimensions use the adapted density.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Re-applied after binding, so layout done later in this pass also sees the adapted
        // density.
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(baseViewHolder: BaseViewHolder, message: MessageUtils.MessageBrirolin) {
        val bind = ItemBrirolinMessageBinding.bind(baseViewHolder.itemView)
        bind.textTime.text = DateTimeUtils.getTimeMillion(message.time)
        bind.textType.text = message.categoryName
        // Double-player devices get a square card, double_player_card_size pixels on each side.
        if (DeviceUtils.isDoublePlayer(message.devId)) {
            val size = activity.resources.getDimensionPixelSize(R.dimen.double_player_card_size)
            var layoutParams = bind.layCardView.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            bind.layCardView.layoutParams = layoutParams
        }
        // A missing picUrl clears the preview through Glide, which also cancels a pending load, so
        // a reused row does not show the previous event's picture.
        message.picUrl?.let {
            GlideExt.loadImage(bind.imagePreview, it)
        } ?: Glide.with(bind.imagePreview).clear(bind.imagePreview)
        EventIcon.loadEventIcon(message.categoryLabel, bind.icIcon)
        // The go-AI entry is shown only for events whose isOpenAI is false.
        if (message.isOpenAI) {
            bind.layGoAI.visibility = View.GONE
        } else {
            bind.layGoAI.visibility = View.VISIBLE
        }
        // With no network a toast is shown. With a network, the recharge page opens only when
        // BrirolinPlayerHelper reports no recording or intercom in progress; otherwise the tap
        // does nothing.
        bind.layGoAI.setOnClickListener {
            if (!NetworkStateUtils.isNetAvailable(activity)) {
                APPConfig.toastMsg(R.string.net_error_detail)
            } else {
                if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                    NetworkUtils.goRechargeBrirolin(activity,message.devId, NetworkUtils.TYPE_BUY_AI)
                }
            }
        }
        // The playing row gets the highlighted border and the playing label; every other row gets
        // the plain background.
        if (message.isPlaying) {
            bind.layMessage.setBackgroundResource(R.drawable.bg_primary_line_corner_8)
            bind.tvPlaying.visibility = View.VISIBLE
        } else {
            bind.layMessage.setBackgroundResource(R.drawable.ripple_bg_white_conner)
            bind.tvPlaying.visibility = View.GONE
        }
        bind.toggleBtn.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        bind.toggleBtn.isChecked = message.isSelected

        // Flips the item's own flag, reports the position and redraws only this row. The checkbox
        // state is then taken from isSelected on rebind.
        bind.toggleBtn.setOnClickListener {
            message.isSelected = !message.isSelected
            selectListener?.onSelect(baseViewHolder.adapterPosition)
            notifyItemChanged(baseViewHolder.adapterPosition)
        }
        bind.layMessage.setOnLongClickListener {
            longClickMessageListener?.onLongClickMessage(baseViewHolder.adapterPosition)
            // Returning true consumes the long press, so the row's click listener is not also
            // fired.
            return@setOnLongClickListener true
        }
        bind.layMessage.setOnClickListener {
            if (isSelectMode) {
                // 勾选模式下点击事件去实现勾选的功能
                message.isSelected = !message.isSelected
                selectListener?.onSelect(baseViewHolder.adapterPosition)
                notifyItemChanged(baseViewHolder.adapterPosition)
            } else {
                // The listener is called before the playing flags move, so at that moment it still
                // sees the old isPlaying values.
                clickMessageListener?.onClickMessage(baseViewHolder.adapterPosition)
                // Clears isPlaying on every item before marking this one, so at most one row shows
                // as playing. All rows are redrawn because the position of the previous playing
                // row is not tracked.
                for (brirolin in data) {
                    brirolin.isPlaying = false
                }
                message.isPlaying = true
                notifyDataSetChanged()
            }
        }
    }

    interface OnClickMessageListener {
        fun onClickMessage(position: Int)
    }

    interface OnLongClickMessageListener {
        fun onLongClickMessage(position: Int)
    }

    interface OnSelectListener {
        fun onSelect(position: Int)
    }

    // 显示勾选框（外部调用）
    fun showSelect(show: Boolean) {
        // Redraws every row so each toggle box appears or hides. Selections already made are kept.
        isSelectMode = show
        notifyDataSetChanged()
    }

    /**
     * Selection lives only in the items' isSelected flags, so removing items from data also
     * removes them from this count.
     */
    fun getSelectedCount(): Int = data.count { it.isSelected }


    // 获取选中的数据
    fun getSelectedItems(): List<MessageUtils.MessageBrirolin> = data.filter { it.isSelected }

    // 设置全选状态
    fun selectAll() {
        // Does nothing outside select mode.
        if (isSelectMode) {
            data.forEach { it.isSelected = true }
            notifyDataSetChanged()
        }
    }

    // 清除所有选中
    fun clearSelection() {
        // Works in either mode and redraws all rows.
        data.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    // 检查是否全部选中
    fun isAllSelected(): Boolean = data.isNotEmpty() && data.all { it.isSelected }


}
