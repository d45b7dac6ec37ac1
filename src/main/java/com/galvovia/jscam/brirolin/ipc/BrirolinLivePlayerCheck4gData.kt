/*
 * Checks the status of the device's mobile-data card and decides whether to start the main live
 * stream or show a failure. NORMAL, the two "about to run out" warnings, any unknown status and a
 * failed query all start playback. Exhausted, inactive, suspended, expired and cancelled cards
 * call playFailed, each with its own message and the same recharge action text.
 */
package com.galvovia.jscam.brirolin.ipc

import android.util.Log

import com.aliyun.iot.demo.R
import com.example.tuyauilib.R as UiR
import com.galvovia.jscam.app.network.NetworkUtils

suspend fun BrirolinLivePlayer.check4gData(parameters: Map<String, String>) {
    NetworkUtils.getMobileDataStatus(parameters) { success, msg, data ->
        Log.d("BrirolinLivePlayer", "getMobileDataStatus: success = ${success}, msg = $msg, data = $data")
        if (success) {
            // If data is null or has no "cardSrvStatus" key, toString() gives the text "null",
            // which matches no case and falls to else, so playback starts.
            when (data?.get("cardSrvStatus").toString()) {
                //可用
                "NORMAL" -> {
                    playBrirolinMain()
                }
                //流量已用完
                "DATA_EXHAUSTED" -> {
                    // Every failure branch passes its status-specific message first and the shared
                    // recharge string second.
                    playFailed(getString(R.string.data_depleted), getString(UiR.string.thing_iot_card_data_recharge))
                }
                //卡未激活停用
                "CARD_STOCK" -> {
                    playFailed(
                        getString(UiR.string.ipc_ai_fr_service_inactive), getString(UiR.string.thing_iot_card_data_recharge)
                    )
                }
                //暂停维护
                "CARD_STOP" -> {
                    playFailed(getString(R.string.card_suspended), getString(UiR.string.thing_iot_card_data_recharge))
                }
                //服务即将到期
                "SERVICE_TOBE_EXPIRED" -> {
                    playBrirolinMain()
                }
                //服务已到期
                "SERVICE_EXPIRED" -> {
                    playFailed(getString(R.string.data_expired), getString(UiR.string.thing_iot_card_data_recharge))
                }
                //流量即将用完
                "DATA_TOBE_EXHAUSTED" -> {
                    playBrirolinMain()
                }
                //卡已注销
                "CARD_DESTROYED" -> {
                    playFailed(getString(R.string.card_canceled), getString(UiR.string.thing_iot_card_data_recharge))
                }
                else -> {
                    playBrirolinMain()
                }
            }
        } else {
            // A failed status query does not block viewing; the stream plays as if the card were
            // normal.
            playBrirolinMain()
        }
    }
}
