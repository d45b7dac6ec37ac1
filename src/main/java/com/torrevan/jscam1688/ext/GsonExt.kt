/*
 * Serializes any object to a JSON string, using a new default Gson instance for each call.
 */
package com.torrevan.jscam1688.ext

import com.google.gson.Gson

object GsonExt {

    fun toGson(any: Any): String {
        return Gson().toJson(any)
    }
}
