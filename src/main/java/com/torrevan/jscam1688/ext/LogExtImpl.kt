/*
 * Writes debug and error logs under a tag built from the caller's file and line and the current
 * thread. Values that are not strings are serialized to JSON.
 */
package com.torrevan.jscam1688.ext

import android.util.Log

import com.google.gson.GsonBuilder

object LogExtImpl {
    private const val TAG = "devlog"

    // 返回第一个不属于日志工具类的调用位置 "文件名:行号"
    private fun getFileLineTag(): String {
        val sb = StringBuilder()
        try {
            // Frames from the logging files are skipped, and the first other frame names the
            // caller.
            val elements = Throwable().stackTrace
            for (element in elements) {
                if (element.fileName.contains("LogExt") ||
                    element.fileName.contains("ExtLog") ||
                    element.fileName.contains("LogExtImpl")
                ) continue
                sb.append(element.fileName).append(":").append(element.lineNumber)
                break
            }
        } catch (_: Exception) {
        }
        // If reading the frames throws, the tag keeps whatever was built so far, which may be
        // empty.
        return sb.toString()
    }

    // 输出日志
    fun logDebug(des: String = "", any: Any) {
        val LOG_TAG = "$TAG/${getFileLineTag()}/${Thread.currentThread().name}"
        // A non-blank des is joined with a colon, so des foo and value 1 log foo:1.
        Log.d(LOG_TAG, if (any is String) if (des.isBlank()) any else "$des:$any" else if (des.isBlank()) GsonBuilder().create().toJson(any) else "$des:${GsonBuilder().create().toJson(any)}")
    }

    // 输出错误日志
    fun logError(des: String = "", any: Any) {
        val LOG_TAG = "$TAG/${getFileLineTag()}/${Thread.currentThread().name}"
        Log.e(LOG_TAG, if (any is String) if (des.isBlank()) any else "$des:$any" else if (des.isBlank()) GsonBuilder().create().toJson(any) else "$des:${GsonBuilder().create().toJson(any)}")
    }
}
