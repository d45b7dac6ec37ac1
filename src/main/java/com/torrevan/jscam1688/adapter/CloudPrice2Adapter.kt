/*
 * Binds cloud plan records into cards whose background, text colors and bullet icons follow
 * item.selected. APPConfig.isChina() selects either the title, name and price fields with a "￥"
 * prefix or their En counterparts with a "$" prefix. The old price is struck through on every
 * bind.
 */
package com.torrevan.jscam1688.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.retrofit.api2.rspBody.ProduceRsp
import com.torrevan.jscam1688.utils.APPConfig

class CloudPrice2Adapter: BaseQuickAdapter<ProduceRsp.DataDTO.RecordsDTO,BaseViewHolder>(R.layout.jsc_adapter_cloud_item) {
    override fun convert(helper: BaseViewHolder, item: ProduceRsp.DataDTO.RecordsDTO) {
        // Each bind sets the background, colors and icons for both states, because a recycled
        // holder may still show the other state.
        helper.setBackgroundRes(R.id.ll_bg_cloud,if (item.selected) R.drawable.ic_plan_choose else R.drawable.ic_plan_unchoose)

        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvPriceOld = helper.getView<TextView>(R.id.tv_price_old)

        val tvEvent = helper.getView<TextView>(R.id.tv_event)
        val tvEventStorage = helper.getView<TextView>(R.id.tv_event_storage)
        val imvEvent = helper.getView<ImageView>(R.id.imv_event)
        val imvEventStorage = helper.getView<ImageView>(R.id.imv_event_storage)

        if (APPConfig.isChina()){
            tvName.setText(item.title)

            tvPrice.setText("￥" + item.salePrice)
            tvPriceOld.setText("￥" + item.marketPrice)

            // A name such as "A/B" puts A in the event text and B in the storage text. A name
            // without "/" clears both texts.
            if (item.name != null && item.name.contains("/")){
                // Only the first two parts are used, so "A/B/C" shows A and B and drops C.
                val strings = item.name.split("/")
                tvEvent.setText(strings[0])
                tvEventStorage.setText(strings[1])
            } else {
                tvEvent.setText("")
                tvEventStorage.setText("")
            }
        }else{
            tvName.setText(item.titleEn)
            tvPrice.setText("$" + item.salePriceEn)
            tvPriceOld.setText("$" + item.marketPriceEn)

            // Same split rule as above, applied to the English name.
            if (item.nameEn != null && item.nameEn.contains("/")){
                val strings = item.nameEn.split("/")
                tvEvent.setText(strings[0])
                tvEventStorage.setText(strings[1])
            } else {
                tvEvent.setText("")
                tvEventStorage.setText("")
            }
        }

        val context = tvName.context
        // Selected cards use white for the name, price and both event texts. Unselected cards use
        // black for the name and price and gray for the event texts. The old price keeps its
        // layout color in both states.
        if (item.selected){
            tvName.setTextColor(context.getColor(R.color.jsc_white))
            tvPrice.setTextColor(context.getColor(R.color.jsc_white))

            tvEvent.setTextColor(context.getColor(R.color.jsc_white))
            tvEventStorage.setTextColor(context.getColor(R.color.jsc_white))

            GlideExt.loadImage(imvEvent,R.drawable.ic_round)
            GlideExt.loadImage(imvEventStorage,R.drawable.ic_round)
        }else{
            tvName.setTextColor(context.getColor(R.color.jsc_black))
            tvPrice.setTextColor(context.getColor(R.color.jsc_black))

            tvEvent.setTextColor(context.getColor(R.color.text_gray))
            tvEventStorage.setTextColor(context.getColor(R.color.text_gray))

            GlideExt.loadImage(imvEvent,R.drawable.ic_round_gray)
            GlideExt.loadImage(imvEventStorage,R.drawable.ic_round_gray)
        }
        //设置中画线
        tvPriceOld.getPaint().flags = tvPriceOld.getPaint().flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
