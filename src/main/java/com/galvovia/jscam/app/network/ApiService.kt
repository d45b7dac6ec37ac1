/*
 * Retrofit turns each suspend method into a POST on the path in its annotation. Every path starts
 * with a slash, so it resolves against the host of the base URL and drops any path the base URL
 * has. Returning Response means HTTP error codes do not throw: callers test isSuccessful and read
 * body() or errorBody(), while network failures still throw from the suspended call.
 * @JvmSuppressWildcards keeps the Map and List parameter types free of Java wildcards so a
 * converter can be found for them. postTTS alone sends form fields instead of a body.
 */
package com.galvovia.jscam.app.network

import com.galvovia.jscam.app.network.bean.AiVideoClipsListRequest
import com.galvovia.jscam.app.network.bean.AiVideoClipsListResponse
import com.galvovia.jscam.app.network.bean.AiVideoEventsListRequest
import com.galvovia.jscam.app.network.bean.AiVideoEventsListResponse
import com.galvovia.jscam.app.network.bean.BindLogRequest
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.network.bean.CommonResponse
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.network.bean.EDPResponse
import com.galvovia.jscam.app.network.bean.GetH5Request
import com.galvovia.jscam.app.network.bean.GetVIPLinkRequest
import com.galvovia.jscam.app.network.bean.OssResponse
import com.galvovia.jscam.app.network.bean.QueryAdShowRulesRequest
import com.galvovia.jscam.app.network.bean.QueryCouponRequest
import com.galvovia.jscam.app.network.bean.QueryShareUsersRequest
import com.galvovia.jscam.app.network.bean.ReceiveCloudRequest
import com.galvovia.jscam.app.network.bean.ReceiveVipPackageRequest
import com.galvovia.jscam.app.network.bean.RefreshTokenResponse
import com.galvovia.jscam.app.network.bean.RegisterResponse
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import com.galvovia.jscam.app.network.bean.SetAiDigestTimeRequest
import com.galvovia.jscam.app.network.bean.ShareUserResponse
import com.galvovia.jscam.app.network.bean.UserInfoResponse
import com.galvovia.jscam.tuya.network.AiSearchResponse
import com.galvovia.jscam.tuya.network.AiqueryDate
import com.galvovia.jscam.tuya.network.AiqueryKey
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app backend's calls, JSON bodies in and the {status, msg, data} envelope out (except where a caller reads
 * another reply type). HeaderInterceptor adds the saved token to every call.
 */
@JvmSuppressWildcards
interface ApiService {
    // ---- EDP (service discovery) ----
    @POST("/edp/service")
    suspend fun getEDPService(@Body parameters: EDPRequest): Response<EDPResponse>

    // ---- account ----
    @POST("/app/user/verify-code/send")
    suspend fun sendVerifyCode(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * The nullable type argument changes nothing at runtime: body() is null for any non-2xx reply
     * either way, and the server's text is left in errorBody().
     */
    @POST("/app/user/register")
    suspend fun register(@Body parameters: Map<String, String>): Response<RegisterResponse?>

    /**
     * Map bodies carry no field names in their type, so a misspelt or missing key still compiles
     * and only shows up as a failure from the server.
     */
    @POST("/app/user/register/status")
    suspend fun updateRegisterStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Replies with the same RegisterResponse as register and the other two login calls, so one
     * reader handles every sign-in route.
     */
    @POST("/app/user/login")
    suspend fun login(@Body parameters: Map<String, String>): Response<RegisterResponse>

    @POST("/app/user/login/wechat")
    suspend fun loginWechat(@Body parameters: Map<String, String>): Response<RegisterResponse>

    @POST("/app/user/login/google")
    suspend fun loginGoogle(@Body parameters: Map<String, String>): Response<RegisterResponse>

    @POST("/app/user/logout")
    suspend fun logout(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/logout/all-devices")
    suspend fun logoutAllDevices(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/delete")
    suspend fun deleteAccount(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/delete/cancel")
    suspend fun cancelPreDeleteAccount(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/password/reset")
    suspend fun resetPassword(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/password/reset-old-user")
    suspend fun resetTuyaOldUserPassword(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Read as UserInfoResponse rather than the envelope.
     */
    @POST("/app/user/info")
    suspend fun getUserInfo(@Body parameters: Map<String, String>): Response<UserInfoResponse>

    @POST("/app/user/nickname")
    suspend fun modifyNickName(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Read as RefreshTokenResponse rather than the CommonResponse envelope, so the caller gets a
     * typed body.
     */
    @POST("/app/user/token/refresh")
    suspend fun refreshToken(@Body parameters: Map<String, String>): Response<RefreshTokenResponse>

    @POST("/app/user/login/status")
    suspend fun checkLoginStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/sync-tuya")
    suspend fun syncTuyaUser(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/user/sync-tuya-old")
    suspend fun syncTuyaOldUser(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Like refreshToken, answers with its own ShareUserResponse instead of CommonResponse.
     */
    @POST("/app/user/share-user-id")
    suspend fun getShareUserId(@Body parameters: Map<String, String>): Response<ShareUserResponse>

    /**
     * Takes a typed request but answers with the plain CommonResponse, so reading its data is left
     * to the caller.
     */
    @POST("/app/user/share-users")
    suspend fun queryShareUsers(@Body parameters: QueryShareUsersRequest): Response<CommonResponse>

    // ---- devices ----
    @POST("/app/device/bind")
    suspend fun deviceBind(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Has the same nullable type argument as register, with the same effect: none beyond body()
     * being nullable anyway.
     */
    @POST("/app/device/type/report")
    suspend fun reportDeviceType(@Body parameters: Map<String, String>): Response<CommonResponse?>

    /**
     * This is the only body whose values are lists, so one key carries several strings in a single
     * call.
     */
    @POST("/app/device/type/query")
    suspend fun queryDeviceType(@Body parameters: Map<String, List<String>>): Response<CommonResponse>

    /**
     * Parsed as a raw JsonObject, so no fields are mapped; a reader looks members up by name with
     * get, which gives null for an absent member.
     */
    @POST("/app/device/rule")
    suspend fun getDeviceRule(@Body parameters: Map<String, String>): Response<JsonObject>

    @POST("/app/device/card-status")
    suspend fun postCardStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/device/recharge-link")
    suspend fun postRechargeLink(@Body parameters: Map<String, String>): Response<CommonResponse>

    // ---- logs ----
    @POST("/app/log/preview")
    suspend fun reportPreviewLog(@Body parameters: ReportLogRequest): Response<CommonResponse?>

    /**
     * Takes BindLogRequest, while reportLog below sends a plain map, so the two log kinds are
     * built differently.
     */
    @POST("/app/log/bind")
    suspend fun bindLogLog(@Body parameters: BindLogRequest): Response<CommonResponse>

    @POST("/app/log/device")
    suspend fun reportLog(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * The only call here with no parameters: the request has no content of its own beyond what the
     * client adds.
     */
    @POST("/app/oss/token")
    suspend fun getOssToken(): Response<OssResponse>

    // ---- app ----
    @POST("/app/version/check")
    suspend fun checkAppUpdate(@Body parameters: CheckAppRequest): Response<CommonResponse>

    /**
     * QueryAdShowRulesRequest carries an androidId string alongside the country code and two
     * booleans.
     */
    @POST("/app/ad/rules")
    suspend fun getAdShowRules(@Body parameters: QueryAdShowRulesRequest): Response<CommonResponse>

    /**
     * GetH5Request sends eight fields, one of them the Int signal4G and the rest strings,
     * including iccid and timezone.
     */
    @POST("/app/h5/link")
    suspend fun getH5Link(@Body parameters: GetH5Request): Response<CommonResponse>

    /**
     * Sends tgAccessToken inside the body, separate from any Authorization header.
     */
    @POST("/app/h5/vip-link")
    suspend fun getVIPLink(@Body parameters: GetVIPLinkRequest): Response<CommonResponse>

    // ---- entitlements ----
    @POST("/app/cloud/available")
    suspend fun queryCloudAvailable(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Reads a raw JsonObject, unlike queryCloudStatus below, which reads the envelope.
     */
    @POST("/app/cloud/state")
    suspend fun getCloudState(@Body parameters: Map<String, String>): Response<JsonObject>

    @POST("/app/cloud/status")
    suspend fun queryCloudStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * The receive calls for cloud and VIP packages take typed requests, while receive4gDataPlan
     * and receiveCoupon take maps.
     */
    @POST("/app/cloud/package/receive")
    suspend fun receiveCloudPackage(@Body parameters: ReceiveCloudRequest): Response<CommonResponse>

    @POST("/app/vip/status")
    suspend fun queryVipStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/vip/package/can-receive")
    suspend fun canReceiveVipPackage(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/vip/package/receive")
    suspend fun receiveVipPackage(@Body parameters: ReceiveVipPackageRequest): Response<CommonResponse>

    @POST("/app/mobile-data/status")
    suspend fun getMobileDataStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/mobile-data/plan/can-receive")
    suspend fun canReceive4gDataPlan(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/mobile-data/plan/receive")
    suspend fun receive4gDataPlan(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/coupon/query")
    suspend fun queryCoupon(@Body parameters: QueryCouponRequest): Response<CommonResponse>

    /**
     * Map<String, Int>, so the values go out as numbers, not as strings like in the other map
     * bodies.
     */
    @POST("/app/coupon/receive")
    suspend fun receiveCoupon(@Body parameters: Map<String, Int>): Response<CommonResponse>

    // ---- AI ----
    @POST("/app/ai/available")
    suspend fun getAiAvailable(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/experience-package")
    suspend fun queryAiExperiencePackage(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * These three AI calls read reply types from the tuya network package instead of the bean
     * package.
     */
    @POST("/app/ai/keywords")
    suspend fun postQueryKeywords(@Body parameters: Map<String, String>): Response<AiqueryKey>

    @POST("/app/ai/search")
    suspend fun postMessageSearch(@Body parameters: Map<String, String>): Response<AiSearchResponse>

    @POST("/app/ai/dates")
    suspend fun postQueryDate(@Body parameters: Map<String, String>): Response<AiqueryDate>

    @POST("/app/ai/daily-summary")
    suspend fun getDailySummary(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/time-lapse")
    suspend fun getTimeLapseUrl(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Opening and closing the digest share the same map form; only setting the digest time uses a
     * typed request.
     */
    @POST("/app/ai/digest/open")
    suspend fun openAiDigest(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/digest/close")
    suspend fun closeAiDigest(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/digest/time")
    suspend fun setAiDigestTime(@Body parameters: SetAiDigestTimeRequest): Response<CommonResponse>

    @POST("/app/ai/digest/status")
    suspend fun getAiDigestStatus(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/highlights/open")
    suspend fun openAiVideoHighlights(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/highlights/close")
    suspend fun closeAiVideoHighlights(@Body parameters: Map<String, String>): Response<CommonResponse>

    @POST("/app/ai/highlights/query")
    suspend fun queryAiVideoHighlights(@Body parameters: Map<String, String>): Response<CommonResponse>

    /**
     * Typed on both sides, like queryAiVideoClipsList; the request class fixes the fields, unlike
     * the map calls above.
     */
    @POST("/app/ai/events")
    suspend fun queryAiVideoEventsList(@Body parameters: AiVideoEventsListRequest): Response<AiVideoEventsListResponse>

    @POST("/app/ai/clips")
    suspend fun queryAiVideoClipsList(@Body parameters: AiVideoClipsListRequest): Response<AiVideoClipsListResponse>

    // ---- speech (form service) ----
    @FormUrlEncoded
    @POST("/tts")
    suspend fun postTTS(@FieldMap parameters: Map<String, String>): Response<ResponseBody>
}
