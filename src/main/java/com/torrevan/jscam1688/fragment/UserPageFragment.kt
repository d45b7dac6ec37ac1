package com.torrevan.jscam1688.fragment

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscFragmentUserPageBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.torrevan.jscam1688.activity.account.AboutActivity
import com.torrevan.jscam1688.activity.account.UserInfoActivity
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.sdk.api.IThingDataCallback
import com.galvovia.jscam.app.language.LanguageSettingActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.CheckAppRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.setting.UserSettingsActivity
import com.galvovia.jscam.tuya.album.AlbumActivity
import com.galvovia.jscam.tuya.utils.TuYaUIService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize

class UserPageFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance on first access, so every later onCreateView hands back
     * the same root and views.
     */
    private val mBind by lazy { JscFragmentUserPageBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Applies the global density adaptation for the host activity before the root is returned,
        // so the layout is measured with the adapted density.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return mBind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvent()
        val statusBarUtils = StatusBarUtils(mActivity)
        statusBarUtils.setTextColor(mActivity, false, true)
        // Only from API 35, where edge-to-edge drawing is enforced, does the container get status
        // bar padding so content does not sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // The cached profile of the logged-in uid is shown first. If no login or no cached info
        // exists, all three values are null and nothing is changed.
        val nickNameJs =
            MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.nickName }
        val accountJs =
            MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.account }
        val avatarUrlJs =
            MMKVUtils.loadLoginData()?.js_uid?.let { MMKVUtils.loadUserInfoData(it)?.avatarUrl }
        // The name is set only when an account is known, because it is the fallback when the
        // nickname is empty.
        if (accountJs != null) {
            initUserNameJs(nickNameJs, accountJs)
        }
        if (!avatarUrlJs.isNullOrEmpty()) {
            initAvatar(avatarUrlJs)
        }
        // The network result then replaces the cached display and is stored under the current uid.
        getUserInfoJs()
        requestMessageNew()
        checkAppUpdate()
    }

    /**
     * 获取用户信息的异步方法
     */
    private fun getUserInfoJs() {
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getUserInfo { success, msg, result ->
                if (success) {
                    val nickName = result?.nickName
                    val account = result?.account
                    val countryCode = result?.countryCode
                    val avatarUrl = result?.avatarUrl
                    Log.d(
                        TAG,
                        "getUserInfoJs: nickName = $nickName, account = $account, countryCode = $countryCode, avatarUrl = $avatarUrl"
                    )
                    // Saves only when both the result and a logged-in uid exist, so the cache is
                    // keyed by the same uid that onResume reads.
                    result?.let {
                        MMKVUtils.loadLoginData()?.js_uid?.let { uid ->
                            MMKVUtils.saveUserInfoData(uid, it)
                        }
                    }
                    // 在这里处理获取到的用户信息
                    if (account != null) initUserNameJs(nickName, account)
                    if (!avatarUrl.isNullOrEmpty()) {
                        initAvatar(avatarUrl)
                    }

                } else {
                    msg?.let {
                        APPConfig.toastMsg(msg)
                    }
                }
            }
        }
    }

    /**
     * A null or empty nickname falls back to the account, e.g. nickname "" with account "abc"
     * shows "abc".
     */
    private fun initUserNameJs(nickName: String?, account: String) {
        if (!nickName.isNullOrEmpty()) {
            mBind.ivUsername.text = nickName
        } else {
            mBind.ivUsername.text = account
        }
    }

    private fun initAvatar(avatarUrl: String) {
        Glide.with(mActivity).load(avatarUrl)
            .into(mBind.ifvAvatar)
    }

    private fun initEvent() {
        mBind.itemMessageCenter.setOnClickListener {
            TuYaUIService.goMessageCenter(requireActivity())
        }
        mBind.btnAlbums.setOnClickListener {
            // From Android 13, reading shared media needs READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
            // Older versions need the external storage read and write permissions. Both
            // permissions of a pair must be granted, otherwise the explanation dialog is shown
            // instead of the album.
            activity?.let { act ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        AlbumActivity.start(mActivity)
                    } else {
                        showStoragePermissionDialog(act)
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        AlbumActivity.start(mActivity)
                    } else {
                        showStoragePermissionDialog(act)
                    }
                }
            }
        }

        mBind.itemAbout.setOnClickListener {
            // 关于界面
            AboutActivity.start(mActivity)
        }

        mBind.itemHelpCenter.setOnClickListener {
            TuYaUIService.goFAQ(requireActivity())
        }

        mBind.llUser.setOnClickListener {
            UserInfoActivity.start(mActivity)
        }
        mBind.itemLanguage.setOnClickListener {
            LanguageSettingActivity.start(mActivity)
        }
        mBind.btnSettings.setOnClickListener {
            UserSettingsActivity.start(mActivity)
        }
        // Clears the item rows' own background so the page background shows through.
        mBind.itemMessageCenter.llContainer.setBackgroundColor(resources.getColor(R.color.jsc_transparent))
        mBind.itemAbout.llContainer.setBackgroundColor(resources.getColor(R.color.jsc_transparent))
        mBind.itemLanguage.llContainer.setBackgroundColor(resources.getColor(R.color.jsc_transparent))
        mBind.itemHelpCenter.llContainer.setBackgroundColor(resources.getColor(R.color.jsc_transparent))

    }


    private fun requestMessageNew() {
        ThingHomeSdk.getMessageInstance()
            .requestMessageNew(object : IThingDataCallback<MessageHasNew?> {
                override fun onSuccess(messageNew: MessageHasNew?) {
                    // A null result leaves the badge as it was. Errors are ignored, with the same
                    // effect.
                    if (messageNew != null) {
                        // Any one of the alarm, family or notification flags is enough to show the
                        // badge. When all three are false, the badge is hidden again.
                        val hasNew: Boolean =
                            messageNew.isAlarm() || messageNew.isFamily() || messageNew.isNotification()
                        if (hasNew) {
                            ThreadUtils.runOnUiThread(Runnable {
                                mBind.itemMessageCenter.ivNewUpgrade.visibility = View.VISIBLE
                            })
                        } else {
                            ThreadUtils.runOnUiThread(Runnable {
                                mBind.itemMessageCenter.ivNewUpgrade.visibility = View.GONE
                            })
                        }
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                }
            })
    }

    private fun showStoragePermissionDialog(activity: FragmentActivity) {
        // Checked before building the dialog and again before showing it, so nothing is shown on a
        // finishing or destroyed activity.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close it. Only the close icon or the confirm button dismiss
        // it.
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.dialog_camera_permission)

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, // 宽度
                WindowManager.LayoutParams.WRAP_CONTENT  // 高度
            )
            // A full-width window at the bottom with a transparent background, so the layout's own
            // shape draws the sheet.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM  // 底部
            window.attributes = layoutParams
        }

        val title = dialog.findViewById<TextView>(R.id.tv_dialog_title)
        val content = dialog.findViewById<TextView>(R.id.tv_dialog_content)
        val btnCancel = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val btnConfirm = dialog.findViewById<Button>(R.id.bt_set)

        title.text = getText(R.string.storage_permission_use_tip)
        content.text = getText(R.string.storage_permission_dialog_content)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnConfirm.setOnClickListener {
            // The dialog is dismissed right away. The album opens only if the later request
            // reports every permission granted.
            PermissionXUtils.checkStoragePermission(activity) { allGranted ->
                if (allGranted) {
                    AlbumActivity.start(mActivity)
                }
            }
            dialog.dismiss()
        }

        // 确保 mActivity 不为 null 后再显示对话框
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            dialog.show()
        }
    }

    private fun checkAppUpdate() {
        // Requires a stored country that has a domain abbreviation. It is sent as the region code.
        val regionCode = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val packageName: String = mActivity.packageName
        val version: String = AppUtils.getAppVersionName()
        val deviceBrand: String = Build.MANUFACTURER ?: "default"
        val request = CheckAppRequest(
            countryCode = regionCode,
            packageName = packageName,
            curAppVersion = version,
            platform = "android",
            deviceType = deviceBrand,
            isTestEnv = false
        )

        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.checkAppUpdate(request) { success, msg, result ->
                Log.d(
                    TAG,
                    "checkAppUpdate: success = $success, msg = $msg, data = $result"
                )
                if (success) {
                    // The comparison with true treats a missing, null or non-Boolean value as
                    // false.
                    val hasNewUpdate = result?.get("hasNewUpdate") == true
                    val forceUpdate = result?.get("forceUpdate") == true
                    // A missing value becomes the text "null" here, not a null reference.
                    val updateLog = result?.get("updateLog").toString()
                    val downloadUrl = result?.get("downloadUrl").toString()
                    // The badge is only turned on here and is never hidden by this check.
                    if (hasNewUpdate) {
                        mBind.itemAbout.ivNewUpgrade.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
