package com.brirolin.core.backend.service.request

import com.alibaba.fastjson.JSON

/**
 * A reply of the service: code 0 is success, data the JSON body of the result.
 */
data class HttpResponse(val code: Int?, val message: String?, val data: String?) {
    val isSuccess: Boolean
        get() = code == 0

    fun <T> parse(type: Class<T>): T? = data?.let { JSON.parseObject(it, type) }
}
