/*
 * Holds a Gson-mapped order query result with a trade number and a status code, and maps the code
 * to a Chinese message.
 */
package com.torrevan.jscam1688.entity

import com.google.gson.annotations.SerializedName

class OrderState {

    /**
     * 订单编号
     */
    @SerializedName("outTradeNo")
    var outTradeNo: String? = null

    /**
     * status
     * 201:处理中，等待查询后续订单状态
     * 202:成功
     * 203:已退款
     * 404:不存在
     */
    @SerializedName("status")
    var status = 0
    val isSuccess: Boolean
        get() = 202 == status

    /**
     * Any code other than 201, 202, 203 or 404, such as the initial 0, keeps the default 订单异常.
     */
    fun getMessage(): String {
        var des = "订单异常"
        when (status) {
            201 -> des = "订单处理中，请稍后查询"
            202 -> des = "云存储购买成功"
            203 -> des = "订单已退款"
            404 -> des = "订单不存在"
        }
        return des
    }
}
