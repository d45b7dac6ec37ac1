/*
 * Links the reserved-instruction callback to a suspended continuation. It resumes with the
 * (switch, value) pair at most once, by checking and setting the shared resumed flag.
 */
package com.galvovia.jscam.brirolin.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class ReservedResultResumer(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Pair<Boolean, Int>>
) : (Pair<Boolean, Int>) -> Unit {

    override fun invoke(result: Pair<Boolean, Int>) {
        if (!resumed.element) {
            continuation.resume(result)
            resumed.element = true
        }
    }
}
