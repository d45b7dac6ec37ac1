/*
 * Wrapper whose only field is an OTAFirmwareDTO payload.
 */
package com.galvovia.jscam.ali.ota.bean

data class OTAInfoData(
    val otaFirmwareDTO: OTAFirmwareDTO
)
