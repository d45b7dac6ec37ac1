/*
 * Passes each connectivity broadcast's network state to the NetEvent listener that
 * BaseActivity.event holds weakly. It is throttled through NetworkStateUtils.requstTime, which
 * every receiver shares, so broadcasts within 1000 ms of the last forwarded one are dropped.
 */
package com.torrevan.jscam1688.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.NetworkStateUtils
import java.lang.ref.WeakReference

class NetBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // Compares with equals on the action, which gives false when the action is null.
        if (intent.action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            val netState = NetworkStateUtils.getNetWorkState(context)
            Log.d("NetBroadcastReceiver", "onNetChange onReceive: netWorkState =$netState")
            val currentTime = System.currentTimeMillis()
            // Example: last forward at 10000 ms. A broadcast at 10800 is dropped and requstTime
            // stays at 10000, while one at 11200 is forwarded and sets it to 11200.
            if (currentTime - NetworkStateUtils.requstTime > 1000) {
                Log.d(
                    "NetBroadcastReceiver",
                    "currentTime= $currentTime , 上次requstTime = ${NetworkStateUtils.requstTime} "
                )
                NetworkStateUtils.requstTime = currentTime
                // 接口回调传过去状态的类型
                val event: WeakReference<NetEvent>? = BaseActivity.event
                // Nothing happens if no listener was set or it has been garbage collected.
                event?.get()?.onNetChange(netState)
            }
        }
    }

    /**
     * 判断是否重复请求
     * 逻辑：当前请求的时间-上次的请求时间>1000ms时返回false，否则为重复请求返回true；两种情况都会更新requstTime
     * @return
     */
    private fun isDoubleRequest(): Boolean {
        // Unlike onReceive, a call inside the window also moves requstTime, so calls 500 ms apart
        // keep returning true.
        val currentTime = System.currentTimeMillis()
        Log.d(
            "NetBroadcastReceiver",
            "currentTime= $currentTime , 上次requstTime = ${NetworkStateUtils.requstTime} "
        )
        return if (currentTime - NetworkStateUtils.requstTime > 1000) {
            NetworkStateUtils.requstTime = currentTime
            false
        } else {
            NetworkStateUtils.requstTime = currentTime
            true
        }
    }

    /**
     * Receives the int that NetworkStateUtils.getNetWorkState returned.
     */
    interface NetEvent {
        fun onNetChange(netMobile: Int)
    }
}
