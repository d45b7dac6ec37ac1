/*
 * Binds each AiSearchBean row of item_ai_message by passing it to the ItemSelectedCallBack the
 * caller sets. The adapter fills nothing itself, so rows stay blank while no callback is set,
 * including after null is passed.
 */
package com.galvovia.jscam.app.ai

import com.aliyun.iot.demo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.tuya.network.AiSearchBean

/**
 * AI 消息列表，每一项由回调绑定
 */
class AIMessageAdapter : BaseQuickAdapter<AiSearchBean, BaseViewHolder>(R.layout.item_ai_message) {

    private var mCallBack: ItemSelectedCallBack? = null

    override fun convert(holder: BaseViewHolder, item: AiSearchBean) {
        mCallBack?.convert(holder, item)
    }

    fun setItemSelectedCallBack(callBack: ItemSelectedCallBack?) {
        mCallBack = callBack
    }

    interface ItemSelectedCallBack {
        fun convert(holder: BaseViewHolder, item: AiSearchBean)
    }
}
