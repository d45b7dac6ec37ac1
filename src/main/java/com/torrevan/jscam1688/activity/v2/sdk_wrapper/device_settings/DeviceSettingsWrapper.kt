/*
 * Declares a singleton object with no members, state or behaviour.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings

object DeviceSettingsWrapper {

}
