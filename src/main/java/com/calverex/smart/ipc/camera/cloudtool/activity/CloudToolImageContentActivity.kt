/*
 * Displays a text file's content in a scrollable view: the file path arrives as an intent extra, a
 * background thread reads the whole file into a string, and the result is posted back to the UI
 * thread to fill the text view.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import com.calverex.smart.ipc.camera.cloudtool.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

class CloudToolImageContentActivity : CloudToolBaseActivity() {

    private var filePath: String? = null

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_image_content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
    }

    private fun initData() {
        // The key's mixed case must match the sender's key exactly.
        filePath = intent.getStringExtra("extra_file_Path")
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_content).apply {
            movementMethod = ScrollingMovementMethod.getInstance()
        }

        // Reading happens off the main thread; with no path, getStringFromFile returns null and
        // the view stays empty.
        Thread {
            val str = getStringFromFile(filePath)
            str?.run {
                runOnUiThread {
                    findViewById<TextView>(R.id.tv_content).apply {
                        text = this@run
                    }
                }
            }
        }.start()
    }

    fun convertStreamToString(`is`: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()

        var line: String? = reader.readLine()
        while (line != null) {
            // Each line gets a trailing \n, so line endings are normalized: "a\r\nb" becomes
            // "a\nb\n", and an empty stream yields an empty string.
            sb.append(line).append("\n")
            line = reader.readLine()
        }
        reader.close()
        return sb.toString()
    }

    fun getStringFromFile(filePath: String?): String? {
        if (filePath == null) {
            return null
        } else {
            val fin: FileInputStream = FileInputStream(File(filePath))
            val ret = convertStreamToString(fin)
            //Make sure you close all streams.
            fin.close()
            return ret
        }
    }

    companion object {
        const val TAG = "[ThingCloudTools]"
    }
}
