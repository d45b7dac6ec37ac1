/*
 * Shows the fixed list CloudSaleUI.uis, handed to the base adapter at construction, as rows of
 * icon, info text and explanation text.
 */
package com.torrevan.jscam1688.adapter

import com.aliyun.iot.demo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.entity.CloudSaleUI

class CloudSaleAdapter() :
    BaseQuickAdapter<CloudSaleUI, BaseViewHolder>(R.layout.jsc_adapter_cloud_sale_ui_item, CloudSaleUI.uis) {

    override fun convert(helper: BaseViewHolder, item: CloudSaleUI?) {
        // A null item throws here.
        helper.setImageResource(R.id.iv_ic, item!!.ids)
        helper.setText(R.id.tv_info, item.info)
        helper.setText(R.id.tv_explain, item.explain)
    }

}
