package com.brirolin.core.auto.test

import com.tg.data.media.StutterStats

/**
 * 单次卡顿测试的数据记录
 */
data class StutterTestRecord(
    /** 测试序号（第几次） */
    val testIndex: Int,
    /** 测试开始时间戳（毫秒） */
    val startTimestamp: Long = 0,
    /** 测试结束时间戳（毫秒） */
    val endTimestamp: Long = 0,
    /** 测试是否成功 */
    val success: Boolean = false,
    /** 失败原因 */
    val errorMessage: String = "",
    /** 唤醒耗时（毫秒） */
    val wakeUpDuration: Long = 0,
    /** 卡顿统计数据 */
    val stutterStats: StutterStats? = null
) {
    /** 测试总耗时（毫秒） */
    val duration: Long
        get() = if (endTimestamp > startTimestamp) endTimestamp - startTimestamp else 0
}
