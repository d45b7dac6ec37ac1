/*
 * Fetches ad display rules through NetworkUtils and caches them in MMKVUtils, marking them as
 * saved only when the fetch succeeds with a non-empty list.
 */
package com.galvovia.jscam.app.network

import android.util.Log
import com.galvovia.jscam.app.network.bean.QueryAdShowRulesRequest
import com.galvovia.jscam.app.utils.MMKVUtils

class RefreshAdShowRulesTask(private val parameters: QueryAdShowRulesRequest) {
    suspend fun run() {
        NetworkUtils.getAdShowRules(parameters) { success, msg, rules ->
            Log.d("NetworkUtils", "refreshAdShowRules: success = $success, msg = $msg, rules = $rules")
            if (success) {
                if (rules != null) {
                    // A null or empty list keeps whatever rules and saved flag were stored before.
                    if (rules.isNotEmpty()) {
                        MMKVUtils.saveAdShowRules(rules)
                        // The flag is set only after the rules have been written.
                        MMKVUtils.setIsSavedAdRules(true)
                    }
                }
            } else {
                Log.d("NetworkUtils", "refreshAdShowRules: failed msg = $msg")
            }
        }
    }
}
