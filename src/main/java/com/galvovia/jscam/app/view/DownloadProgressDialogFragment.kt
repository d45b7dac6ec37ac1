/*
 * Shows a modal dialog with a progress bar, a percentage text and a cancel button, built from a
 * layout in onCreateView. Touching outside the dialog or pressing back cannot dismiss it, so it is
 * closed by code. onResume sizes the window to the screen width minus a margin on each side, with
 * a half dim behind it. updateProgress needs the views, so it works only after onCreateView has
 * run.
 */
package com.galvovia.jscam.app.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.aliyun.iot.demo.R

class DownloadProgressDialogFragment : DialogFragment() {
    private lateinit var progressBar: CustomProgressBarView
    private lateinit var tvProgress: TextView
    private lateinit var btnCancel: TextView
    
    /**
     * Invoked on cancel taps. The fragment does not dismiss itself here, so the listener decides
     * what happens.
     */
    var onCancelClickListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_download_progress, container, false)
        progressBar = view.findViewById(R.id.progress_bar)
        tvProgress = view.findViewById(R.id.tv_progress)
        btnCancel = view.findViewById(R.id.btn_cancel_download)
        
        btnCancel.setOnClickListener {
            onCancelClickListener?.invoke()
        }
        
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 点击外边不消失
        dialog.setCanceledOnTouchOutside(false) 
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // 点击外边弹框不消失
        dialog?.setCanceledOnTouchOutside(false) 
        dialog?.window?.let { window ->
            // 设置窗口大小
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // 设置背景遮罩
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
            // For example, a 1080 px wide screen with a 48 px margin gives a 984 px wide dialog.
            // This overrides the MATCH_PARENT width set above.
            layoutParams.width = resources.displayMetrics.widthPixels - 2 * margin
            window.attributes = layoutParams
        }
    }

    override fun onStart() {
        super.onStart()
        // Turns off dismissal by the back key as well as by outside touches.
        isCancelable = false
    }

    fun updateProgress(progress: Int) {
        progressBar.setProgress(progress)
        // The lateinit views throw if this runs before onCreateView. The number is inserted into a
        // localized format string.
        tvProgress.text = String.format(getString(com.example.tuyauilib.R.string.ipc_cloud_download_precent), progress.toString())
    }

    companion object {
        fun newInstance(): DownloadProgressDialogFragment {
            return DownloadProgressDialogFragment()
        }
    }
}
