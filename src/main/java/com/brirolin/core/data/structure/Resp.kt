package com.brirolin.core.data.structure

/**
 * The result of an SDK call: success with data, or an error code and message. Code 0 is success.
 */
data class Resp<T>(
    val success: Boolean,
    val code: Int? = null,
    val message: String = "",
    val data: T? = null,
) {
    companion object {
        fun <T> success(data: T?): Resp<T> = Resp(true, 0, "success", data)

        fun <T> error(code: Int, message: String): Resp<T> = Resp(false, code, message, null)
    }
}
