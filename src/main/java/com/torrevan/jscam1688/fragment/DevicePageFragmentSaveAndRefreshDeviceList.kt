/*
 * Extension on DevicePageFragment that looks up camera types for new device ids and writes them
 * onto the matching beans. It then saves and refreshes the four device lists, on both success and
 * failure.
 */
package com.torrevan.jscam1688.fragment

import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.network.NetworkUtils

/**
 * 查询设备类型并保存刷新设备列表
 */
suspend fun DevicePageFragment.querySaveAndRefreshDeviceList(newIds: Set<String>,
                                                             allNew: List<GeneralDeviceBean>,
                                                             brirolinMyDeviceList: List<GeneralDeviceBean>,
                                                             brirolinSharedDeviceList: List<GeneralDeviceBean>,
                                                             tuyaMyDeviceList: List<GeneralDeviceBean>,
                                                             tuyaSharedDeviceList: List<GeneralDeviceBean>
) {
    NetworkUtils.queryDeviceType(newIds.toList()) { success, typeMap, msg ->
        isQueryingDeviceType = false
        if (success && typeMap != null) {
            hasQueriedDeviceTypeThisLaunch = true
            // Only devices whose id is present in the returned map get a new type; the others keep
            // their current cameraDeviceType.
            allNew.forEach { device ->
                typeMap[device.devId]?.let { device.cameraDeviceType = it }
            }
        }

        // Runs outside the success check, so the lists are still saved and shown after a failed
        // query, just without updated types.
        doSaveAndRefresh(brirolinMyDeviceList, brirolinSharedDeviceList, tuyaMyDeviceList, tuyaSharedDeviceList)
    }
}
