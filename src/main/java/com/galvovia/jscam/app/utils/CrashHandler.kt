/*
 * Writes uncaught crashes to a daily text file and then hands them to whatever handler was
 * registered before. Building an instance registers it as the process-wide default handler. On a
 * crash it builds a header with the time, app version and device fields, adds the full stack
 * trace, and appends both to a file named by day in the app's external files directory.
 */
package com.galvovia.jscam.app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.utilscore.config.ThingAppConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    /**
     * Captured before this instance replaces it; null when none was set, and then the crash is
     * only logged.
     */
    private val defaultUEH: Thread.UncaughtExceptionHandler?

    init {
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e(TAG, "发现崩溃uncaughtException")
        val deviceInfo = collectDeviceInfo()
        val crashReport = collectCrashReport(e)
        val fileName =
            DateTimeUtils.getDayString(System.currentTimeMillis()) + ".txt"

        saveLog(context, deviceInfo + crashReport, fileName)

        // Runs only after the file write has finished, so the report is on disk before the earlier
        // handler acts.
        defaultUEH?.uncaughtException(t, e)
    }

    fun saveLog(context: Context, log: String, fileName: String?) {
        Log.e(TAG, "saveLog: fileName = $fileName")

        val rootDir = DemoApplication.application.getExternalFilesDir(null)

        val crash_log_folder = rootDir?.path

        val crashFile = if (fileName != null) File(crash_log_folder, fileName) else null
        try {
            // Append mode keeps every crash from the same day in one file, each followed by a
            // newline.
            FileOutputStream(crashFile, true).use { outputStream ->
                outputStream.write(log.toByteArray())
                outputStream.write("\n".toByteArray())
            }
            Log.e(TAG, "saveLog: fileName = $fileName   ok ")
        } catch (e: IOException) {
            Log.e(TAG, "saveLog: fileName = $fileName   IOException  e = $e")
            e.printStackTrace()
        }
    }


    private fun collectCrashReport(ex: Throwable): String {
        val info = StringWriter()
        val printer = PrintWriter(info)

        // The printed trace also includes any chained causes.
        ex.printStackTrace(printer)
        val result = info.toString()
        printer.close()
        return result
    }

    private fun collectDeviceInfo(): String {
        return StringBuffer()
            .append(
                "-----------------------" + DateTimeUtils.getTimeMillion(
                    System.currentTimeMillis()
                ) + "------------------------ \n"
            )
            .append("APP: " + ThingAppConfig.getVersionName()).apply {
                append("，Brand: " + Build.BRAND)
                append(", Model: " + Build.MODEL)
                append(", OS Version: " + Build.VERSION.RELEASE + "\n")
            }.toString()
    }

    companion object {
        private const val TAG = "CrashHandler"
        fun install(context: Context) {
            // Registration happens in the init block, so nothing needs to keep this instance.
            CrashHandler(context)
        }
    }
}
