package com.brirolin.base.toolkit

import java.util.concurrent.Executors

/** Stand-in for the vendor toolkit's thread pool (not served): runs tasks off the main thread. */
object TGThreadPool {
    private val pool = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: Runnable) = pool.execute(task)
}
