/*
 * Captures the device log into a text file under a "logcat" folder in external storage, and lets
 * callers append their own timestamped lines to that same file. startLogging clears the log
 * buffer, launches a logcat process and starts a thread that copies each output line into a
 * buffered writer while a volatile flag is set. stopLogging clears the flag, destroys the process
 * and closes the writer. log writes straight to the file, separately from that capture.
 */
package com.torrevan.jscam1688.utils

import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @Description:
 * 将日志写入到手机根目录的logcat文件夹中，日志文件名是logcat开头，包含时间戳
 *
 */

object LogUtil {
    private const val TAG = "LogUtils"

    /**
     * Volatile because the copying thread reads it while start and stop write it from the caller's
     * thread.
     */
    @Volatile
    private var isLogging = false
    private val logFolderName = "logcat"
    /**
     * Computed once when the object is first used, at hour precision, so start and log write the
     * same file for the whole session; a session starting at 09:30 gets a name ending in
     * "_09.txt".
     */
    private val logFileName = "logcat_${formatTimestamp(System.currentTimeMillis())}.txt"

    private var logcatProcess: Process? = null
    private var logWriter: BufferedWriter? = null

    fun startLogging() {
        Log.d(TAG, "startLogging: ")
        isLogging = true
        try {
            // 清除之前的日志
            Runtime.getRuntime().exec("logcat -c")

            logcatProcess = Runtime.getRuntime().exec("logcat")

            val rootDir = Environment.getExternalStorageDirectory()

            val folder = File(rootDir, logFolderName)

            // 确保目录存在
            if (!folder.exists()) {
                folder.mkdirs()
            }

            // 创建文件引用
            val logFile = File(folder, logFileName)

            // 初始化BufferedWriter
            logWriter = BufferedWriter(FileWriter(logFile))

            val bufferedReader = InputStreamReader(logcatProcess!!.inputStream).buffered(8192)

            // 启动一个线程来读取日志
            Thread {
                try {
                    bufferedReader.use { reader ->
                        reader.lineSequence().forEach { line ->
                            if (isLogging) {
                                logWriter?.apply {
                                    write(line)
                                    newLine()
                                }
                            }
                        }
                    }
                } catch (e: InterruptedIOException) {
                    Log.d(TAG, "Log reading interrupted: ${e.message}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopLogging() {
        Log.d(TAG, "stopLogging: ")
        isLogging = false
        Thread.sleep(100)

        // Destroying the process ends its output stream, which ends the line sequence so the
        // reader thread closes its reader and exits.
        logcatProcess?.destroy()

        try {
            // Closing flushes any lines still in the buffer to the file.
            logWriter?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun log(text: String) {
        val msg = "${DateTimeUtils.getTimeMillion(System.currentTimeMillis())}:  $text\n"
        Log.d("配网过程", msg)
        try {
            val rootDir = Environment.getExternalStorageDirectory()

            val folder = File(rootDir, logFolderName)

            // 确保目录存在
            if (!folder.exists()) {
                folder.mkdirs()
            }

            // 创建文件引用
            val logFile = File(folder, logFileName)
            logFile.appendBytes(msg.toByteArray())
        } catch (e: InterruptedIOException) {
            Log.d(TAG, "Log reading interrupted: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault())
        return sdf.format(timestamp)
    }
}
