/*
 * Turns login results into one Boolean callback, and on success stores the returned home id under
 * the user's uid when a user is given.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.galvovia.jscam.app.utils.MMKVUtils

class RegisterAndLoginTuyaCallback(private val callback: (Boolean) -> Unit) : IUidLoginCallback {
    override fun onSuccess(user: User?, homeId: Long) {
        Log.d("NetworkUtils", "registerAndLoginTuya onSuccess: user = $user, homeId = $homeId")
        if (user != null) {
            MMKVUtils.setCurrentHomeIdWithUid(user.uid, homeId)
        }
        callback(true)
    }

    /**
     * The code and message are discarded, so the caller sees only false.
     */
    override fun onError(code: String, error: String) {
        callback(false)
    }
}
