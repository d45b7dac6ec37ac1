/*
 * Lets the user fetch an image from a URL and either check it with a typed key or save its raw
 * bytes, then shows the outcome. Intent extras prefill the address and key fields, and each button
 * validates its input before calling downloadFile. downloadFile wraps DownloadManager.download in
 * a progress dialog and sends its callbacks to success and failure lambdas. After layout, a posted
 * task may click one button automatically. Every file goes to one folder under the app's external
 * Downloads directory.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.cloudtool.R
import com.calverex.smart.ipc.camera.cloudtool.utils.DownloadManager
import com.calverex.smart.monitor_file.ui.activity.AppFilesActivity
import java.io.File

class CloudToolImageVerifyActivity : CloudToolBaseActivity() {

    companion object {
        const val TAG = "[ThingCloudTools]"

        const val EXTRA_IMAGE_VERIFY_URL = "extra_image_verify_url"
        const val EXTRA_IMAGE_VERIFY_KEY = "extra_image_verify_key"
        const val EXTRA_IMAGE_DOWNLOAD_RAW = "extra_image_verify_download_raw"
    }

    /**
     * Read from the intent in initData. When true, the posted start-up task clicks the raw
     * download button and skips verify.
     */
    private var mAutoDownloadRaw = false

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_tool_image_verify;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
    }

    /**
     * A missing extra gives null, which leaves the field empty. An empty field then stops the
     * automatic verify in initView.
     */
    private fun initData() {
        val verifyUrl = intent.getStringExtra(EXTRA_IMAGE_VERIFY_URL)
        val verifyKey = intent.getStringExtra(EXTRA_IMAGE_VERIFY_KEY)
        mAutoDownloadRaw = intent.getBooleanExtra(EXTRA_IMAGE_DOWNLOAD_RAW, false)

        findViewById<EditText>(R.id.et_address).setText(verifyUrl)
        findViewById<EditText>(R.id.et_key).setText(verifyKey)
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_verify).setOnClickListener {
            val url = findViewById<EditText>(R.id.et_address).text.toString()
            val key = findViewById<EditText>(R.id.et_key).text.toString()
            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(
                    this@CloudToolImageVerifyActivity,
                    getString(R.string.ipc_cloud_tool_url_not_valid),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (key.isEmpty()) {
                Toast.makeText(
                    this@CloudToolImageVerifyActivity,
                    getString(R.string.ipc_cloud_tool_key_empty),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Verify saves under the plain file name and raw download adds a "raw-" prefix, so the
            // two results do not overwrite each other in the shared folder.
            val saveName = DownloadManager.getFileName(url)
            // The success callback is null here, so downloadFile falls back to a toast and a
            // thumbnail preview. A failure opens a dialog that offers the raw download.
            downloadFile(url, saveName, key.toByteArray(), null) { errMsg ->
                showFailDialog(getString(R.string.ipc_cloud_tool_verify_fail) + ": " + errMsg)
            }
        }
        findViewById<Button>(R.id.btn_download).setOnClickListener {
            val url = findViewById<EditText>(R.id.et_address).text.toString()
            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(
                    this@CloudToolImageVerifyActivity,
                    getString(R.string.ipc_cloud_tool_url_not_valid),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val saveName = DownloadManager.getFileName(url)
            // No key bytes are passed for this download. The given success lambda replaces the
            // thumbnail preview with a dialog showing the saved path.
            downloadFile(url, "raw-" + saveName, null, { filePath ->
                showPathDialog(filePath)
            }) { errMsg ->
                showMessage(getString(R.string.ipc_cloud_tool_verify_fail) + ": " + errMsg)
            }
        }
        // Start verification or raw download automatically once the views are laid out
        findViewById<Button>(R.id.btn_verify).post {
            // Only one branch runs. With the flag set, only the raw download starts. Without it,
            // verify starts only when both fields are non-empty. For example, URL and key extras
            // with the flag false trigger verify; a URL with no key triggers nothing.
            if (!mAutoDownloadRaw &&
                !findViewById<EditText>(R.id.et_address).text.isNullOrEmpty() &&
                !findViewById<EditText>(R.id.et_key).text.isNullOrEmpty()
            ) {
                findViewById<Button>(R.id.btn_verify).performClick()
            }
            if (mAutoDownloadRaw) {
                findViewById<Button>(R.id.btn_download).performClick()
            }
        }
    }

    /**
     * The dialog opens at "0%" before the request starts. Each onDownloading call rewrites the
     * message, for example to ": 42%".
     */
    private fun downloadFile(
        urlAddress: String,
        saveName: String,
        keyBytes: ByteArray?,
        success: ((filePath: String) -> Unit)?,
        failure: ((errMsg: String?) -> Unit)
    ) {
        val progressDialog = ProgressDialog(this@CloudToolImageVerifyActivity)
        progressDialog.setMessage(getString(R.string.ipc_cloud_tool_verify_progress) + ": 0%")
        progressDialog.show()

        val call = DownloadManager.download(
            urlAddress,
            getSaveDir(),
            saveName,
            keyBytes,
            object : DownloadManager.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    // A caller-supplied success lambda takes over the result. Without one, the
                    // file is shown in the thumbnail view. The dialog is dismissed on both paths.
                    if (success != null) {
                        success(filePath)
                    } else {
                        Toast.makeText(
                            this@CloudToolImageVerifyActivity,
                            getString(R.string.ipc_cloud_tool_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        findViewById<SimpleDraweeView>(R.id.iv_thumbnail).setImageURI(Uri.fromFile(File(filePath)))
                    }
                    Log.d(TAG, "Verify filePath: $filePath")
                    progressDialog.dismiss()
                }

                override fun onDownloading(progress: Int) {
                    progressDialog.setMessage(getString(R.string.ipc_cloud_tool_verify_progress) + ": " + progress + "%")
                }

                override fun onDownloadFailed(errMsg: String?) {
                    // The progress dialog closes before failure runs, so the error dialog or
                    // message it opens does not sit under a dismissed spinner.
                    progressDialog.dismiss()
                    failure(errMsg)
                }
            }
        )
        // This is set after download returns because it needs the returned call handle. Cancelling
        // the dialog, for example with the back key, cancels the transfer.
        progressDialog.setOnCancelListener {
            call.cancel()
        }
    }

    private fun showFailDialog(content: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.ipc_cloud_tool_tips))
        builder.setMessage(content)
        // performClick re-reads the address field, so the raw download uses whatever URL is
        // currently typed.
        builder.setNegativeButton(getString(R.string.ipc_cloud_tool_raw_image_data)) { dialog, which ->
            dialog?.dismiss();
            findViewById<Button>(R.id.btn_download).performClick()
        }
        builder.setPositiveButton(getString(R.string.ipc_cloud_tool_close)) { dialog, which ->
            dialog?.dismiss()
        }
        builder.create().show()
    }

    private fun showPathDialog(filePath: String?) {
        // A null path returns without showing any dialog.
        if (null == filePath) return
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.ipc_cloud_tool_file_save_path))
        builder.setMessage(filePath)
        builder.setNegativeButton(getString(R.string.ipc_cloud_tool_content)) { dialog, which ->
            val intent = Intent(this@CloudToolImageVerifyActivity, CloudToolImageContentActivity::class.java)
            // The content screen gets the file path under this key. The file browser below instead
            // gets the parent directory under "dir".
            intent.putExtra("extra_file_Path", filePath)
            startActivity(intent)
            dialog?.dismiss()
        }
        builder.setPositiveButton(getString(R.string.ipc_cloud_tool_view)) { dialog, which ->
            val intent = Intent(this@CloudToolImageVerifyActivity, AppFilesActivity::class.java)
            intent.putExtra("dir", File(filePath).parent)
            startActivity(intent)
            dialog?.dismiss()
        }
        builder.create().show()
    }

    /**
     * This dialog has only a close button. Raw download failures use it, so they cannot loop back
     * into another raw download the way showFailDialog can.
     */
    private fun showMessage(content: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.ipc_cloud_tool_tips))
        builder.setMessage(content)
        builder.setNegativeButton(getString(R.string.ipc_cloud_tool_close)) { dialog, which ->
            dialog?.dismiss()
        }
        builder.create().show()
    }

    /**
     * Builds "CloudTool/ImageVerify/" under the app-specific external Downloads directory and
     * creates the missing parent folders with mkdirs. absolutePath returns the path without the
     * trailing slash.
     */
    private fun getSaveDir(): String {
        val dirPath =
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/CloudTool/ImageVerify/"
        val dirFile = File(dirPath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

}
