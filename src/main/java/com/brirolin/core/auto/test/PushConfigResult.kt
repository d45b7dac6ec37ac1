package com.brirolin.core.auto.test

/**
 * One diagnosis of the self-test: whether the check passed, the short failure text (empty on a
 * pass) and the full report shown to the tester.
 */
data class PushConfigResult(
    val valid: Boolean,
    val failText: String,
    val message: String
)
