/*
 * Holds the app's keys and ad and payment ids, along with getters that build help, privacy,
 * tutorial and QR-code links from values stored in MMKVUtils. The language comes from storage, or
 * from the system locale when nothing is stored, and isChina and countryCode rest on it. The URL
 * and flag getters read storage on every access, so a changed host or link takes effect without a
 * restart. Toast helpers post to the UI thread with the application context, so background
 * callbacks can call them.
 */
package com.torrevan.jscam1688.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.galvovia.jscam.app.utils.MMKVUtils

object APPConfig {
    const val EDP_APP_KEY = "YOUR_EDP_APP_KEY"
    const val EDP_APP_SECRET = "YOUR_EDP_APP_SECRET"
    const val HEADER_APP_ID = "YOUR_HEADER_APP_ID"
    const val HEADER_APP_KEY = "YOUR_HEADER_APP_KEY"
    const val HEADER_APP_SECRET = "YOUR_HEADER_APP_SECRET"

    // 广告ID列表
    const val AMPS_SPLASH_ID = "YOUR_AMPS_SPLASH_ID"
    const val AMPS_REWARD_ID = "YOUR_AMPS_REWARD_ID"
    const val AMPS_NATIVE_ID = "YOUR_AMPS_NATIVE_ID"
    const val AMPS_BANNER_ID = "YOUR_AMPS_BANNER_ID"
    const val AMPS_APPID = "YOUR_AMPS_APPID"
    const val WECHAT_PAY_APP_ID = "YOUR_WECHAT_PAY_APP_ID"
    const val WECHAT_PAY_PARTNER_ID = "YOUR_WECHAT_PAY_PARTNER_ID"

    val ICCID = "IccId"
    private val CONFIG_CLIENT_ID = "YOUR_CONFIG_CLIENT_ID"
    private val REQUEST_CODE_PAYMENT = 1
    private val REQUEST_CODE_FUTURE_PAYMENT = 2
    private val REQUEST_CODE_PROFILE_SHARING = 3

    /**
     * Custom getters recompute on each read, and none of these values is cached.
     */
    val USER_PRIVATE_URL_WITH_LANGUAGE: String
        get() = MMKVUtils.getAppPrivacyLink()
    val USER_PRIVATE_URL: String
        get() = MMKVUtils.getH5Host() + "/privacy"
    val USER_PRIVATE_EN_URL: String
        get() = MMKVUtils.getH5Host() + "/privacy/en"
    val USER_FAQ_URL: String get() = MMKVUtils.getH5Host() + "/app/#/question-cn"
    val USER_FAQ_EN_URL: String get() = MMKVUtils.getH5Host() + "/app/#/question-en"
    val DEVICE_CONNECT_URL: String get() = MMKVUtils.getH5Host() + "/vod/adddevice.mp4"
    val DEVICE_CONNECT_URL_EN: String get() = MMKVUtils.getH5Host() + "/vod/adddeviceen.mp4"
    val DEVICE_CONNECT_BT_URL: String get() = MMKVUtils.getNetworkConfigVideoLink()
    val DEVICE_CONNECT_4G_URL: String get() = MMKVUtils.getNetworkConfigVideoLink4g()
    /**
     * A language of zh selects the Chinese QR-code link, and any other language selects the
     * English one.
     */
    val DEVICE_CONNECT_QR_CODE_URL: String get() = if (isChina()) MMKVUtils.getViseecamNetworkConfigQrCodeZh() else MMKVUtils.getViseecamNetworkConfigQrCodeEn()
    val IS_SHOW_QR_CODE_PAIRING: Boolean get() = MMKVUtils.getIsShowQrCode()
    val DEVICE_HELP_URL: String get() = MMKVUtils.getH5Host() + "/app/#/product"
    val DEVICE_DOUBLE_URL: String get() = MMKVUtils.getBinocularTutorialZh()
    val DEVICE_DOUBLE_URL_ES: String get() = MMKVUtils.getBinocularTutorialEn()

    /**
     * Example: a language of zh gives 86, and en or any other language gives 1.
     */
    val countryCode: String get() = if (isChina()) "86" else "1"
    val language: String
        /**
         * The JvmName renames the generated getter, which would otherwise clash with the explicit
         * getLanguage() function below.
         */
        @JvmName("languageValue") get() {
            // If an empty code is stored, the first locale of the app configuration is used, so a
            // device set to en-US yields en.
            return MMKVUtils.getLanguageCode().ifEmpty { DemoApplication.application.resources.configuration.locales[0].language }
        }

    // The device settings read it as getLanguage().
    fun getLanguage(): String = language

    @JvmStatic
    fun isChina(): Boolean {
        // The comparison is exact, so only the value zh counts as China.
        return "zh" == this.language
    }

    fun isScreenPortrait(mContext: Context): Boolean {
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation
        Log.d("APPConfig", "isScreenPortrait: rotation = $rotation")
        // Rotation 0 and 2 are the natural orientation and its 180-degree turn, which means
        // portrait only on devices whose natural orientation is portrait.
        return rotation == 0 || rotation == 2
    }

    fun toastMsg(msg: String?) {
        // Null or empty messages show no toast.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        ThreadUtils.runOnUiThread {
            Toast.makeText(DemoApplication.application, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Here the Int is passed to Toast as a string resource id, with no empty check.
     */
    fun toastMsg(msg: Int) {
        ThreadUtils.runOnUiThread {
            Toast.makeText(DemoApplication.application, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
