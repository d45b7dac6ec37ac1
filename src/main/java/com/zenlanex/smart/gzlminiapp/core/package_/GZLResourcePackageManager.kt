/*
 * Decides whether a mini app's resource package must be downloaded before entry, using the state
 * held in a CheckBuilder. download takes the preview path when previewMiniAppInfo is set and the
 * release path otherwise. Each path returns the result of downloadMiniAppPackage when a download
 * is needed and a plain successful GZLCheckResult(true) when it is not, including when miniApp is
 * null. The preview path compares a stored random number and checks whether the config exists,
 * while the release path depends on the local package status code.
 */
package com.zenlanex.smart.gzlminiapp.core.package_

import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil

/**
 *   Describe: 小程序资源包的校验器。
 */
class GZLResourcePackageManager(private val checkBuilder: BaseEntranceCheck.CheckBuilder) {
    /**
     * Created on the first status query or download and then reused for the rest of this
     * instance's calls.
     */
    private val gzlMiniAppPackage: GZLMiniAppPackage by lazy { GZLMiniAppPackage() }

    private fun isPreview(): Boolean {
        return checkBuilder.previewMiniAppInfo != null
    }

    fun download(): GZLCheckResult<MiniAppInfo> {
        return if (isPreview()) {
            previewDownload()
        } else {
            releaseDownload()
        }
    }

    /**
     * 1、不是当前正在预览或者调式的版本，需要下载资源包并安装
     * 2、本地包所使用的MiniAppInfo不是当前预览的版本，需要覆盖本地包的MiniAppInfo
     */
    private fun previewDownload(): GZLCheckResult<MiniAppInfo> {
        val miniApp = checkBuilder.miniApp
        if (miniApp != null) {
            // The !! holds because download only routes here when previewMiniAppInfo is non-null.
            if (isNeedUpdateMiniAppPreviewOrDevelop(checkBuilder.previewMiniAppInfo!!)) {
                // 非预览同一个版本，需要进行下载
                return gzlMiniAppPackage.downloadMiniAppPackage(
                    miniApp,
                    checkBuilder.previewMiniAppInfo,
                    checkBuilder.specificMiniAppVersion,
                    false,
                )
            } else {
                // 最新包，但是本地环境的MiniAppInfo 不是最新的版本，覆盖MiniAppInfo
                checkBuilder.miniApp?.miniAppInfo = checkBuilder.previewMiniAppInfo
            }
        }
        // When no download is needed, the builder's miniApp now carries the preview info, so later
        // checks see the previewed version.
        return GZLCheckResult(true)
    }

    private fun releaseDownload(): GZLCheckResult<MiniAppInfo> {
        if (checkBuilder.miniApp != null) {
            val localMiniAppStatus = gzlMiniAppPackage.getLocalMiniAppStatus(
                checkBuilder.miniApp,
                checkBuilder.specificMiniAppVersion,
            )
            // Any status other than 2 triggers a download, and the fourth argument is true only
            // when the status is 1. When the status is 2, a download is still forced if channelId
            // is non-empty and isIgnoreAiPtChannelCache is true; in that case the fourth argument
            // is always false.
            if (localMiniAppStatus != 2) {
                // 本地包状态不为2时需要下载
                return gzlMiniAppPackage.downloadMiniAppPackage(
                    checkBuilder.miniApp,
                    null,
                    checkBuilder.specificMiniAppVersion,
                    1 == localMiniAppStatus,
                )
            } else if (!TextUtils.isEmpty(checkBuilder.miniApp?.channelId) && checkBuilder.miniApp != null && checkBuilder.miniApp?.isIgnoreAiPtChannelCache == true) {
                // 如果是aipt预览，一定要下载
                return gzlMiniAppPackage.downloadMiniAppPackage(
                    checkBuilder.miniApp,
                    null,
                    checkBuilder.specificMiniAppVersion,
                    1 == localMiniAppStatus,
                )
            }
        }
        // Also returned when miniApp is null, so a missing app is not reported as a failure here.
        return GZLCheckResult(true)
    }

    /**
     * 本地配置是否需要被替换，主要是aipt，必须需要远程下载
     */
    private fun isNeedUpdateMiniAppPreviewOrDevelop(previewMiniAppInfo: MiniAppInfo): Boolean {
        // aipt 预览，必须下载
        if (!TextUtils.isEmpty(checkBuilder.miniApp?.channelId) && checkBuilder.miniApp != null && checkBuilder.miniApp?.isIgnoreAiPtChannelCache == true) {
            // This is the same forced-download condition as in releaseDownload, and it skips the
            // random-number check.
            return true
        }

        var result = false
        // aipt 正常预览或者调试，判断随机数
        val checkMiniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(previewMiniAppInfo)
        // Stored preview info is looked up by program id, channel id and the version type derived
        // from the incoming info.
        val localConfig = MiniAppPreviewUtil.getMiniAppInfo(
            previewMiniAppInfo.miniProgramId,
            previewMiniAppInfo.channelId,
            checkMiniAppVersionType,
        )
        // Any true result below stands, and a false result is still overridden to true if
        // GZLMiniAppConfigManager has no config for this info.
        if (localConfig != null) {
            val localRandomNumber = localConfig.checkInfoVO?.randomNumber
            // Replacement is skipped only when the local number is non-empty and equal to the
            // incoming one. For example, local "x" and incoming "x" give false, while a null or
            // empty local number gives true even if the incoming number is also empty.
            if (!TextUtils.isEmpty(localRandomNumber) && TextUtils.equals(
                    localRandomNumber,
                    previewMiniAppInfo.checkInfoVO?.randomNumber,
                )
            ) {
                // 测试数一致，不需对app进行替换
                result = false
            } else {
                // 测试数和之前不一致，需要强制进行更新
                result = true
            }
        } else {
            // 没有测试数，需要下载小程序
            result = true
        }
        // 如果配置文件不存在，也需要进行下载
        return result || !GZLMiniAppConfigManager.isExistConfig(previewMiniAppInfo)
    }
}
