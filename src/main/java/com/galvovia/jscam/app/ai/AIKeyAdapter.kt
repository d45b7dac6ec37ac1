/*
 * Shows AiKey tags as "keyword(total)" and highlights the tag at clickPosi with its own background
 * and text colour. The selection is set through setSelectedPos or the selectedPos property, whose
 * setter calls it. Neither refreshes the list, so the caller must notify the adapter before the
 * highlight moves.
 */
package com.galvovia.jscam.app.ai

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemKeyBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calverex.smart.homepage.getAppResource
import com.galvovia.jscam.tuya.network.AiKey

/**
 * 关键词标签列表
 */
class AIKeyAdapter : BaseQuickAdapter<AiKey, BaseViewHolder>(R.layout.item_key) {

    /**
     * -1 means no tag is selected, since no adapter position equals it.
     */
    var clickPosi = -1

    /** The selected position, also set as a property (BrirolinEventListAIActivity). */
    var selectedPos: Int
        get() = clickPosi
        /**
         * The JVM name keeps this setter from clashing with setSelectedPos, since both would
         * compile to setSelectedPos(int).
         */
        @JvmName("assignSelectedPos") set(pos) = setSelectedPos(pos)

    /**
     * 设置选中的item
     */
    fun setSelectedPos(pos: Int) {
        clickPosi = pos
    }

    override fun convert(baseViewHolder: BaseViewHolder, key: AiKey) {
        val binding = ItemKeyBinding.bind(baseViewHolder.itemView)
        // For keyword "cat" with total 5 the tag reads "cat(5)".
        binding.textKey.text = key.keyword + "(" + key.total + ")"
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val binding = ItemKeyBinding.bind(holder.itemView)
        if (position == clickPosi) {
            binding.textKey.background = DemoApplication.application.resources.getDrawable(R.drawable.ai_search_bg2)
            binding.textKey.setTextColor(getAppResource().getColor(R.color.jsc_white))
        } else {
            binding.textKey.background = DemoApplication.application.resources.getDrawable(R.drawable.ai_search_bg1)
            binding.textKey.setTextColor(getAppResource().getColor(R.color.text_dark))
        }

    }

}
