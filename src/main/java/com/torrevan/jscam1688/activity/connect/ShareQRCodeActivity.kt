/*
 * Lets the user share one camera, identified by the devId extra, with other accounts, and lists or
 * revokes the existing shares. When the activity opens, the shared-user list is built in two
 * stages. First the device SDK returns the members, then the app server turns their user names
 * into display accounts for the adapter. Adding a share also takes two stages: the server resolves
 * the typed account to an SDK account, and then the SDK creates the share. Every successful add or
 * delete calls queryDevShareUserList again, so the adapter always shows a fresh copy of the SDK's
 * list.
 */
package com.torrevan.jscam1688.activity.connect

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityShareQrcodeBinding
import com.aliyun.iot.demo.databinding.MenuDialogEditBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.ShareIdBean
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.QueryShareUsersRequest
import com.galvovia.jscam.app.network.bean.ShareInfoTuya
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.setting.adapter.SharedUserAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 添加分享
 */
class ShareQRCodeActivity : BaseActivity() {
    // 获取传入的 devId
    val devId: String by lazy { (intent.getStringExtra("devId") as String?).toString() }

    /**
     * Inflated lazily on first access, which happens in setContentView, so the binding exists
     * before initView touches any of its views.
     */
    val mBind by lazy { ActivityShareQrcodeBinding.inflate(layoutInflater) }

    val sharedUserAdapter by lazy { SharedUserAdapter() }

    /**
     * Sets up the layout and status bar, then calls initView before initEvent, so the adapter is
     * attached before any listener can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // 设置状态栏颜色
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Only on API level 35 and above does the toolbar container get extra padding for the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abShareDevice.llContainer)
        }
        initView()
        initEvent()
    }

    private fun initView() {
        mBind.rvSharedUsers.layoutManager = LinearLayoutManager(this)
        // The adapter is attached to the RecyclerView before its empty view is set, so the empty
        // placeholder has a host to inflate into.
        sharedUserAdapter.bindToRecyclerView(mBind.rvSharedUsers)
        sharedUserAdapter.setEmptyView(R.layout.item_shared_user_empty)
        // Starts the first load, so the list reflects the SDK state as soon as the screen appears.
        queryDevShareUserList()
    }

    private fun initEvent() {
        mBind.tvAddShare.setOnClickListener {
            showAddDialog()
        }
        mBind.abShareDevice.ivFunctionBtn.setOnClickListener {
        }

        // Tapping any listed user opens a confirmation dialog before that user's share is removed.
        sharedUserAdapter.setOnClickItemListener(object : SharedUserAdapter.OnClickItemListener {
            override fun onClickItem(userInfo: ShareInfoTuya) {
                showDeleteDialog(userInfo)
            }
        })
    }

    /**
     * Shows a centred input dialog; the share request only starts once the user confirms with a
     * non-empty account.
     */
    private fun showAddDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object :
                    OnBindView<CustomDialog?>(R.layout.menu_dialog_edit) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) {
                            return
                        }
                        if (dialog == null) {
                            return
                        }
                        val bind = MenuDialogEditBinding.bind(v)
                        bind.tvTitle.setText(R.string.enter_account_to_share)
                        bind.edtContent.setHint(R.string.login_username_hint)
                        bind.tvTips.setVisibility(View.GONE)
                        bind.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        bind.tvSure.setOnClickListener {
                            val account = bind.edtContent.text.toString()
                            // An empty field shows a toast and returns early, so the dialog stays
                            // open for another try.
                            if (TextUtils.isEmpty(account)) {
                                APPConfig.toastMsg(R.string.device_name_empty)
                                return@setOnClickListener
                            }
                            // The dialog closes right after the request starts, without waiting
                            // for a result; results arrive later as toasts and a refreshed list.
                            addShare(account)
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        )
            .show()
    }

    /**
     * Wraps this screen's devId in a ShareIdBean's device list, reusing the existing list if the
     * bean already has one. It then asks the server to resolve the typed account using the stored
     * country's domain abbreviation, and finally passes the resolved account to the SDK.
     */
    private fun addShare(account: String) {
        val bean = ShareIdBean()
        val devIds = bean.devIds ?: ArrayList()
        devIds.add(devId)
        bean.devIds = devIds
        val map = mapOf(
            "account" to account,
            "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!
        )
        // The server lookup runs in a coroutine on the IO dispatcher, so the calling click handler
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getShareUserId(map) { success, msg, account ->
                if (success) {
                    // The SDK share is created under the current home and the stored country code,
                    // using the tuya_account field of the account the server returned.
                    val instance: IThingHomeDeviceShare = ThingHomeSdk.getDeviceShareInstance()
                    val homeId = MMKVUtils.getCurrentHomeId()
                    val country = MMKVUtils.loadCountry()
                    instance.addShare(
                        homeId,
                        country?.code,
                        account?.tuya_account,
                        bean,
                        true,
                        object : IThingResultCallback<SharedUserInfoBean?> {
                            override fun onSuccess(sharedUserInfoBean: SharedUserInfoBean?) {
                                APPConfig.toastMsg(com.example.tuyauilib.R.string.thing_share_succeed)
                                // After a successful add, the list is reloaded rather than
                                // appended to, which keeps it identical to the SDK's member list.
                                queryDevShareUserList()
                            }

                            override fun onError(code: String?, error: String?) {
                                Log.d(TAG, "addShare onError: code = $code, error = $error")
                                if (error != null) {
                                    APPConfig.toastMsg(error)
                                }
                            }

                        }
                    )
                } else {
                    // If the server could not resolve the account, its message is shown as a toast
                    // and the SDK is never called.
                    if (msg != null) {
                        APPConfig.toastMsg(msg)
                    }
                }
            }
        }
    }

    /**
     * Get the user list shared by the device.
     */
    fun queryDevShareUserList() {
        // Fetches the members sharing this device, then asks the server for display accounts keyed
        // by each member's userName.
        val instance: IThingHomeDeviceShare = ThingHomeSdk.getDeviceShareInstance()
        instance.queryDevShareUserList(devId, object :
            IThingResultCallback<List<SharedUserInfoBean?>?> {
            override fun onSuccess(result: List<SharedUserInfoBean?>?) {
                // Collects the user names used as lookup keys. A null result becomes an empty
                // list, which takes the else branch below and clears the adapter.
                val userIdsList = result?.map { it!!.userName }.orEmpty()
                Log.d(TAG, "queryShareUsers: userIdsList = $userIdsList")
                if (userIdsList.isNotEmpty()) {
                    val request = QueryShareUsersRequest(
                        1,
                        userIdsList
                    )
                    // The server query runs on the IO dispatcher. Its answer is merged with the
                    // SDK result captured in this closure.
                    CoroutineScope(Dispatchers.IO).launch {
                        NetworkUtils.queryShareUsers(request) { success, msg, account ->
                            Log.d(TAG, "queryShareUsers: success = $success, msg = $msg, account = $account")
                            if (success) {
                                val list = arrayListOf<ShareInfoTuya>()
                                result?.forEach {
                                    // Each SDK member keeps its bean, and its display name comes
                                    // from the server map, falling back to the raw userName. For
                                    // example, with members "a" and "b" and a map containing only
                                    // "a", the list shows the mapped value for "a" and "b" itself
                                    // for the second member.
                                    list.add(ShareInfoTuya(account?.get(it?.userName)?.toString() ?: it!!.userName, it!!))
                                }
                                // setNewData replaces the whole adapter list, so no previous
                                // entries remain.
                                sharedUserAdapter.setNewData(list)
                            } else {
                                if (msg != null) {
                                    APPConfig.toastMsg(msg)
                                }
                            }
                        }
                    }
                } else {
                    // An empty list is set explicitly so the empty view shows, including after the
                    // last member has been removed.
                    sharedUserAdapter.setNewData(emptyList<ShareInfoTuya?>())
                }
            }

            // On failure only a toast appears; the adapter keeps whatever it showed before.
            override fun onError(code: String?, msg: String?) {
                if (msg != null) {
                    APPConfig.toastMsg(msg)
                }
            }
        })
    }

    /**
     * 显示删除共享设备弹窗
     */
    private fun showDeleteDialog(shareInfoTuya: ShareInfoTuya) {
        // Confirms removal, showing the member's display account in the message. The SDK member id
        // is passed on only when the user presses the confirm button.
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object :
                    OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) {
                            return
                        }
                        if (dialog == null) {
                            return
                        }
                        val bind = MenuDialogTitleBinding.bind(v)
                        bind.tvTitle.setText(R.string.user_tips)
                        bind.tvContent.text =
                            getString(R.string.sure_to_delete_share, shareInfoTuya.userAccount)
                        bind.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        bind.tvSure.setOnClickListener {
                            // The member id comes from the SDK bean kept inside ShareInfoTuya, not
                            // from the display account.
                            disableDevShare(shareInfoTuya.shareInfo.memeberId)
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        )
            .show()
    }

    /**
     * Delete the shared user.
     *
     * @param memberId, get the ID by querying the shared device member list.
     */
    private fun disableDevShare(memberId: Long) {
        val instance: IThingHomeDeviceShare = ThingHomeSdk.getDeviceShareInstance()
        // Revokes this member's access to this device only. Errors are shown as a toast and leave
        // the list untouched.
        instance.disableDevShare(devId, memberId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                if (error != null) {
                    APPConfig.toastMsg(error)
                }
            }

            override fun onSuccess() {
                // Reloads the list on success, so the removed member disappears, and the empty
                // view appears if no members remain.
                queryDevShareUserList()
            }

        })
    }

    companion object {
        private const val TAG = "ShareQRCodeActivity"
        /**
         * Opens this screen for one device. The "devId" extra key must match the key read by the
         * lazy devId property.
         */
        fun start(context: Context, devId: String) {
            val starter = Intent(context, ShareQRCodeActivity::class.java)
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
