/*
 * Payload of EDPResponse: API address, static links, H5 host and app configuration.
 */
package com.galvovia.jscam.app.network.bean

data class EDPData (
    val api_url: String,// access api
    val static_links: StaticLinks,
    val h5_host: String,
    val app_conf: AppConf
)
