package com.brirolin.base.toolkit

import android.content.Context

/** Stand-in for the vendor toolkit's PreferenceUtil (not served): values in a SharedPreferences file. */
object PreferenceUtil {
    private fun prefs(context: Context) = context.getSharedPreferences("toolkit_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

    @JvmStatic
    fun setLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean = prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun setBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()
}
