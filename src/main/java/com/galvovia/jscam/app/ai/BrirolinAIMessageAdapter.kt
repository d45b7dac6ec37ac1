/*
 * Binds each AiSearchBean row of item_brirolin_ai_message through the caller's
 * ItemSelectedCallBack. Rows stay unfilled until setItemSelectedCallBack is called.
 */
package com.galvovia.jscam.app.ai

import com.aliyun.iot.demo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.tuya.network.AiSearchBean

/**
 * AI 消息列表，每一项由回调绑定
 */
class BrirolinAIMessageAdapter : BaseQuickAdapter<AiSearchBean, BaseViewHolder>(R.layout.item_brirolin_ai_message) {

    private var mCallBack: ItemSelectedCallBack? = null

    override fun convert(holder: BaseViewHolder, item: AiSearchBean) {
        mCallBack?.convert(holder, item)
    }

    fun setItemSelectedCallBack(callBack: ItemSelectedCallBack) {
        mCallBack = callBack
    }

    interface ItemSelectedCallBack {
        /**
         * The holder is declared nullable, but convert above always passes a non-null holder.
         */
        fun convert(holder: BaseViewHolder?, item: AiSearchBean)
    }

}
