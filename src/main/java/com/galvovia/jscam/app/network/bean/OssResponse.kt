package com.galvovia.jscam.app.network.bean

/**
 * Reply of getOssToken: the {status, msg, data} envelope with the STS credentials of the upload bucket.
 */
data class OssResponse(
    val status: Int,
    val msg: String?,
    val data: OssData?
) {
    data class OssData(
        val endPoint: String?,
        val accessKeyId: String?,
        val accessKeySecret: String?,
        val securityToken: String?,
        val bucket: String?,
        val region: String?
    )
}
