package com.torrevan.jscam1688.utils

interface PermissionListener {
    fun requestResult(isFlog: Boolean)
}
