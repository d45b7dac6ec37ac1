/*
 * Binds each AiSearchBean to a list row. It formats the event time and loads the preview picture
 * when a URL is present. It then hands the holder and item to an optional callback for any further
 * binding.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemBrirolinAiHomeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.galvovia.jscam.tuya.network.AiSearchBean

class BrirolinAIHomeAdapter(private val activity: Activity) :
    BaseQuickAdapter<AiSearchBean, BaseViewHolder>(R.layout.item_brirolin_ai_home) {


    private var mCallBack: ItemSelectedCallBack? = null

    override fun convert(baseViewHolder: BaseViewHolder, item: AiSearchBean) {
        val bind = ItemBrirolinAiHomeBinding.bind(baseViewHolder.itemView)
        bind.tvTime.text = DateTimeUtils.getTimeMillion(item.eventTime.toLong())
        item.picUrl?.let {
            GlideExt.loadImage(bind.imagePreview, it)
        }
        // The callback runs after the adapter's own binding, so it can overwrite the time text or
        // the preview. With no callback set, only those two views are bound.
        mCallBack?.convert(baseViewHolder, item)

    }

    /**
     * Replaces any earlier callback. Rows already bound are not re-bound by this call.
     */
    fun setItemSelectedCallBack(callBack: ItemSelectedCallBack) {
        this.mCallBack = callBack;
    }

    interface ItemSelectedCallBack {
        fun convert(holder: BaseViewHolder?, item: AiSearchBean)
    }
}
