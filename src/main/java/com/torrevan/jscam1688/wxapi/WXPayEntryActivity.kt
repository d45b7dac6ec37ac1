/*
 * Receives WeChat payment results through the same handleIntent path as the login entry, called in
 * onCreate and onNewIntent. onResp sends authorization responses to handleAuthResponse, which only
 * logs or shows a toast, and sends every other response to handlePayResponse. Payment outcomes are
 * posted on the default EventBus as MessageEvent strings; each response path ends with finish,
 * while onReq only logs.
 */
package com.torrevan.jscam1688.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.torrevan.jscam1688.event.MessageEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }

    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
        Log.d(TAG, "onCreate: ")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newly delivered one.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
        Log.d(TAG, "onNewIntent: ")
    }

    override fun onReq(baseReq: BaseReq?) {
        Log.d(TAG, "onReq: ")
    }

    override fun onResp(baseResp: BaseResp?) {
        Log.d(TAG, "onResp: type = ${baseResp?.type}, errCode = ${baseResp?.errCode}")
        when (baseResp) {
            is SendAuth.Resp -> handleAuthResponse(baseResp)
            else -> handlePayResponse(baseResp)
        }
    }

    /**
     * Unlike the login entry, auth results here post no event, so nothing outside this activity
     * learns of them.
     */
    private fun handleAuthResponse(resp: SendAuth.Resp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val state = resp.state
                Log.d(TAG, "handleAuthResponse: state = $state")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "授权失败: ${resp.errStr}", Toast.LENGTH_SHORT).show()
            }
        }
        finish()
    }

    private fun handlePayResponse(baseResp: BaseResp?) {
        // A null response, or one whose type is not the pay command, just closes the activity;
        // inside the branch, the safe call lets baseResp be treated as non-null.
        if (baseResp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (baseResp.errCode) {
                // Only ERR_OK counts as success; cancel is reported separately, and every other
                // code, including ones not listed, posts WECHAT_PAYMENT_ERROR.
                BaseResp.ErrCode.ERR_OK -> {
                    Log.d(TAG, "onResp: payment ok")
                    EventBus.getDefault().post(MessageEvent("WECHAT_PAYMENT_OK"))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Log.d(TAG, "onResp: payment cancel")
                    EventBus.getDefault().post(MessageEvent("WECHAT_PAYMENT_CANCEL"))
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Log.d(TAG, "onResp: payment error")
                    EventBus.getDefault().post(MessageEvent("WECHAT_PAYMENT_ERROR"))
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show()
                }
            }
            finish()
        } else {
            finish()
        }
    }

}
