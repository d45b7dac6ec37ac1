/*
 * Shows a top-aligned menu for adding a device and sends each choice either to DeviceAddActivity
 * with a numeric mode or to the QR scanner. Both scanner entries check the CAMERA permission
 * first. When the permission is held, the scanner starts at once. Otherwise a bottom sheet asks
 * for it through PermissionXUtils and starts the scanner only if it is granted. The scanner runs
 * through the caller's ActivityResultLauncher, so scan results reach the callback the caller
 * registered.
 */
package com.torrevan.jscam1688.utils

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogAddDeviceBinding
import com.journeyapps.barcodescanner.ScanOptions
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.activity.connect.DeviceAddActivity
import com.torrevan.jscam1688.activity.connect.QRScannerActivity
import com.torrevan.jscam1688.ext.DialogExt

object DialogUtil {

    /**
     * The caller must register barcodeLauncher beforehand, because androidx only accepts
     * registerForActivityResult before the activity reaches STARTED. mActivity is captured by
     * every click listener.
     */
    fun showAddMenuDialog(
        mActivity: FragmentActivity,
        barcodeLauncher: ActivityResultLauncher<ScanOptions>
    ) {
         // The built dialog passes through DialogExt.setDefaultMask, and show() is called on
         // whatever that returns.
         DialogExt.setDefaultMask(
             CustomDialog.build()
                  .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_add_device) {
                      override fun onBind(dialog: CustomDialog?, v: View?) {
                          // If the view or the dialog is null, no listeners are attached, and
                          // tapping the menu items does nothing.
                          if (v ==null) return
                          if (dialog ==null) return
                          MenuDialogAddDeviceBinding.bind(v).run {
                               layAddWifi.setOnClickListener {
                                   LogUtil.log("首页--点击蓝牙配网")
                                   DeviceAddActivity.start(mActivity, 3)
                                   dialog.dismiss()
                               }

                               // Behaves the same as layScan below: both go through the camera
                               // permission check to the QR scanner instead of DeviceAddActivity.
                               layAdd4G.setOnClickListener {
                                   LogUtil.log("首页--点击4G配网")
                                   if (ContextCompat.checkSelfPermission(
                                           mActivity,
                                           Manifest.permission.CAMERA
                                       ) == PackageManager.PERMISSION_GRANTED
                                   ) {
                                       goScanner(barcodeLauncher)
                                   } else {
                                       showCameraPermissionDialog(mActivity, barcodeLauncher)
                                   }
                                   // The menu is dismissed on both branches. The permission prompt
                                   // is a separate Dialog owned by mActivity, so it stays up after
                                   // the menu closes.
                                   dialog.dismiss()
                               }

                               layAddWired.setOnClickListener {
                                   LogUtil.log("首页--点击有线配网")
                                   DeviceAddActivity.start(mActivity, 5)
                                   dialog.dismiss()
                               }

                               layScan.setOnClickListener {
                                   if (ContextCompat.checkSelfPermission(
                                           mActivity,
                                           Manifest.permission.CAMERA
                                       ) == PackageManager.PERMISSION_GRANTED
                                   ) {
                                       goScanner(barcodeLauncher)
                                   } else {
                                       showCameraPermissionDialog(mActivity, barcodeLauncher)
                                   }
                                   dialog.dismiss()
                               }
                          }
                      }
                  })
             .setAlign(CustomDialog.ALIGN.TOP)
        ).show()
    }

    /**
     * Returns without showing anything when the activity is finishing or destroyed, because a
     * Dialog cannot be attached to a window that is going away.
     */
    private fun showCameraPermissionDialog(mActivity: FragmentActivity, barcodeLauncher: ActivityResultLauncher<ScanOptions>) {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed ) {
            return
        }
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps are ignored, so only the close icon or the set button dismisses
        // the sheet.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_camera_permission)
        val window = dialog.window
        if (null != window) {
            val params = window.attributes
            // Full width, content height, pinned to the bottom, with a transparent window so only
            // the layout's own background is drawn.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val tvSet = dialog.findViewById<Button>(R.id.bt_set)
        ivClose.setOnClickListener({ dialog.dismiss() })
        // The sheet closes as soon as the request is handed to PermissionXUtils, without waiting
        // for the answer. A refusal simply ends the flow.
        tvSet.setOnClickListener({ v: View? ->
            PermissionXUtils.checkCameraPermission(mActivity) { granted: Boolean ->
                if (granted) {
                    goScanner(barcodeLauncher)
                }
            }
            dialog.dismiss()
        })
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            dialog.show()
        }
    }


    /**
     * Sets up a QR-only scan in QRScannerActivity with camera id 0, no prompt, no beep and free
     * orientation. It also enables barcode image saving, so the result can carry the captured
     * image path.
     */
    private fun goScanner(barcodeLauncher: ActivityResultLauncher<ScanOptions>) {
        val options = ScanOptions()
        options.setOrientationLocked(false)
        options.setDesiredBarcodeFormats(ScanOptions.QR_CODE)
        options.setPrompt("") // 不要提示，可以传空或null
        options.setCameraId(0)
        options.setCaptureActivity(QRScannerActivity::class.java)
        options.setBeepEnabled(false) // 关闭扫描提示音
        options.setBarcodeImageEnabled(true)
        barcodeLauncher.launch(options)
    }
}
