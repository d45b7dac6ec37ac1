package com.brirolin.core.backend.service.api

/**
 * Where the device service is reached; a setting, pointed at this machine unless configured.
 */
object CoreApiUrl {
    @JvmField
    var TG_HOST: String = System.getProperty("brirolin.service.host") ?: "http://127.0.0.1/"
}
