/*
 * Fetches an OSS token for a speed test and, on a body status of 200, runs
 * NetworkUtils.testUploadSpeed, reporting its measured kbps as a success.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.OssResponse
import retrofit2.Response

internal class OssTokenSpeedTestHandler(
    private val response: Response<OssResponse>,
    private val block: (Boolean, Int) -> Unit,
) {
    operator fun invoke() {
        if (response.isSuccessful && response.body()?.status == 200) {
            Log.d("NetworkUtils", "getOssTokenForSpeedTest 获取 Token 成功，准备开始 3 秒测速...")
            NetworkUtils.testUploadSpeed(response.body()!!) { kbps ->
                block(true, kbps)
            }
        } else {
            // A non-200 status and an HTTP failure both land here and report zero kbps; msg is
            // null when HTTP failed.
            Log.e("NetworkUtils", "getOssTokenForSpeedTest 失败: ${response.body()?.msg}")
            block(false, 0)
        }
    }
}
