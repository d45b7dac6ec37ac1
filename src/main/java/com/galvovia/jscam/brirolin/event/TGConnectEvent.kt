/*
 * Carries a device id together with its connection Status value.
 */
package com.galvovia.jscam.brirolin.event

import com.brirolin.core.device.facade.Status

data class TGConnectEvent(val deviceId:String, val status: Status)
