/*
 * Each share entry's account is bound to a row. Taps on the row go to the single listener set
 * through setOnClickItemListener, and are ignored while none is set.
 */
package com.galvovia.jscam.brirolin.setting.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemSharedUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.app.network.bean.ShareInfoBrirolin

/**
 * The accounts a brirolin device is shared with; a tap on one reports it to the listener.
 */
class BrirolinSharedUserAdapter : BaseQuickAdapter<ShareInfoBrirolin, BaseViewHolder>(R.layout.item_shared_user) {

    private var clickItemListener: OnClickItemListener? = null

    override fun convert(baseViewHolder: BaseViewHolder, item: ShareInfoBrirolin) {
        val viewBinding = ItemSharedUserBinding.bind(baseViewHolder.itemView)
        // Only the account is shown, but the listener receives the whole entry.
        viewBinding.itemUser.tvTitle.text = item.userAccount
        viewBinding.itemUser.setOnClickListener {
            clickItemListener?.onClickItem(item)
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setOnClickItemListener(listener: OnClickItemListener) {
        clickItemListener = listener
    }

    interface OnClickItemListener {
        fun onClickItem(userInfo: ShareInfoBrirolin)
    }
}
