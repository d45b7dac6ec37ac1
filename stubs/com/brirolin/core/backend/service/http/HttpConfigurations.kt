// Stand-in for the vendor SDK's HTTP settings (com.brirolin.core.backend.service.http.HttpConfigurations): the user
// token is the one the app configured through Authentication.
package com.brirolin.core.backend.service.http

import com.brirolin.core.device.manage.DeviceCloud

class HttpConfigurations private constructor() {
    val userToken: String
        get() = DeviceCloud.token ?: ""

    companion object {
        private val instance = HttpConfigurations()

        @JvmStatic
        fun getInstance(): HttpConfigurations = instance
    }
}
