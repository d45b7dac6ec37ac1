/*
 * Describes one cloud-storage plan offer: its duration, price, codes and display names, plus a
 * mutable selected flag for the chooser. hint2 builds the choose-plan prompt from string
 * resources.
 */
package com.torrevan.jscam1688.entity

import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.utils.APPConfig

class CloudStorage(
    val id: Int = 0,
    val isEvent: Boolean = false,
    // 是否为年度套餐
    val isYear: Boolean = false,
    // 时长多少天
    val dayCount: Int = 31,
    // 价格
    val price: Int = 0,
    // 价格字符串
    val priceStr: String = "",
    // 是否在被选中状态
    var selected: Boolean = false,
    var commodityCode: String = "",
    var specification: String = "",
    // 云存套餐展示名称
    var commodityName: String? = "",
    var nameEn:String? = ""
) {
    val hint2: String
        get() {
            // The region check uses commodityName in China and nameEn elsewhere, joined by spaces
            // between the choose and plan strings; a null name appears as the text null.
            return if (APPConfig.isChina())
                       DemoApplication.application.getString(R.string.cloud_choose) + " " + commodityName + " " + DemoApplication.application.getString(R.string.cloud_plan)
                   else
                       DemoApplication.application.getString(R.string.cloud_choose) + " " + nameEn + " " + DemoApplication.application.getString(R.string.cloud_plan)
        }
}
