/*
 * Shows a list of MessageTypeSelect entries, each row with its category name and a check mark that
 * is visible only when isSelect is true. The adapter only reads isSelect and sets no listeners or
 * state of its own.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemBrirolinMessageTypeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.jessyan.autosize.AutoSize

class BrirolinMessageTypeAdapter (
    private val activity: Activity
) : BaseQuickAdapter<MessageTypeSelect, BaseViewHolder>(R.layout.item_brirolin_message_type) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The AutoSize density is applied before inflation and after each bind, as in the message
        // adapter.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(baseViewHolder: BaseViewHolder, message: MessageTypeSelect) {
        val binding = ItemBrirolinMessageTypeBinding.bind(baseViewHolder.itemView)
        binding.tvType.text = message.categoryName
        if (message.isSelect) {
            binding.imvChoose.visibility = View.VISIBLE
        } else {
            // GONE removes the check mark's space from the layout, and the next bind sets it again
            // from isSelect.
            binding.imvChoose.visibility =  View.GONE
        }
    }

}
