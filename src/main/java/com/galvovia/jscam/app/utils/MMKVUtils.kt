/*
 * Keeps the app's persisted state in the default MMKV store, each value under its own string key.
 * Many keys join a device id or user id with a fixed prefix or suffix. Plain values go through
 * encode and decode. Device lists, country, login, user info, service config and many device
 * settings are stored as Gson JSON text and parsed back on read. The device-list keys are derived
 * from the saved login data, so saveLoginData and clearTokens change which lists the list methods
 * see. All the ad readers parse one shared rules object, and the service link getters fall back to
 * built-in defaults when the saved config lacks a value.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.cloud.message.RemotePushConfigure
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.tencent.mmkv.MMKV
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.network.bean.UserInfoData
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinQuickOptFragment
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so every caller shares one instance; apart from TAG it holds no state, and
 * every call goes back to MMKV.defaultMMKV().
 */
object MMKVUtils {
    private const val TAG = "MMKVUtils"

    /**
     * decodeLong without a default gives 0 when nothing was saved yet.
     */
    fun getOpenTime(): Long {
        return MMKV.defaultMMKV().decodeLong("OpenTime")
    }

    fun setOpenTime(openTime: Long) {
        MMKV.defaultMMKV().encode("OpenTime", openTime)
    }

    /**
     * Reads the key "AdTime" that setAdTime writes, despite the different capitalisation of the
     * method names; an unset value reads as 0.
     */
    fun getADTime(): Long {
        return MMKV.defaultMMKV().decodeLong("AdTime")
    }

    fun setAdTime(adTime: Long) {
        MMKV.defaultMMKV().encode("AdTime", adTime)
    }

    /**
     * The key is the signed-in user's uid followed by "homeId", so uid "u7" writes "u7homeId". The
     * !! throws when the SDK has no user, whereas getCurrentHomeId returns 0 in that case.
     * setCurrentHomeIdWithUid writes the same key from a uid the caller supplies.
     */
    fun setCurrentHomeId(homeId: Long) {
        MMKV.defaultMMKV().encode(ThingHomeSdk.getUserInstance().user!!.uid + "homeId", homeId)
    }

    /**
     * 明确传入 uid 写入对应的 homeId。
     */
    fun setCurrentHomeIdWithUid(uid: String, homeId: Long) {
        MMKV.defaultMMKV().encode(uid + "homeId", homeId)
    }

    /**
     * Reads the key setCurrentHomeId writes for the current SDK user; a user with no stored home
     * reads as 0.
     */
    fun getCurrentHomeId(): Long {
        val mmkv = MMKV.defaultMMKV()
        // With no SDK user the method returns 0 before touching MMKV. When loadLoginData gives
        // null, the safe call makes the token check see null, isNullOrEmpty is true, and no dialog
        // is shown.
        val user = ThingHomeSdk.getUserInstance().user ?: run {
            Log.e(TAG, "getCurrentHomeId: user is null")
            val loginData = loadLoginData()
            if (!loginData?.js_accessToken.isNullOrEmpty()) {
                // user 为空但仍有登录 token 时弹出登录对话框，返回0
                DialogUtils.showNeedLoginDialog()
            }
            return 0L
        }
        return mmkv.decodeLong(user.uid + "homeId")
    }

    /**
     * Passing "" as the default means an absent version comes back as "" rather than null,
     * although the return type allows null.
     */
    fun getFirmwareVersion(deviceId: String): String? {
        return MMKV.defaultMMKV().decodeString("FirmwareV_$deviceId", "")
    }

    fun saveFirmwareVersion(deviceId: String, version: String?) {
        MMKV.defaultMMKV().encode("FirmwareV_$deviceId", version)
    }

    /**
     * 持久化设备 UUID。
     */
    fun saveDeviceUuid(uuid: String) {
        MMKV.defaultMMKV().encode("device_uuid", uuid)
    }

    /**
     * 获取持久化的设备 UUID。未生成时返回空串。
     */
    fun getDeviceUuid(): String {
        // The ?: covers a null from the platform-typed call, so callers always get a String.
        return MMKV.defaultMMKV().decodeString("device_uuid", "") ?: ""
    }

    /**
     * 获取APP内当前设备的保存视频清晰度
     */
    fun getSaveVideoClarity(deviceId: String): Int {
        // This getter and getBrirolinSaveVideoClarity read the same key and differ only in the
        // fallback, 4 here and 1 there. Once saveVideoClarity has written a value, both return it.
        return MMKV.defaultMMKV().decodeInt("level_$deviceId", 4)
    }

    fun getBrirolinSaveVideoClarity(deviceId: String): Int {
        return MMKV.defaultMMKV().decodeInt("level_$deviceId", 1)
    }

    /**
     * 保存APP内当前设备的视频清晰度
     */
    fun saveVideoClarity(deviceId: String, mode: Int) {
        MMKV.defaultMMKV().encode("level_$deviceId", mode)
    }

    /**
     * 获取APP内当前设备的设置自动调节清晰度
     */
    fun getSaveVideoClarityAuto(deviceId: String): Int {
        // Stored per device under auto_ plus the id; a device never saved reads as 0.
        return MMKV.defaultMMKV().decodeInt("auto_$deviceId", 0)
    }

    /**
     * 保存APP内当前设备的自动调节清晰度
     */
    fun saveVideoClarityAUto(deviceId: String, mode: Int) {
        MMKV.defaultMMKV().encode("auto_$deviceId", mode)
    }

    fun isPlaying(deviceId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("isPlay_$deviceId", false)
    }

    fun setPlaying(deviceId: String, isPlaying: Boolean) {
        MMKV.defaultMMKV().encode("isPlay_$deviceId", isPlaying)
    }

    /**
     * The default of -1 lets callers tell a device whose state was never saved from one that
     * stored 0.
     */
    fun getCardState(deviceId: String): Int {
        return MMKV.defaultMMKV().decodeInt("CardState_$deviceId", -1)
    }

    fun setCardState(deviceId: String, state: Int) {
        MMKV.defaultMMKV().encode("CardState_$deviceId", state)
    }

    /**
     * Tange设备枪球联动配置
     */
    fun isOpenBrirolinGunBall(deviceId: String): Boolean {
        // Shares the GunBall_ key with isOpenGunBall but skips the DP "248" check, so it returns
        // the stored value, or true when nothing is stored.
        return MMKV.defaultMMKV().decodeBool("GunBall_$deviceId", true)
    }

    /**
     * Writes isOpen without any DP check. isOpenGunBall still reports false for a device lacking
     * DP "248", even after this stores true.
     */
    fun setOpenBrirolinGunBall(deviceId: String, isOpen: Boolean) {
        MMKV.defaultMMKV().encode("GunBall_$deviceId", isOpen)
    }

    //枪球联动
    fun isOpenGunBall(deviceId: String): Boolean {
        // Devices without DP "248" report the linkage as off, whatever is stored. The key is
        // shared with isOpenBrirolinGunBall, and a missing value reads as on.
        if (!DPSettingUtils.queryHasDp(deviceId, "248")) {
            return false;
        }
        return MMKV.defaultMMKV().decodeBool("GunBall_$deviceId", true)
    }

    fun setOpenGunBall(deviceId: String, isOpen: Boolean) {
        // Without DP "248", false is stored regardless of isOpen, so the Brirolin getter on the same
        // key then also reads false.
        if (!DPSettingUtils.queryHasDp(deviceId, "248")) {
            MMKV.defaultMMKV().encode("GunBall_$deviceId", false)
        } else {
            MMKV.defaultMMKV().encode("GunBall_$deviceId", isOpen)
        }
    }

    /**
     * Replaces the whole stored list. The key comes from getMyDeviceKey at call time, so the list
     * lands under whichever uid or cached account that key names right now.
     */
    fun saveMyDeviceList(list: List<GeneralDeviceBean>) {
        val deviceListJson = Gson().toJson(list)
        MMKV.defaultMMKV().encode(getMyDeviceKey(), deviceListJson)
    }

    /**
     * Decodes a fresh list on every call, so changes to it persist only through saveMyDeviceList.
     * When the key is missing, Gson returns null for a null string and toMutableList then throws;
     * the catch turns that into the empty list. Malformed JSON ends the same way.
     */
    fun getMyDeviceList(): MutableList<GeneralDeviceBean> {
        var deviceList: MutableList<GeneralDeviceBean> = mutableListOf()
        try {
            val deviceListJson = MMKV.defaultMMKV().decodeString(getMyDeviceKey())
            val type = object : TypeToken<ArrayList<GeneralDeviceBean>>() {}.type
            deviceList = Gson().fromJson<ArrayList<GeneralDeviceBean>>(deviceListJson, type).toMutableList()
        } catch (e: Throwable) {
            Log.e("getMyDeviceList", e.message.toString())
        }
        return deviceList
    }

    fun saveSharedDeviceList(list: List<GeneralDeviceBean>) {
        val deviceListJson = Gson().toJson(list)
        MMKV.defaultMMKV().encode(getSharedDeviceKey(), deviceListJson)
    }

    /**
     * Same decode and empty-list fallback as getMyDeviceList, under the shared-list key.
     */
    fun getSharedDeviceList(): MutableList<GeneralDeviceBean> {
        var deviceList: MutableList<GeneralDeviceBean> = mutableListOf()
        try {
            val deviceListJson = MMKV.defaultMMKV().decodeString(getSharedDeviceKey())
            val type = object : TypeToken<ArrayList<GeneralDeviceBean>>() {}.type
            deviceList = Gson().fromJson<ArrayList<GeneralDeviceBean>>(deviceListJson, type).toMutableList()
        } catch (e: Throwable) {
            Log.e("getSharedDeviceList", "e")
        }
        return deviceList
    }

    /**
     * Decodes both lists in full just to count them; for example, 3 own and 2 shared devices give
     * 5.
     */
    fun getTotalDeviceCount(): Int {
        return getMyDeviceList().size + getSharedDeviceList().size
    }

    /** 根据 devId 更新设备名称，先查 My 列表，未找到再查 Shared 列表 */
    fun updateDeviceName(devId: String, newName: String) {
        val my = getMyDeviceList()
        // let is inline, so the return inside it leaves updateDeviceName itself, and a device
        // found in the My list is never looked for in the Shared list. The bean is the element of
        // the decoded list, so renaming it and then saving that same list persists the new name.
        my.find { it.devId == devId }?.let { bean ->
            bean.name = newName
            saveMyDeviceList(my)
            return
        }
        val shared = getSharedDeviceList()
        shared.find { it.devId == devId }?.let { bean ->
            bean.name = newName
            saveSharedDeviceList(shared)
            return
        }
        // Reached only when neither list holds the id; nothing is written in that case.
        Log.e("updateDeviceName", "device not found in My & Shared, devId=$devId")
    }

    /**
     * Goes to the SDK's data instance rather than the cached lists, and calls getDeviceBean twice,
     * once for the log and once for the result.
     */
    fun getDeviceById(deviceId: String): DeviceBean? {
        Log.d("MMKVUtils", "getDeviceById: ${ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)}")
        return ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
    }

    fun getDeviceByIdNew(deviceId: String): GeneralDeviceBean? {
        // 先在用户自有设备里找，再在分享的设备里找，找不到则返回空
        val ownerDevice = getMyDeviceList().find { it.devId == deviceId }
        if (ownerDevice != null) {
            return ownerDevice
        }
        return getSharedDeviceList().find { it.devId == deviceId }
    }

    fun getDeviceTypeById(deviceId: String): String {
        // Gives "ipc" both when no cached device has the id and when the found device's
        // cameraDeviceType is null.
        return getDeviceByIdNew(deviceId)?.cameraDeviceType ?: "ipc"
    }

    fun saveDevicePrivate(deviceId: String, isPrivate: Boolean) {
        // The key is the device id followed by "private"; a device never saved reads as false.
        MMKV.defaultMMKV().encode(deviceId + "private", isPrivate)
    }

    fun getDevicePrivate(deviceId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool(deviceId + "private", false)
    }

    private fun getMyDeviceKey(): String {
        // The key is the saved js_uid plus "myList", so "u42" gives "u42myList". When there is no
        // login data or its js_uid is null, the cached account is used instead. loadLoginData is
        // read on every call, so a list saved before login data existed sits under a different key
        // from one read after login.
        return loadLoginData()?.js_uid?.let { "${it}myList" } ?: "${getCacheAccount()}myList"
    }

    private fun getSharedDeviceKey(): String {
        // Built the same way as getMyDeviceKey, with the suffix "sharedList".
        return loadLoginData()?.js_uid?.let { "${it}sharedList" } ?: "${getCacheAccount()}sharedList"
    }

    fun saveCountry(country: Country) {
        val jsonStr = Gson().toJson(country)
        // putString is MMKV's SharedPreferences-style writer and lands in the same store as
        // encode, which is why loadCountry can read it back with getString.
        MMKV.defaultMMKV().putString("country", jsonStr)
    }

    /**
     * Returns null when nothing is saved or the saved text is empty. There is no catch here, so
     * text that is not valid Country JSON lets Gson's exception reach the caller.
     */
    fun loadCountry(): Country? {
        val jsonStr = MMKV.defaultMMKV().getString("country", "")
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null
        }
        return Gson().fromJson(jsonStr, Country::class.java)
    }

    fun getCountryDomainAb(): String? {
        // Null when no country is saved or the saved one has no domain abbreviation.
        return loadCountry()?.domainAbbreviation
    }


    //第一次默认的语言，未跳转到选择国家界面大多数请求相关的链接都需要国家的缩写，所以第一次安装APP的情况下需要设置默认的国家
    fun saveCountryFirstTime() {
        // Overwrites any country saved earlier, because saveCountry runs unconditionally at the
        // end. For example, "de" stores Germany with code "49" and abbreviation "DE". A language
        // outside the eight listed, such as "pt", falls to the else branch and stores the United
        // States entry.
        var language = APPConfig.language
        var country = Country()
        when (language) {
            "ar" -> {
                country.areaName = "Saudi Arabia"
                country.code = "966"
                country.domainAbbreviation = "SA"
                country.isoCode = "SAU"
                country.pinyin = "ShaTeALaBo"
            }

            "de" -> {
                country.areaName = "Germany"
                country.code = "49"
                country.domainAbbreviation = "DE"
                country.isoCode = "DEU"
                country.pinyin = "DeGuo"
            }

            "es" -> {
                country.areaName = "Spain"
                country.code = "34"
                country.domainAbbreviation = "ES"
                country.isoCode = "ESP"
                country.pinyin = "XiBanYa"
            }

            "fr" -> {
                country.areaName = "France"
                country.code = "33"
                country.domainAbbreviation = "FR"
                country.isoCode = "FRA"
                country.pinyin = "FaGuo"
            }

            "it" -> {
                country.areaName = "Italy"
                country.code = "39"
                country.domainAbbreviation = "IT"
                country.isoCode = "ITA"
                country.pinyin = "YiDaLi"
            }

            "ja" -> {
                country.areaName = "Japan"
                country.code = "81"
                country.domainAbbreviation = "JP"
                country.isoCode = "JPN"
                country.pinyin = "RiBen"
            }

            "ru" -> {
                country.areaName = "Russia"
                country.code = "7"
                country.domainAbbreviation = "RU"
                country.isoCode = "RUS"
                country.pinyin = "ELuoSi"
            }

            "zh" -> {
                country.areaName = "中国大陆"
                country.code = "86"
                country.domainAbbreviation = "CN"
                country.isoCode = "CHN"
                country.pinyin = "ZhongGuoDaLu"
            }

            else -> {
                country.areaName = "United States of America"
                country.code = "1"
                country.domainAbbreviation = "US"
                country.isoCode = "USA"
                country.pinyin = "MeiGuo"
            }
        }
        saveCountry(country)
    }

    fun saveLogOffStatus(isLogOff: Boolean) {
        MMKV.defaultMMKV().encode("is_log_off", isLogOff)
    }

    @JvmStatic
    fun getLogOffStatus(): Boolean {
        return MMKV.defaultMMKV().decodeBool("is_log_off", false)
    }

    //保存APP首页广告是否关闭
    fun saveCloseHomeAd(isCloseHomeAd: Boolean) {
        MMKV.defaultMMKV().encode("is_close_home_ad", isCloseHomeAd)
    }

    //获取APP首页广告是否关闭
    fun getCloseHomeAd(): Boolean {
        return MMKV.defaultMMKV().decodeBool("is_close_home_ad", false)
    }

    //保存APP插屏广告是否关闭
    fun saveCloseInterstitialAd(isCloseInterstitialAd: Boolean) {
        MMKV.defaultMMKV().encode("is_close_interstitial_ad", isCloseInterstitialAd)
    }

    //获取APP插屏广告是否关闭
    fun getCloseInterstitialAd(): Boolean {
        return MMKV.defaultMMKV().decodeBool("is_close_interstitial_ad", false)
    }

    //上次关闭插屏广告的时间
    fun saveCloseInterstitialAdTime(closeInterstitialAdTime: Long) {
        MMKV.defaultMMKV().encode("closeInterstitialAdTime", closeInterstitialAdTime)
    }

    //获取上次关闭插屏广告的时间
    fun getCloseInterstitialAdTime(): Long {
        // Reads 0 until saveCloseInterstitialAdTime has stored a time.
        return MMKV.defaultMMKV().decodeLong("closeInterstitialAdTime", 0)
    }

    fun saveJsAccessToken(accessToken: String) {
        // Kept apart from the LoginData record, and clearTokens does not remove this key.
        MMKV.defaultMMKV().encode("js_accessToken", accessToken)
    }

    fun getJsAccessToken(): String {
        // Gives the empty string when no token is stored; the ?: also covers a null from the
        // platform-typed call. The other three token getters work the same way.
        return MMKV.defaultMMKV().decodeString("js_accessToken", "") ?: ""
    }

    fun saveJsRefreshToken(refreshToken: String) {
        MMKV.defaultMMKV().encode("js_refreshToken", refreshToken)
    }

    fun getJsRefreshToken(): String {
        return MMKV.defaultMMKV().decodeString("js_refreshToken", "") ?: ""
    }

    fun saveBrirolinAccessToken(accessToken: String) {
        MMKV.defaultMMKV().encode("brirolin_accessToken", accessToken)
    }

    fun getBrirolinAccessToken(): String {
        return MMKV.defaultMMKV().decodeString("brirolin_accessToken", "") ?: ""
    }

    fun saveBrirolinRefreshToken(refreshToken: String) {
        MMKV.defaultMMKV().encode("brirolin_refreshToken", refreshToken)
    }

    fun getBrirolinRefreshToken(): String {
        return MMKV.defaultMMKV().decodeString("brirolin_refreshToken", "") ?: ""
    }

    fun setClickUpgrade(devId: String, isClickUpgrade: Boolean) {
        MMKV.defaultMMKV().encode(devId + "_click_upgrade", isClickUpgrade)
    }

    fun getClickUpgrade(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool(devId + "_click_upgrade", false)
    }

    fun setClickUpgradeTime(devId: String) {
        // Stores the current wall-clock time in milliseconds, not a value from the caller.
        // getClickUpgradeTime returns 0 until this has run for the device.
        MMKV.defaultMMKV().encode(devId + "_click_upgrade_time", System.currentTimeMillis())
    }

    fun getClickUpgradeTime(devId: String): Long {
        return MMKV.defaultMMKV().decodeLong(devId + "_click_upgrade_time", 0)
    }

    fun saveTokenExpireTime(expireTime: String) {
        MMKV.defaultMMKV().encode("token_expire_time", expireTime)
    }

    fun getTokenExpireTime(): String {
        // The value is kept as a string, and the same literal default is used both for a missing
        // key and for a null from MMKV.
        return MMKV.defaultMMKV().decodeString("token_expire_time", "604800") ?: "604800"
    }

    //Token生成时间
    fun saveTokenGenerateTime(generateTime: String) {
        MMKV.defaultMMKV().encode("token_generate_time", generateTime)
    }

    //Token生成时间
    fun getTokenGenerateTime(): String {
        return MMKV.defaultMMKV().decodeString("token_generate_time", "") ?: ""
    }

    /**
     * Only the login data, token generate time and ad rules keys are removed. The js_ and brirolin_
     * access and refresh tokens stay stored. Writing empty values first and then removing the keys
     * leaves all three absent. After that, loadLoginData returns null and every ad rule reader
     * returns its default.
     */
    fun clearTokens() {
        saveLoginData(null)
        saveTokenGenerateTime("")
        saveAdShowRules(null)
        // After the removal, loadLoginData returns null, so getMyDeviceKey and getSharedDeviceKey
        // switch to the cached account until new login data is saved.
        MMKV.defaultMMKV()
            .removeValuesForKeys(arrayOf("LoginData", "token_generate_time", "ad_show_rules"))
    }

    fun saveLanguageCode(code: String) {
        MMKV.defaultMMKV().encode("language_code", code)
    }

    @JvmStatic
    fun getLanguageCode(): String {
        return MMKV.defaultMMKV().decodeString("language_code", "") ?: ""
    }

    //将类型为TangeDP的tangeDP实例转换为Json字符串后保存到MMKV中
    fun saveBrirolinDP(devId: String, brirolinDP: BrirolinQuickOptFragment.BrirolinDP) {
        // Gson serialises the nested fragment type to JSON. getBrirolinDP hands back that raw
        // text, leaving the parse to the caller.
        MMKV.defaultMMKV().encode("brirolinDP_$devId", Gson().toJson(brirolinDP))
    }

    fun getBrirolinDP(devId: String): String? {
        // decodeString without a default returns null when this device was never saved.
        return MMKV.defaultMMKV().decodeString("brirolinDP_$devId")
    }

    fun saveAbilitiesMap(devId: String, abilitiesMap: Map<String, String>) {
        // Stored as a JSON object of string pairs, such as {"a":"1"}; the getter returns that
        // text, not a map.
        MMKV.defaultMMKV().encode("abilitiesMap_$devId", Gson().toJson(abilitiesMap))
    }

    fun getAbilitiesMap(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("abilitiesMap_$devId")
    }

    //将广告展示规则转换为Json字符串后保存到MMKV中，为空时保存空串
    fun saveAdShowRules(showAdRules: Map<String, *>?) {
        if (showAdRules == null) {
            MMKV.defaultMMKV().encode("ad_show_rules", "")
        } else {
            // JSONObject(Map) copies the map's entries, and toString gives the compact JSON text
            // that every ad reader below parses.
            MMKV.defaultMMKV().encode("ad_show_rules", JSONObject(showAdRules).toString())
        }
    }

    @Throws(JSONException::class)
    fun isVip(): Boolean {
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isEmpty()) {
            return false
        }
        // optBoolean gives false when isVip is missing or cannot be read as a boolean.
        val isVip = JSONObject(adShowRulesJson).optBoolean("isVip", false)
        Log.d(TAG, "isVip: $isVip")
        return isVip
    }

    /**
     * Returns true only when the rules set isShowAd and CommonUtils.notAppStoreAccount() is true.
     * The rule is parsed and logged before the account check, so a parse error still surfaces for
     * any account.
     */
    fun isShowAd(): Boolean {
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isShowAd = JSONObject(adShowRulesJson).optBoolean("isShowAd", false)
        Log.d(TAG, "isShowAd: $isShowAd")

        if (!CommonUtils.notAppStoreAccount()) {
            return false
        }

        return isShowAd
    }

    fun isShowSplashAd(): Boolean {
        // Same parse as isVip, reading isShowSplashAd; empty or cleared rules give false.
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isShowSplashAd = JSONObject(adShowRulesJson).optBoolean("isShowSplashAd", false)
        Log.d(TAG, "isShowSplashAd: $isShowSplashAd")
        return isShowSplashAd
    }

    fun isShowHomeBottomAd(): Boolean {
        // Same pattern for isShowHomeBottomAd. Empty rules give false before JSONObject is built,
        // so no parse is attempted on "".
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isShowHomeBottomAd = JSONObject(adShowRulesJson).optBoolean("isShowHomeBottomAd", false)
        Log.d(TAG, "isShowHomeBottomAd: $isShowHomeBottomAd")
        return isShowHomeBottomAd
    }

    fun isShowNonStandardAd(): Boolean {
        // Same pattern for isShowNonStandardAd, with false for missing rules or a missing key.
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isShowNonStandardAd =
            JSONObject(adShowRulesJson).optBoolean("isShowNonStandardAd", false)
        Log.d(TAG, "isShowNonStandardAd: $isShowNonStandardAd")
        return isShowNonStandardAd
    }

    fun isShowInterstitialAd(): Boolean {
        // Same pattern for isShowInterstitialAd. The property isShowInterstitialAd at the end of
        // the object calls this function.
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isShowInterstitialAd =
            JSONObject(adShowRulesJson).optBoolean("isShowInterstitialAd", false)
        Log.d(TAG, "isShowInterstitialAd: $isShowInterstitialAd")
        return isShowInterstitialAd
    }

    //插屏广告间隔
    fun interstitialAdShowInterval(): Int {
        // Returns 300 when no rules are saved and 5 * 60, also 300, when the rules lack the key,
        // so both cases agree. Rules of {"interstitialAdShowInterval":600} return 600.
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return 300
        }
        val interstitialAdShowInterval =
            JSONObject(adShowRulesJson).optInt("interstitialAdShowInterval", 5 * 60)
        Log.d(TAG, "interstitialAdShowInterval: $interstitialAdShowInterval")
        return interstitialAdShowInterval
    }

    fun isAutoUploadAppLog(): Boolean {
        // Reads a log-upload flag from the ad rules object, so clearing the rules in clearTokens
        // also turns this off.
        var adShowRulesJson = MMKV.defaultMMKV().decodeString("ad_show_rules", "") ?: ""
        if (adShowRulesJson.isNullOrEmpty()) {
            return false
        }
        val isAutoUploadAppLog = JSONObject(adShowRulesJson).optBoolean("isAutoUploadAppLog", false)
        Log.d(TAG, "isAutoUploadAppLog: $isAutoUploadAppLog")
        return isAutoUploadAppLog
    }

    //上次关闭首页底部广告的时间
    fun saveCloseHomeBottomAdTime(closeHomeBottomAdTime: Long) {
        MMKV.defaultMMKV().encode("closeHomeBottomAdTime", closeHomeBottomAdTime)
    }

    //获取上次关闭首页底部广告的时间
    fun getCloseHomeBottomAdTime(): Long {
        return MMKV.defaultMMKV().decodeLong("closeHomeBottomAdTime", 0)
    }

    //是否保存过广告展示规则
    fun setIsSavedAdRules(isSavedAdRules: Boolean) {
        // Stored separately from the rules text; clearTokens removes ad_show_rules but leaves this
        // flag as it was.
        MMKV.defaultMMKV().encode("isSavedAdRules", isSavedAdRules)
    }

    //是否保存过广告展示规则
    fun isSavedAdRules(): Boolean {
        return MMKV.defaultMMKV().decodeBool("isSavedAdRules", false)
    }

    //        是否有Tange设备
    fun setHaveBrirolinDevices(haveBrirolinDevices: Boolean) {
        MMKV.defaultMMKV().encode("haveBrirolinDevices", haveBrirolinDevices)
    }

    //            是否有Tange设备
    fun haveBrirolinDevices(): Boolean {
        return MMKV.defaultMMKV().decodeBool("haveBrirolinDevices", false)
    }

    fun setHaveTuyaDevices(haveTuyaDevices: Boolean) {
        MMKV.defaultMMKV().encode("haveTuyaDevices", haveTuyaDevices)
    }

    fun haveTuyaDevices(): Boolean {
        return MMKV.defaultMMKV().decodeBool("haveTuyaDevices", false)
    }

    fun saveCacheAccount(account: String) {
        // getMyDeviceKey and getSharedDeviceKey fall back to this account when no login uid is
        // saved, so changing it changes which device lists are read in that state.
        MMKV.defaultMMKV().encode("cache_account", account)
    }

    fun getCacheAccount(): String {
        return MMKV.defaultMMKV().decodeString("cache_account", "") ?: ""
    }


    //夜视

    //Tange设备夜视
    fun saveBrirolinNightVision(devId: String, mode: NightVisionInstruction.NightVisionMode) {
        // Stored as Gson JSON of the mode; getBrirolinNightVision returns the raw text, or null
        // when never saved. The light, picture, motion, PIR, battery and notification pairs below
        // follow the same pattern.
        MMKV.defaultMMKV().encode("brirolin_night_vision_$devId", Gson().toJson(mode))
    }

    fun getBrirolinNightVision(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolin_night_vision_$devId")
    }

    //Tange设备灯光
    fun saveBrirolinLight(devId: String, mode: LightsInstruction.LightMode) {
        MMKV.defaultMMKV().encode("brirolin_light_$devId", Gson().toJson(mode))
    }

    fun getBrirolinLight(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolin_light_$devId")
    }

    //Tange设备音量
    fun saveBrirolinDeviceVolume(devId: String, volume: Int) {
        MMKV.defaultMMKV().encode("brirolin_device_volume_$devId", volume)
    }

    fun getBrirolinDeviceVolume(devId: String): Int {
        // A device whose volume was never saved reads as 0.
        return MMKV.defaultMMKV().decodeInt("brirolin_device_volume_$devId", 0)
    }

    //Tange设备状态指示灯
    fun saveBrirolinStatusIndicator(devId: String, statusIndicator: Boolean) {
        MMKV.defaultMMKV().encode("brirolinStatusIndicator_$devId", statusIndicator)
    }

    fun getBrirolinStatusIndicator(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinStatusIndicator_$devId", false)
    }

    //Tange设备画面模式
    fun saveBrirolinPictureMode(devId: String, pictureMode: PictureInstruction.PictureMode) {
        MMKV.defaultMMKV().encode("brirolinPictureMode_$devId", Gson().toJson(pictureMode))
    }

    fun getBrirolinPictureMode(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinPictureMode_$devId")
    }

    //Tange设备水印
    fun saveBrirolinWatermark(devId: String, watermark: Boolean) {
        MMKV.defaultMMKV().encode("brirolinWatermark_$devId", watermark)
    }

    fun getBrirolinWatermark(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinWatermark_$devId", false)
    }

    //Tange设备移动侦测
    fun saveBrirolinMotionDetect(devId: String, motionDetect: MotionDetectInstruction.MotionDetect) {
        MMKV.defaultMMKV().encode("brirolinMotionDetect_$devId", Gson().toJson(motionDetect))
    }

    fun getBrirolinMotionDetect(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinMotionDetect_$devId")
    }

    //Tange设备移动侦测区域
    fun saveBrirolinMotionDetectArea(devId: String, motionDetectArea: MotionDetectAreaInstruction.MotionDetectArea) {
        MMKV.defaultMMKV().encode("brirolinMotionDetectArea_$devId", Gson().toJson(motionDetectArea))
    }

    fun getBrirolinMotionDetectArea(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinMotionDetectArea_$devId")
    }

    //Tange设备人形过滤
    fun saveBrirolinHumanFilter(devId: String, humanFilter: Boolean) {
        MMKV.defaultMMKV().encode("brirolinHumanFilter_$devId", humanFilter)
    }

    fun getBrirolinHumanFilter(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinHumanFilter_$devId", false)
    }

    //Tange设备移动追踪
    fun saveBrirolinMotionTrack(devId: String, motionTrack: MotionTrackInstruction.Status) {
        MMKV.defaultMMKV().encode("brirolinMotionTrack_$devId", Gson().toJson(motionTrack))
    }

    fun getBrirolinMotionTrack(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinMotionTrack_$devId")
    }

    //Tange设备触发警报
    fun saveBrirolinTriggerAlarm(devId: String, triggerAlarm: Boolean) {
        MMKV.defaultMMKV().encode("brirolinTriggerAlarm_$devId", triggerAlarm)
    }

    fun getBrirolinTriggerAlarm(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinTriggerAlarm_$devId", false)
    }

    //Tange设备智能帧
    fun saveBrirolinSmartFrame(devId: String, smartFrame: Boolean) {
        MMKV.defaultMMKV().encode("brirolinSmartFrame_$devId", smartFrame)
    }

    fun getBrirolinSmartFrame(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinSmartFrame_$devId", false)
    }

    //BrirolinSoundDetection
    fun saveBrirolinSoundDetection(devId: String, soundDetection: Boolean) {
        MMKV.defaultMMKV().encode("brirolinSoundDetection_$devId", soundDetection)
    }

    fun getBrirolinSoundDetection(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinSoundDetection_$devId", false)
    }

    //BrirolinSoundSensitivity
    fun saveBrirolinSoundSensitivity(devId: String, soundSensitivity: Int) {
        MMKV.defaultMMKV().encode("brirolinSoundSensitivity_$devId", soundSensitivity)
    }

    fun getBrirolinSoundSensitivity(devId: String): Int {
        return MMKV.defaultMMKV().decodeInt("brirolinSoundSensitivity_$devId", 0)
    }

    //BrirolinCryDetection
    fun saveBrirolinCryDetection(devId: String, cryDetection: Boolean) {
        MMKV.defaultMMKV().encode("brirolinCryDetection_$devId", cryDetection)
    }

    fun getBrirolinCryDetection(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinCryDetection_$devId", false)
    }

    //BrirolinNotification
    fun saveBrirolinNotification(devId: String, notification: RemotePushConfigure) {
        MMKV.defaultMMKV().encode("brirolinNotification_$devId", Gson().toJson(notification))
    }

    fun getBrirolinNotification(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinNotification_$devId")
    }

    //Tange设备PIR模式
    fun saveBrirolinPIRMode(devId: String, pirMode: PIRInstruction.Sensitive) {
        MMKV.defaultMMKV().encode("brirolinPIRMode_$devId", Gson().toJson(pirMode))
    }

    fun getBrirolinPIRMode(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinPIRMode_$devId")
    }

    // Tange设备电池策略
    fun saveBrirolinBatteryStrategy(devId: String, strategy: BatteryStrategyInstruction.BatteryStrategy) {
        MMKV.defaultMMKV().encode("brirolinBatteryStrategy_$devId", Gson().toJson(strategy))
    }

    fun getBrirolinBatteryStrategy(devId: String): String? {
        return MMKV.defaultMMKV().decodeString("brirolinBatteryStrategy_$devId")
    }

    // Tange设备亮度
    fun saveBrirolinBrightness(devId: String, brightness: Int) {
        MMKV.defaultMMKV().encode("brirolinBrightness_$devId", brightness)
    }

    fun getBrirolinBrightness(devId: String): Int {
        // decodeInt without a default gives 0 when unset; the sharpness, contrast and anti-flicker
        // getters below behave the same way.
        return MMKV.defaultMMKV().decodeInt("brirolinBrightness_$devId")
    }

    // Tange设备锐度
    fun saveBrirolinSharpness(devId: String, sharpness: Int) {
        MMKV.defaultMMKV().encode("brirolinSharpness_$devId", sharpness)
    }

    fun getBrirolinSharpness(devId: String): Int {
        return MMKV.defaultMMKV().decodeInt("brirolinSharpness_$devId")
    }

    // Tange设备对比度
    fun saveBrirolinContrast(devId: String, contrast: Int) {
        MMKV.defaultMMKV().encode("brirolinContrast_$devId", contrast)
    }

    fun getBrirolinContrast(devId: String): Int {
        return MMKV.defaultMMKV().decodeInt("brirolinContrast_$devId")
    }

    // Tange设备防闪烁
    fun saveBrirolinAntiFlicker(devId: String, mode: Int) {
        MMKV.defaultMMKV().encode("brirolinAntiFlicker_$devId", mode)
    }

    fun getBrirolinAntiFlicker(devId: String): Int {
        return MMKV.defaultMMKV().decodeInt("brirolinAntiFlicker_$devId")
    }

    fun isShowChooseWifiDialog(): Boolean {
        // The flag starts as false, and setShowChooseWifiDialog only ever writes true; nothing in
        // this object sets it back.
        return MMKV.defaultMMKV().decodeBool("isShowChooseWifiDialog", false)
    }

    fun setShowChooseWifiDialog() {
        MMKV.defaultMMKV().encode("isShowChooseWifiDialog", true)
    }



    //    对讲
    fun isShowIntercomDialog(): Boolean {
        return MMKV.defaultMMKV().decodeBool("isShowIntercomDialog", false)
    }

    /**
     * Like setShowChooseWifiDialog, this only writes true, so once set the flag stays true.
     */
    fun setShowIntercomDialog() {
        MMKV.defaultMMKV().encode("isShowIntercomDialog", true)
    }

    fun saveEDPService(response: EDPData) {
        // 保存 EDP 服务配置的响应
        val responseJson = Gson().toJson(response)
        // Logs the whole serialised response before storing it with putString under EDPResponse.
        Log.d(TAG, "saveEDPService: responseJson = $responseJson")
        MMKV.defaultMMKV().putString("EDPResponse", responseJson)
    }

    /**
     * Every call re-reads and re-parses the stored text. Unlike loadLoginData, parse failures are
     * caught and logged here, so a corrupt entry reads as null, just like a missing one.
     */
    fun loadEDPService(): EDPData? {
        // 读取上次保存的 EDP 服务配置并解析
        val jsonStr = MMKV.defaultMMKV().getString("EDPResponse", "") ?: ""
        Log.d(TAG, "loadEDPService: responseJson = $jsonStr")
        return try {
            if (jsonStr.isNotEmpty()) Gson().fromJson(
                jsonStr, EDPData::class.java
            ) else null
        } catch (e: Exception) {
            Log.e(TAG, "Parse EDPData failed: ${e.message}")
            null
        }
    }

    // EDP 未配置接口地址时使用默认地址
    @JvmStatic
    fun getApiUrl(): String {
        // Calls loadEDPService twice, once for the log and once for the result. The saved api_url
        // wins; after it comes the app.api.url system property, and then the built-in address.
        Log.d(TAG, "getApiUrl: ${loadEDPService()?.api_url}")
        return loadEDPService()?.api_url ?: System.getProperty("app.api.url") ?: "https://api.camvendor.example"
    }
    @JvmStatic
    fun getH5Host(): String {
        // The same three-step fallback applies to h5_host, with the app.h5.url property in the
        // middle.
        var h5Host = loadEDPService()?.h5_host
        Log.d(TAG, "getH5Host: ${h5Host}")
        return loadEDPService()?.h5_host ?: System.getProperty("app.h5.url") ?: "https://www.camvendor.example"
    }
    @JvmStatic
    // 添加设备的教程视频
    fun getNetworkConfigVideoLink(): String {
        // There is no system-property step here: the saved link wins; otherwise
        // APPConfig.isChina() picks between a Chinese and an English built-in video.
        var networkConfigVideoLink = loadEDPService()?.static_links?.network_config_video_link
        Log.d(TAG, "getNetworkConfigVideoLink: ${networkConfigVideoLink}")
        return loadEDPService()?.static_links?.network_config_video_link
            ?: (if (APPConfig.isChina()) "https://www.camvendor.example/vod/bleadddevice.mp4" else "https://www.camvendor.example/vod/bleadddeviceen.mp4")
    }
    @JvmStatic
    // 添加设备的教程视频
    fun getNetworkConfigVideoLink4g(): String {
        // Same choice as getNetworkConfigVideoLink, using the network_config_video_link_4g field
        // and its own pair of built-in videos.
        var networkConfigVideoLink = loadEDPService()?.static_links?.network_config_video_link_4g
        Log.d(TAG, "getNetworkConfigVideoLink4g: ${networkConfigVideoLink}")
        return loadEDPService()?.static_links?.network_config_video_link_4g
            ?: (if (APPConfig.isChina()) "https://www.camvendor.example/vod/4g_device_addition.mp4" else "https://www.camvendor.example/vod/4g_device_addition_en.mp4")
    }

    // 隐私声明
    @JvmStatic
    fun getAppPrivacyLink(): String {
        // The fallback is not a fixed address but getH5Host() plus a privacy path whose language
        // parameter is zh when APPConfig.isChina() and en otherwise. A saved h5_host therefore
        // also moves this link.
        var appPrivacyLink = loadEDPService()?.static_links?.app_privacy_link
        Log.d(TAG, "getAppPrivacyLink: ${appPrivacyLink}")
        return loadEDPService()?.static_links?.app_privacy_link
            ?: (getH5Host() + if (APPConfig.isChina()) "/app/viseecam/user/privacy?language=zh"
            else "/app/viseecam/user/privacy?language=en")
    }

    // 网络测试文件下载地址
    @JvmStatic
    fun getTestDownloadUrl(): String {
        // Uses the saved network_test_file_download_url, or a fixed download address when the
        // config has none.
        var testDownloadUrl = loadEDPService()?.static_links?.network_test_file_download_url
        Log.d(TAG, "getTestDownloadUrl: ${testDownloadUrl}")
        return loadEDPService()?.static_links?.network_test_file_download_url
            ?: ("https://oss.camvendor.example/app/app_net_test_file")
    }

    // viseecam 版扫码添加示意视频
    @JvmStatic
    fun getViseecamNetworkConfigQrCodeZh(): String {
        // Uses the saved viseecam_netconf_qrscan_zh link, else a built-in Chinese video.
        var viseecamNetworkConfigQrCodeZh =
            loadEDPService()?.static_links?.viseecam_netconf_qrscan_zh
        Log.d(TAG, "getViseecamNetworkConfigQrCodeZh: ${viseecamNetworkConfigQrCodeZh}")
        return loadEDPService()?.static_links?.viseecam_netconf_qrscan_zh
            ?: "http://media.camvendor.example/app/tutoral/viseecam_qrscan_zh.mp4"
    }

    @JvmStatic
    fun getViseecamNetworkConfigQrCodeEn(): String {
        var viseecamNetworkConfigQrCodeEn =
            loadEDPService()?.static_links?.viseecam_netconf_qrscan_zh
        Log.d(TAG, "getViseecamNetworkConfigQrCodeEn: ${viseecamNetworkConfigQrCodeEn}")
        // The returned value comes from viseecam_netconf_qrscan_en, or a built-in English video
        // when that field is absent.
        return loadEDPService()?.static_links?.viseecam_netconf_qrscan_en
            ?: "http://media.camvendor.example/app/tutoral/viseecam_qrscan_en.mp4"
    }

    // uihome 版扫码添加示意视频
    @JvmStatic
    fun getUihomeNetworkConfigQrCodeZh(): String {
        var uihomeNetworkConfigQrCodeZh =
            loadEDPService()?.static_links?.viseecam_netconf_qrscan_zh
        Log.d(TAG, "getUihomeNetworkConfigQrCodeZh: ${uihomeNetworkConfigQrCodeZh}")
        // Returns uihome_netconf_qrscan_zh from the saved links, or a built-in video when absent.
        return loadEDPService()?.static_links?.uihome_netconf_qrscan_zh
            ?: "http://media.camvendor.example/app/tutoral/uihome_qrscan_zh.mp4"
    }

    @JvmStatic
    fun getUihomeNetworkConfigQrCodeEn(): String {
        var viseecamNetworkConfigQrCodeEn =
            loadEDPService()?.static_links?.viseecam_netconf_qrscan_zh
        Log.d(TAG, "getUihomeNetworkConfigQrCodeEn: ${viseecamNetworkConfigQrCodeEn}")
        // Returns uihome_netconf_qrscan_en from the saved links, or a built-in English video when
        // absent.
        return loadEDPService()?.static_links?.uihome_netconf_qrscan_en
            ?: "http://media.camvendor.example/app/tutoral/uihome_qrscan_en.mp4"
    }

    //双目教程视频
    @JvmStatic
    fun getBinocularTutorialZh(): String {
        var binocularTutorialZh = loadEDPService()?.static_links?.app_binocular_tutorial_zh
        Log.d(TAG, "getBinocularTutorialZh: ${binocularTutorialZh}")
        // Saved app_binocular_tutorial_zh, else a fixed built-in video; the En variant below
        // mirrors it with the _en field.
        return loadEDPService()?.static_links?.app_binocular_tutorial_zh
            ?: "http://media.camvendor.example/app/tutoral/binocular.mp4"
    }

    @JvmStatic
    fun getBinocularTutorialEn(): String {
        var binocularTutorialEn = loadEDPService()?.static_links?.app_binocular_tutorial_en
        Log.d(TAG, "getBinocularTutorialEn: ${binocularTutorialEn}")
        return loadEDPService()?.static_links?.app_binocular_tutorial_en
            ?: "http://media.camvendor.example/app/tutoral/binocularen.mp4"
    }


    // 网络测试 POST 地址
    @JvmStatic
    fun getNetworkTestPostUrl(): String {
        var networkTestPostUrl = loadEDPService()?.static_links?.network_test_post_url
        Log.d(TAG, "getNetworkTestPostUrl: ${networkTestPostUrl}")
        // When the config has no network_test_post_url, the fallback is a fixed public test
        // endpoint.
        return loadEDPService()?.static_links?.network_test_post_url
            ?: "https://httpbin.org/post"
    }

    @JvmStatic
    fun getIsShowQrCode(): Boolean {
        var isShowQrcode = loadEDPService()?.app_conf?.viseecam_is_show_qrcode
        Log.d(TAG, "getIsShowQrCode: ${isShowQrcode}")
        // A missing config, app_conf or field reads as 1 and gives true. Only the value 1 means
        // true, so 0 or 2 give false.
        val viseecamIsShowQrcode = loadEDPService()?.app_conf?.viseecam_is_show_qrcode ?: 1
        return viseecamIsShowQrcode == 1
    }

    //保存用户信息
    fun saveUserInfoData(uid: String, response: UserInfoData) {
        // 保存用户信息的响应
        val responseJson = Gson().toJson(response)
        // Each uid gets its own key, so uid "u5" writes "UserInfoData_u5".
        MMKV.defaultMMKV().putString("UserInfoData_$uid", responseJson)
    }

    fun loadUserInfoData(uid: String): UserInfoData? {
        // 读取上次保存的用户信息响应并解析
        val jsonStr = MMKV.defaultMMKV().getString("UserInfoData_$uid", "")

        // A missing entry gives null. There is no catch, so malformed text lets Gson's exception
        // reach the caller.
        return if (jsonStr.isNullOrEmpty()) null else Gson().fromJson(
            jsonStr, UserInfoData::class.java
        )
    }

    //保存登录信息
    fun saveLoginData(data: Data?) {
        // 保存登录数据的响应
        val responseJson = Gson().toJson(data)
        // Gson turns a null data into the text null rather than removing the key, and
        // loadLoginData parses that back to null. The js_uid in this record decides the
        // device-list keys.
        MMKV.defaultMMKV().putString("LoginData", responseJson)
    }

    fun loadLoginData(): Data? {
        // 读取上次保存的登录数据响应并解析
        val jsonStr = MMKV.defaultMMKV().getString("LoginData", "")

        // Feeds getCurrentHomeId, getMyDeviceKey and getSharedDeviceKey. Because each of those
        // calls it, a malformed record makes them throw too.
        return if (jsonStr.isNullOrEmpty()) null else Gson().fromJson(jsonStr, Data::class.java)
    }

    //BrirolinSoftwareDecoding
    fun saveBrirolinSoftwareDecoding(devId: String, isSoftwareDecoding: Boolean) {
        MMKV.defaultMMKV().encode("brirolinSoftwareDecoding_$devId", isSoftwareDecoding)
    }

    fun getBrirolinSoftwareDecoding(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinSoftwareDecoding_$devId", false)
    }

    // BrirolinDefaultSound
    fun saveBrirolinDefaultSound(devId: String, isDefaultEnable: Boolean) {
        MMKV.defaultMMKV().encode("brirolinDefaultSound_$devId", isDefaultEnable)
    }

    fun getBrirolinDefaultSound(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinDefaultSound_$devId", false)
    }

    // AI语音预警关键词
    fun saveAIKeyword(keyword: String) {
        MMKV.defaultMMKV().encode("ai_keyword", keyword)
    }

    fun getAIKeyword(): String {
        // Gives the default "所有" both when the key is absent and when MMKV returns null.
        return MMKV.defaultMMKV().decodeString("ai_keyword", "所有") ?: "所有"
    }

    // 新固件更新提示弹窗
    fun saveShowNewFirmware(devId: String, isShow: Boolean) {
        MMKV.defaultMMKV().encode("brirolinShowNewFirmware_$devId", isShow)
    }

    fun getShowNewFirmware(devId: String): Boolean {
        // Defaults to true, so the new-firmware prompt counts as wanted until saveShowNewFirmware
        // stores false for the device.
        return MMKV.defaultMMKV().decodeBool("brirolinShowNewFirmware_$devId", true)
    }

    // 是否进入过 TimeLapse 页
    fun saveEnteredTimeLapse(devId: String, haveEntered: Boolean) {
        // ${devId} and $devId build the same string, so the save and the read share one key.
        MMKV.defaultMMKV().encode("brirolinEnteredTimeLapse_${devId}", haveEntered)
    }

    fun getEnteredTimeLapse(devId: String): Boolean {
        return MMKV.defaultMMKV().decodeBool("brirolinEnteredTimeLapse_$devId", false)
    }

    fun save() {
    }

    // The home screen's picture mode: 1 big pictures (the default), 2 list.
    fun savePicMode(mode: Int) {
        MMKV.defaultMMKV().encode("pic_mode", mode)
    }

    fun getPicMode(): Int = MMKV.defaultMMKV().decodeInt("pic_mode", 1)

    // Some screens read these getters as properties.
    val myDeviceList: MutableList<GeneralDeviceBean> @JvmName("myDeviceListValue") get() = getMyDeviceList()
    val sharedDeviceList: MutableList<GeneralDeviceBean> @JvmName("sharedDeviceListValue") get() = getSharedDeviceList()
    val cacheAccount: String @JvmName("cacheAccountValue") get() = getCacheAccount()
    val closeInterstitialAd: Boolean @JvmName("closeInterstitialAdValue") get() = getCloseInterstitialAd()
    val closeInterstitialAdTime: Long @JvmName("closeInterstitialAdTimeValue") get() = getCloseInterstitialAdTime()
    /**
     * The property reads through the function isShowAd(), so it applies the same app-store account
     * check and can throw on malformed rules.
     */
    val isShowAd: Boolean @JvmName("isShowAdValue") get() = isShowAd()
    val isShowSplashAd: Boolean @JvmName("isShowSplashAdValue") get() = isShowSplashAd()
    val isShowInterstitialAd: Boolean @JvmName("isShowInterstitialAdValue") get() = isShowInterstitialAd()
    val isShowIntercomDialog: Boolean @JvmName("isShowIntercomDialogValue") get() = isShowIntercomDialog()
}
