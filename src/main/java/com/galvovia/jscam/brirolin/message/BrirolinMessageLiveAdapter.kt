/*
 * Binds MessageBrirolin events as compact cards showing the formatted time and a preview picture.
 * Cards for double-player devices are made square. Tapping a card reports its adapter position to
 * the single optional click listener. The adapter keeps no playing or selection state.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemBrirolinMessageLiveBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.MessageUtils

class BrirolinMessageLiveAdapter(private val activity: Activity) :
    BaseQuickAdapter<MessageUtils.MessageBrirolin, BaseViewHolder>(R.layout.item_brirolin_message_live) {


    private var clickMessageListener: OnClickMessageListener? = null

    fun setOnClickMessageListener(listener: OnClickMessageListener) {
        this.clickMessageListener = listener
    }

    override fun convert(baseViewHolder: BaseViewHolder, message: MessageUtils.MessageBrirolin) {
        val bind = ItemBrirolinMessageLiveBinding.bind(baseViewHolder.itemView)
        bind.tvTime.text = DateTimeUtils.getTimeMillion(message.time)
        if (DeviceUtils.isDoublePlayer(message.devId)) {
            val size = activity.resources.getDimensionPixelSize(R.dimen.double_player_card_size)
            var layoutParams = bind.layCardView.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            bind.layCardView.layoutParams = layoutParams
        }
        // A null picUrl clears the preview through Glide, cancelling any pending load so a reused
        // card does not show an earlier picture.
        message.picUrl?.let {
            GlideExt.loadImage(bind.imagePreview, it)
        } ?: Glide.with(bind.imagePreview).clear(bind.imagePreview)
        // The position is read when the card is tapped, not when it is bound, so it stays current
        // after items above it are inserted or removed.
        bind.layCardView.setOnClickListener {
            clickMessageListener?.onClickMessage(baseViewHolder.adapterPosition)
        }
    }

    interface OnClickMessageListener {
        fun onClickMessage(position: Int)
    }


}
