/*
 * Callback interface that delivers a single granted-or-denied result.
 */
package com.torrevan.jscam1688.utils

interface PermissionListener {
    fun requestResult(isGranted: Boolean)
}
