/*
 * Receives WeChat login results: the SDK's handleIntent, called in onCreate and again in
 * onNewIntent, dispatches the delivered intent to onReq or onResp. Authorization responses become
 * a WechatEvent posted on the default EventBus, after which the activity finishes. Other response
 * types finish without posting, and onReq only logs.
 */
package com.torrevan.jscam1688.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXEntryActivity"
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
        // setIntent makes getIntent return the new intent rather than the one that first started
        // the activity.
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
            else -> finish()
        }
    }

    private fun handleAuthResponse(resp: SendAuth.Resp) {
        when (resp.errCode) {
            // On success, code and state are forced non-null with !!, so a response missing either
            // throws instead of posting.
            BaseResp.ErrCode.ERR_OK -> {
                val code = resp.code
                val state = resp.state
                Log.d(TAG, "handleAuthResponse: state = $state")
                EventBus.getDefault().post(WechatEvent("WECHAT_LOGIN_OK",code!!, state!!))
            }
            // Cancel, denial and any other error all post WECHAT_LOGIN_CANCEL with empty code and
            // state, so subscribers cannot tell them apart; only the toast shown here differs.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(WechatEvent("WECHAT_LOGIN_CANCEL","",""))
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(WechatEvent("WECHAT_LOGIN_CANCEL","",""))
            }
            else -> {  //微信返回的其他状态
                Toast.makeText(this, "授权失败: ${resp.errStr}", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(WechatEvent("WECHAT_LOGIN_CANCEL","",""))
            }
        }
        finish()
    }

}
