/*
 * Carries a device id and whether that device is in privacy mode.
 */
package com.galvovia.jscam.brirolin.event

data class PrivacyEvent(val devId: String, val isPrivacy:Boolean)
