/*
 * Throttles repeated actions with three independent timestamps. Each check returns true when it is
 * called again within its window of 1000, 900 or 200 ms, and otherwise records the current time
 * and returns false.
 */
package com.galvovia.jscam.tuya.utils

object HttpsUtils {
    private var lastRequestTime: Long = -1
    private var lastDoubleRequestTime: Long = -1
    private var lastClickTime: Long = -1

    // 判断两次请求的间隔是否在1000毫秒内
    fun isDuplicateRequest(): Boolean {
        val time = System.currentTimeMillis()
        // A blocked call leaves the timestamp unchanged, so the window counts from the last
        // allowed call: calls at 0, 800 and 1100 ms return false, true and false.
        if (lastRequestTime != -1L && time - lastRequestTime <= 1000) {
            return true
        }
        lastRequestTime = time
        return false
    }

    // 判断两次请求的间隔是否在900毫秒内
    fun isDoubleRequest(): Boolean {
        val time = System.currentTimeMillis()
        if (lastDoubleRequestTime != -1L && time - lastDoubleRequestTime <= 900) {
            return true
        }
        lastDoubleRequestTime = time
        return false
    }

    fun isDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        if (lastClickTime != -1L && time - lastClickTime <= 200) {
            return true
        }
        lastClickTime = time
        return false
    }
}
