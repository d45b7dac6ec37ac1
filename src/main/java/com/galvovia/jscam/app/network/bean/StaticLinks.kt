/*
 * Holds a fixed set of link strings, each a non-null field, with separate zh and en variants for
 * the QR-scan and binocular tutorial entries.
 */
package com.galvovia.jscam.app.network.bean

data class StaticLinks(
    val network_config_video_link: String,
    val network_config_video_link_4g: String,
    val app_privacy_link: String,
    val network_test_file_download_url: String,
    val viseecam_netconf_qrscan_zh: String,
    val viseecam_netconf_qrscan_en: String,
    val uihome_netconf_qrscan_zh: String,
    val uihome_netconf_qrscan_en: String,
    val app_binocular_tutorial_zh: String,
    val app_binocular_tutorial_en: String,
    val network_test_post_url: String
)
