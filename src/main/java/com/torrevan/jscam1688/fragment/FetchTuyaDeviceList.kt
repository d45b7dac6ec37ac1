/*
 * Passes through DeviceListUtils' Tuya device list fetch, returning its result unchanged.
 */
package com.torrevan.jscam1688.fragment

import com.galvovia.jscam.app.utils.DeviceListUtils

/**
 * 获取涂鸦设备列表
 * @return 设备列表结果
 */
suspend fun fetchTuyaDeviceList(): DeviceListUtils.DeviceFetchResult {
    return DeviceListUtils.getDeviceListTuya()
}
