// Stand-in for the vendor SDK's reader of a binding configuration (com.brirolin.feature.binding.prepare): the lines
// DeviceBindingConfiguration writes are bind token, Wi-Fi name, Wi-Fi password and user id.
package com.brirolin.feature.binding.prepare

object DeviceBindingConfigurationParser {

    private fun field(configuration: String, index: Int): String = configuration.lines().getOrNull(index) ?: ""

    @JvmStatic
    fun bindToken(configuration: String): String = field(configuration, 0)

    @JvmStatic
    fun bindWiFiName(configuration: String): String = field(configuration, 1)

    @JvmStatic
    fun bindWiFiPassword(configuration: String): String = field(configuration, 2)

    @JvmStatic
    fun bindUserId(configuration: String): String = field(configuration, 3).ifEmpty { "0" }
}
