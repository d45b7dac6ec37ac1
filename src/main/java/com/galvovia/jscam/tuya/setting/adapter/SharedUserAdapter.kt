/*
 * Binds each ShareInfoTuya to an item_shared_user row, showing its user account and passing row
 * taps to a single optional listener. Until setOnClickItemListener is called, taps do nothing.
 */
package com.galvovia.jscam.tuya.setting.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemSharedUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.app.network.bean.ShareInfoTuya

class SharedUserAdapter : BaseQuickAdapter<ShareInfoTuya, BaseViewHolder>(R.layout.item_shared_user) {

    private var clickItemListener: OnClickItemListener? = null

    override fun convert(baseViewHolder: BaseViewHolder, item: ShareInfoTuya) {
        // The binding is recreated from the recycled itemView on every convert call, and the click
        // lambda captures this call's item, so a reused row reports the item it currently shows.
        val viewBinding = ItemSharedUserBinding.bind(baseViewHolder.itemView)
        viewBinding.itemUser.tvTitle.text = item.userAccount
        viewBinding.itemUser.setOnClickListener {
            clickItemListener?.onClickItem(item)
        }
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        clickItemListener = listener
    }

    interface OnClickItemListener {
        fun onClickItem(userInfo: ShareInfoTuya)
    }

}
