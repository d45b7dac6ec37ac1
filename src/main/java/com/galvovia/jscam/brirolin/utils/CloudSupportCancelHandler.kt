/*
 * Cancellation hook for a cloud-support query: if no result was delivered yet, it marks the query
 * done and cancels the given job; the cause is ignored.
 */
package com.galvovia.jscam.brirolin.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * 设备云功能查询取消处理
 */
internal class CloudSupportCancelHandler(
    private val isResumed: Ref.BooleanRef,
    private val job: Job
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (!isResumed.element) {
            isResumed.element = true
            job.cancel()
        }
    }
}
