package com.torrevan.jscam1688.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV

/**
 * * Android 运行时权限处理的工具类
 * Android 6.0后需要动态申请权限
 * 动态申请权限，Android中权限分为：普通权限和危险权限
 * 所有的普通权限系统会自动帮我们授权，所有的危险权限需要我们动态申请。
 *
 * 动态权限的申请处理步骤：
 *     1. 在AndroidManifest.xml清单文件中声明我们的权限；
 *     2. 判断当前App是否已经被授权该权限；
 *     3. 如果没有授权，则请求系统弹框给用户决定是否授予权限；如果已经授权，则执行对应的操作；
 *     4. 监听系统弹框提示用户的操作，根据用户的操作决定下一步操作。
 */
object JSPermissionUtils {
    /**
     * 申请授权成功
     */
    const val STATUS_SUCCESS = 0

    /**
     * 申请权限被拒绝
     */
    const val STATUS_REFUSE = 1

    /**
     * 申请权限被拒绝（永久）
     */
    const val STATUS_REFUSE_PERMANENT = 2

    /**
     * 申请权限兜底状态（例：app没有锁死权限，但权限无法授权通过）
     */
    const val STATUS_DEFAULT = 3

    /**
     * * 每次请求权限弹框的请求码【必须唯一，否则onRequestPermissionResult方法不会区别】
     */
    private const val REQUEST_CODE = 10000

    /**
     * * 权限请求监听器
     */
    private var listener: PermissionListener? = null

    // 保存申请的权限
    private lateinit var permissions: Array<String>

    /**
     * * 判断是否已经授权
     * @param activity 上下文
     * @param authorize 权限名称
     * @return
     */
    fun isAuthorized(activity: Activity, authorize: String): Boolean {
        LogUtils.d("print", ActivityCompat.shouldShowRequestPermissionRationale(activity, authorize).toString())
        return ActivityCompat.checkSelfPermission(
            activity,
            authorize
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 返回权限状态，建议多次获取时保存权限申请状态
     * 如有如下需求，可以根据返回状态做对应处理
     *
     * @param activity   activity
     * @param authorize 权限名称
     * @return 权限状态  STATUS_SUCCESS = 0 授权成功   STATUS_REFUSE = 1 申请权限被拒绝   STATUS_REFUSE_PERMANENT = 2 申请权限被拒绝（永久）   STATUS_DEFAULT = 3 兜底状态
     */
    fun getAuthorizeStatus(activity: Activity, authorize: String): Int {
        val permissionCheck = ActivityCompat.checkSelfPermission(activity, authorize)
        val status: Int
        // Order matters: the rationale flag is true only after an earlier denial without "don't
        // ask again", so it is checked first. Otherwise an ungranted permission is told apart by
        // whether an MMKV value exists under the permission name: none means never asked, any
        // value means permanently refused.
        status = if (ActivityCompat.shouldShowRequestPermissionRationale(activity, authorize)) {
            //申请权限被拒绝
            STATUS_REFUSE
        } else {
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                //授权成功
                STATUS_SUCCESS
            } else { //第一次申请权限或权限被永久拒绝
                val storedRationale = MMKV.defaultMMKV().getString(authorize, "")
                if (TextUtils.isEmpty(storedRationale)) {
                    //MMKV 里没有存放对应key值时，说明没有申请过，或者全新安装，都是第一次申请权限
                    STATUS_DEFAULT
                } else {
                    //申请权限被拒绝（永久）
                    STATUS_REFUSE_PERMANENT
                }
            }
        }
        return status
    }

    /**
     * * 发起请求
     * @param activity 上下文
     * @param authorize 权限名称
     */
    fun requestPermission(
        activity: Activity,
        authorize: String,
        listener: PermissionListener
    ) {
        // One shared listener and permission slot: a newer request replaces the older listener
        // before its result arrives.
        this.listener = listener
        permissions = arrayOf(authorize)
        if (ActivityCompat.checkSelfPermission(
                activity,
                authorize
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in the activity's onRequestPermissionsResult, which must forward
            // to this object.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        } else {
            // Already granted: the listener is called at once and nothing is written to MMKV.
            this.listener = null
            listener.requestResult(true)
        }
    }

    /**
     * * 请求权限的返回
     * @param activity activity
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 授权结果
     */
    fun onRequestPermissionsResult(
        // 直接作为参数传递的Activity，不适合做成成员变量了哦，否则可能会导致内存泄漏
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE) return
        for (permission in permissions) {
            // Stores a value for every requested permission; its mere presence marks it as asked
            // before for getAuthorizeStatus.
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            MMKV.defaultMMKV().putString(permission, showRationale.toString())
        }
        val listener = this.listener
        this.listener = null
        // A single denial, or no result at all, reports false for the whole request.
        if (grantResults.isEmpty()) {
            listener?.requestResult(false)
            return
        }
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                listener?.requestResult(false)
                return
            }
        }
        listener?.requestResult(true)
    }
}
