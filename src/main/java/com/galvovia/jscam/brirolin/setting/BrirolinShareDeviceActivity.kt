/*
 * Lists the users a device is shared with and lets the user add or remove those shares. The device
 * id comes from the launching intent, and DeviceSharing returns the share records for it.
 * NetworkUtils then turns the records' user ids into account names before the adapter is filled.
 * Adding a share first asks NetworkUtils for the user id that matches the typed account and the
 * saved country, then shares to that id. A successful add or remove re-runs the list query, so the
 * list is rebuilt from fresh data rather than edited in place.
 */
package com.galvovia.jscam.brirolin.setting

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
import com.brirolin.core.sharing.DeviceSharing
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.QueryShareUsersRequest
import com.galvovia.jscam.app.network.bean.ShareInfoBrirolin
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.setting.adapter.BrirolinSharedUserAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrirolinShareDeviceActivity : BaseActivity() {
    /**
     * The string template turns a missing extra into the text "null" rather than a null value;
     * start() is what puts the extra under this key.
     */
    val devId by lazy { "${intent.getStringExtra("devId")}"  }
    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every later
     * use shares this one binding.
     */
    val mBind: ActivityShareQrcodeBinding by lazy {
        ActivityShareQrcodeBinding.inflate(layoutInflater)
    }
    private val sharedUserAdapter by lazy { BrirolinSharedUserAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status bar padding is added only on API 35 (VANILLA_ICE_CREAM) and above.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.VANILLA_ICE_CREAM){
            CommonUtils.addStatusBarPadding(mBind.abShareDevice.llContainer)
        }
        initView()
        initEvent()
    }

    private fun initView(){
        mBind.rvSharedUsers.layoutManager = LinearLayoutManager(this)
        sharedUserAdapter.bindToRecyclerView(mBind.rvSharedUsers)
        sharedUserAdapter.setEmptyView(R.layout.item_shared_user_empty)
        // The list is loaded once here; after that it is reloaded only by a successful add or
        // remove.
        queryDevShareUserList()
    }

    private fun initEvent(){
        mBind.tvAddShare.setOnClickListener {
            showAddDialog()
        }
        mBind.abShareDevice.ivFunctionBtn.setOnClickListener { }
        sharedUserAdapter.setOnClickItemListener(object : BrirolinSharedUserAdapter.OnClickItemListener{
            override fun onClickItem(userInfo: ShareInfoBrirolin) {
                showDeleteDialog(userInfo)
            }
        })
    }

    /**
     * Pressing confirm with blank or whitespace-only text shows a toast and keeps the dialog open.
     * Otherwise it starts addShare and dismisses at once, without waiting for the result.
     */
    private fun showAddDialog(){
        val dialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_edit) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null)return
                    // This local binding shadows the activity's mBind and refers only to the
                    // dialog's own layout.
                    val mBind = MenuDialogEditBinding.bind(v)
                    mBind.tvTitle.setText(R.string.enter_account_to_share)
                    mBind.edtContent.setHint(R.string.login_username_hint)
                    mBind.tvTips.visibility = android.view.View.GONE
                    mBind.tvCancel.setOnClickListener { dialog.dismiss() }
                    mBind.tvSure.setOnClickListener {
                        val account = mBind.edtContent.text.toString().trim()
                        if (TextUtils.isEmpty(account)) {
                            APPConfig.toastMsg(R.string.device_name_empty)
                            return@setOnClickListener
                        }
                        addShare(account)
                        dialog.dismiss()
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(dialog).show()

    }

    /**
     * Because of the !! on countryCode, a NullPointerException is thrown when no country is saved,
     * before any request starts.
     */
    private fun addShare(account: String){
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation
        val jsonMap = mapOf(
            "account" to account,
            "countryCode" to countryCode!!
        )

        // The lookup runs on the IO dispatcher. Any reply comes back through the callback.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getShareUserId(jsonMap){success,msg,userId ->
                if (success){
                    // A successful reply with no tg_userId makes the !! throw, so no share is
                    // attempted.
                    val toUserId = userId?.tg_userId
                    DeviceSharing.toBuiltinUser(toUserId!!,devId){
                        Log.d(TAG, "addShare: it = $it")
                        if (it.success){
                            APPConfig.toastMsg(com.example.tuyauilib.R.string.thing_share_succeed)
                            // The list is reloaded so the new user shows up.
                            queryDevShareUserList()
                        }else{
                            APPConfig.toastMsg(it.message)
                        }
                    }
                }else{
                    msg?.let { APPConfig.toastMsg(msg) }
                }
            }
        }
    }

    /**
     * Loading takes two steps. First it fetches the share records for devId, then it asks for
     * account names for their user ids, and the names and records are merged into
     * ShareInfoBrirolin rows.
     */
    private fun queryDevShareUserList(){
        DeviceSharing.queryShareInfo(devId) {resp->
            if (resp.success) {
                val userIdsList = resp.data?.map { it.userId.toString() } ?: emptyList()
                Log.d(TAG, "queryShareUsers: userIdsList = $userIdsList")
                // When there are no share records, the adapter is cleared and the second request
                // is skipped.
                if (userIdsList.isNotEmpty()){
                    val queryShareUsersRequest = QueryShareUsersRequest(
                        2, userIdsList
                    )
                    CoroutineScope(Dispatchers.IO).launch {
                        NetworkUtils.queryShareUsers(queryShareUsersRequest){success,msg,account ->
                            Log.d(TAG, "queryShareUsers: success = $success, msg = $msg, account = $account")
                            if (success){
                                val userList = ArrayList<ShareInfoBrirolin>()
                                // Show the account name when known, otherwise the raw user id
                                resp.data?.forEach {
                                    userList.add(
                                        ShareInfoBrirolin(
                                            account?.get(it.userId.toString())?.toString() ?: it.userId.toString(), it)
                                    )
                                }
                                sharedUserAdapter.setNewData(userList)
                            }else{
                                msg?.let { APPConfig.toastMsg(msg) }
                            }
                        }
                    }
                }else{
                    sharedUserAdapter.setNewData(emptyList())
                }
            }else{
                Log.d(TAG, "queryDevShareUserList error: code = ${resp.code}, message = ${resp.message}")
                // A toast appears only when the failure carries a message; the code is only
                // logged.
                resp.message?.let { APPConfig.toastMsg(resp.message!!) }
            }
        }
    }

    /**
     * The prompt names the row's userAccount, which may be the raw user id when no account name
     * was found.
     */
    private fun showDeleteDialog(shareInfoBrirolin: ShareInfoBrirolin){
        val dialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null)return
                    val mBind = MenuDialogTitleBinding.bind(v)
                    mBind.tvTitle.setText(R.string.user_tips)
                    mBind.tvContent.setText(getString(R.string.sure_to_delete_share, shareInfoBrirolin.userAccount))
                    mBind.tvCancel.setOnClickListener { dialog.dismiss() }
                    mBind.tvSure.setOnClickListener {
                        disableDevShare(shareInfoBrirolin)
                        dialog.dismiss()
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(dialog).show()
    }

    private fun disableDevShare(shareInfoBrirolin: ShareInfoBrirolin){
        // removeShared needs both shareId and shareType. If either is null, a generic failure
        // toast is shown and no request is sent.
        if (shareInfoBrirolin.shareInfo.shareId == null || shareInfoBrirolin.shareInfo.shareType == null) {
            APPConfig.toastMsg(R.string.error_request_failure)
            return
        }
        DeviceSharing.removeShared(devId, shareInfoBrirolin.shareInfo.shareId!!, shareInfoBrirolin.shareInfo.shareType!!){
            if (it.success){
                // The list is reloaded so the removed user drops out.
                queryDevShareUserList()
            }else{
                APPConfig.toastMsg(it.message)
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinShareDeviceActivity"

        /**
         * Use this to open the screen. It stores devId under the "devId" key that the devId
         * property reads.
         */
        fun start(context: Context, devId: String) {
            val starter = Intent(context, BrirolinShareDeviceActivity::class.java)
                .putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
