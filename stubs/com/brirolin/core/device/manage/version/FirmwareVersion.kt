// Stand-in for the vendor SDK's firmware versions of a device (com.brirolin.core.device.manage.version).
package com.brirolin.core.device.manage.version

data class FirmwareVersion(val current: Version?, val available: Version?) {
    data class Version(val version: String?)
}
