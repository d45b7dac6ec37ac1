/*
 * Requests or checks runtime permissions for storage, microphone, camera and location, then
 * reports the outcome to a Boolean callback. For non-store accounts, and always for camera and
 * location, checkPermissionX shows a top tip banner, runs a PermissionX request and hides the
 * banner when the result arrives. On denial, a dialog linking to the app settings page is shown
 * before the callback receives false. For store accounts, storage and microphone are only checked
 * and never requested. isRequestPermission is raised while a request runs, and is cleared by a
 * delayed task or by the dialog buttons.
 */
package com.torrevan.jscam1688.utils

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.permissionx.guolindev.PermissionX
import com.torrevan.jscam1688.ext.DialogExt
import com.galvovia.jscam.app.utils.CommonUtils
import kotlin.jvm.JvmStatic

object PermissionXUtils {

    /**
     * 用于获取权限时，避免两个权限申请同时进行
     */
    @get:JvmName("isRequestPermissionValue")
    @set:JvmName("setRequestPermissionValue")
    var isRequestPermission = false

    // The live and playback screens call the accessors by their Java names.
    fun isRequestPermission(): Boolean = isRequestPermission

    fun setRequestPermission(value: Boolean) {
        isRequestPermission = value
    }

    /**
     * 检查相册权限
     */
    fun checkStoragePermission(
        activity: FragmentActivity,
        block: (res: Boolean) -> Unit,
    ) {
        // 定义需要请求的权限列表
        val permissionList: List<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        // 针对非应用商店账号
        if (CommonUtils.notAppStoreAccount()) {
            val tipText = activity.getString(R.string.top_tips_file_permission)
            checkPermissionX(activity, permissionList, tipText) { isGranted ->
                if (isGranted) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_file_permission)
                    // The dialog is shown before block(false) runs, and the callback does not wait
                    // for the user to act on it.
                    block(false)
                }
            }
        }
        // 针对应用商店账号
        else {
            // 针对Android 13及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Both media permissions must already be granted. A single missing one counts as
                // denied: it shows the settings dialog and calls block(false) at once, without
                // prompting.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                ) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_file_permission)
                    block(false)
                }
            }
            // 针对Android 13以下
            else {
                // Below Android 13, the legacy read and write pair must both already be granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_file_permission)
                    block(false)
                }
            }
        }
    }

    /**
     * 检查麦克风权限
     */
    fun checkAudioPermission(
        activity: FragmentActivity,
        block: (res: Boolean) -> Unit,
    ) {
        // 针对非应用商店账号
        if (CommonUtils.notAppStoreAccount()) {
            val permissionList: List<String> = listOf(Manifest.permission.RECORD_AUDIO)
            val tipText = activity.getString(R.string.top_tips_mic_permission)
            checkPermissionX(activity, permissionList, tipText) { isGranted ->
                if (isGranted) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_mic_permission)
                    block(false)
                }
            }
        }
        // 针对应用商店账号
        else {
            // 针对Android 13及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Both SDK branches test only RECORD_AUDIO, so the outcome is the same on every
                // version.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_mic_permission)
                    block(false)
                }
            }
            // 针对Android 13以下
            else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    block(true)
                } else {
                    showPermissionDialog(activity, R.string.dialog_need_mic_permission)
                    block(false)
                }
            }
        }
    }

    /**
     * 检查相机权限
     */
    fun checkCameraPermission(
        activity: FragmentActivity,
        block: (res: Boolean) -> Unit,
    ) {
        // Camera and location always use the runtime request, whatever the account type.
        val permissionList: List<String> = listOf(Manifest.permission.CAMERA)
        val tipText = activity.getString(R.string.top_tips_camera_permission)
        checkPermissionX(activity, permissionList, tipText) { isGranted ->
            if (isGranted) {
                block(true)
            } else {
                showPermissionDialog(activity, R.string.zxing_msg_camera_framework_bug)
                block(false)
            }
        }
    }

    /**
     * 检查定位权限
     */
    @JvmStatic
    fun checkLocationPermission(
        activity: FragmentActivity,
        block: (res: Boolean) -> Unit,
    ) {
        // Fine location is requested here and coarse location in the next method; each passes its
        // own tip and denial text.
        val permissionList: List<String> = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val tipText = activity.getString(R.string.top_tips_location_permission)
        checkPermissionX(activity, permissionList, tipText) { isGranted ->
            if (isGranted) {
                block(true)
            } else {
                showPermissionDialog(activity, R.string.dialog_need_location_get_wifi)
                block(false)
            }
        }
    }

    /**
     * 获取国家定位权限，请求“模糊定位权限”
     */
    @JvmStatic
    fun requestCountryLocationPermission(
        activity: FragmentActivity,
        block: (res: Boolean) -> Unit,
    ) {
        val permissionList: List<String> = listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        val tipText = activity.getString(R.string.top_tips_location_country_permission)
        checkPermissionX(activity, permissionList, tipText) { isGranted ->
            if (isGranted) {
                block(true)
            } else {
                showPermissionDialog(activity, R.string.dialog_need_location_get_country)
                block(false)
            }
        }
    }

    /**
     * PermissionX方式申请权限
     */
    fun checkPermissionX(
        activity: FragmentActivity,
        permissions: List<String>,
        tipText: String,
        block: (isGranted: Boolean) -> Unit,
    ) {
        isRequestPermission = true
        TopPermissionTip.show(activity, tipText)

        PermissionX.init(activity)
            .permissions(permissions)
            .request { allGranted: Boolean, _: MutableList<String>, _: MutableList<String> ->
                TopPermissionTip.hide(activity)
                // The banner is hidden before the callback runs, so the callback starts with the
                // tip already gone.
                if (allGranted) {
                    block(true)
                } else {
                    block(false)
                }

                // The flag stays set for 2000 ms after the result arrives and is then cleared on
                // the UI thread; pressing either button of the denial dialog clears it earlier.
                ThreadUtils.runOnUiThreadDelayed({
                    isRequestPermission = false
                }, 2000)
            }
    }

    /**
     * 提示权限动态申请的弹窗
     */
    private fun showPermissionDialog(context: FragmentActivity, content: Int) {
        // with(DialogExt) puts that object's members in scope for the builder chain below.
        with(DialogExt) {
            // Each call builds and shows a new centered, masked dialog bound to the given message.
            CustomDialog.build()
                .setCustomView(
                    PermissionDialogBinder(
                        content,
                        context,
                        R.layout.menu_dialog_permission
                    )
                )
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setDefaultMask().show()
        }
    }

    /**
     * 跳转到设置界面去手动开启权限
     */
    fun openAppSettings(activity: FragmentActivity) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" URI carrying the app's own package name makes the details screen open
            // for this app.
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }

}
