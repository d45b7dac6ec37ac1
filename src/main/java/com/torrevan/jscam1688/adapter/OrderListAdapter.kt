/*
 * Binds storage order rows: a plan name chosen from the specification code, the order id, start
 * and end times, and a status label with its color. Each convert call first rebinds the shared
 * mBind field to the current row's view and then writes every field through it.
 */
package com.torrevan.jscam1688.adapter

import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemStorageOrderBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.entity.StorageOrderJSList

class OrderListAdapter :BaseQuickAdapter<StorageOrderJSList.DataDTO.OrderListDTO, BaseViewHolder>(R.layout.item_storage_order){

    companion object{
        /**
         * Display names keyed by specification code. Only codes that are not caught by the string
         * resource branches below are read from here. A code missing from the map yields null,
         * which a TextView shows as empty text.
         */
        val map = mapOf(
            "eventResource_7" to "7天事件包月存储",
            "streamResource_7" to "7天连续包月存储",
            "eventResource_7_year" to "7天事件包年存储",
            "streamResource_7_year" to "7天连续包年存储",
            "streamResource_30" to "30天连续包月存储",
            "eventResource_30" to "30天事件包月存储",
            "eventResource_30_year" to "30天事件包年存储",
            "streamResource_30_year" to "30天连续包年存储"
        )

    }

    /**
     * This holds only the row being bound right now. It is overwritten on every convert call, so
     * it never refers to a particular row once another row has been bound.
     */
    lateinit var mBind : ItemStorageOrderBinding
    override fun convert(helper: BaseViewHolder, item: StorageOrderJSList.DataDTO.OrderListDTO) {
        mBind = ItemStorageOrderBinding.bind(helper.itemView)

        // The four event specifications use string resources; any other code takes its name
        // from map.
        if (item.specification == "eventResource_7"){
            mBind.tvName.setText(R.string.cloud_plan_event_resource_7)
        }else if(item.specification == "eventResource_30"){
            mBind.tvName.setText(R.string.cloud_plan_event_resource_30)
        }else if (item.specification == "eventResource_7_year"){
            mBind.tvName.setText(R.string.cloud_plan_event_resource_year_7)
        }else if(item.specification == "eventResource_30_year"){
            mBind.tvName.setText(R.string.cloud_plan_event_resource_year_30)
        }else{
            mBind.tvName.text = map[item.specification]
        }


        // The start and end times are shown exactly as the strings arrive, without any formatting.
        mBind.tvNo.text = item.orderId
        mBind.tvStart.text = item.startTime
        mBind.tvEnd.text = item.endTime

        Log.d(TAG, "convert: tvState = ${item.status}")


        // Status 0 is the only state shown in the primary color, while 1, 2, 3 and 10 are gray.
        // Any other value leaves tvState's text and color as they already were on the view.
        if (item.status == 0)
        {
            mBind.tvState.setText(R.string.order_list_status_0)
            mBind.tvState.setTextColor(helper.convertView.resources.getColor(R.color.jsc_colorPrimary))
        }else if (item.status == 1){
            mBind.tvState.setText(R.string.order_list_status_1)
            mBind.tvState.setTextColor(helper.convertView.resources.getColor(R.color.text_gray))
        }else if (item.status == 2){
            mBind.tvState.setText(R.string.order_list_status_2)
            mBind.tvState.setTextColor(helper.convertView.resources.getColor(R.color.text_gray))
        }else if(item.status == 3){
            mBind.tvState.setText(R.string.order_list_status_3)
            mBind.tvState.setTextColor(helper.convertView.resources.getColor(R.color.text_gray))
        }else if ( item.status == 10){
            mBind.tvState.setText(R.string.order_list_status_10)
            mBind.tvState.setTextColor(helper.convertView.resources.getColor(R.color.text_gray))
        }

    }
}
