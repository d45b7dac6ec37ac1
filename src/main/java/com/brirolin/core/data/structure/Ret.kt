package com.brirolin.core.data.structure

/**
 * The result of an SDK call that returns no data. Code 0 is success.
 */
data class Ret(
    val success: Boolean,
    val code: Int? = null,
    val message: String = "",
) {
    companion object {
        fun success(): Ret = Ret(true, 0, "success")

        fun error(code: Int, message: String): Ret = Ret(false, code, message)
    }
}
