/*
 * Builds the app's pop-up dialogs and runs the account logout chain that the login-expired dialog
 * starts. Bottom sheets (play speed, help) are plain Android Dialogs inflated from layouts, while
 * prompts and the date picker are DialogX CustomDialogs bound through OnBindView and given the
 * default mask by DialogExt. Confirm buttons hand off to device commands
 * (DPSettingUtils.publishDps or a StorageInstruction over a connected channel) or to logout.
 * logoutJs calls the server, clears tokens, then calls logoutTuya, which always ends on
 * JsLoginActivity with a fresh task. Shared state is process-wide: isDialogShowing guards the
 * login prompt, helpDialog lets dismissHelpDialog close the latest help sheet, and formatProgress
 * with handler drives a timed progress text during a channel format.
 */
package com.galvovia.jscam.tuya.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.activity.connect.DeviceResetActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.ADUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.builtin.account.BuiltinAccount
import com.brirolin.core.universal.instructions.StorageInstruction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.setting.CheckNetworkActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Being an object, every field below is one shared copy for the whole process, so concurrent
 * callers share the help dialog reference and the format progress counter.
 */
object DialogUtils {
    private const val TAG = "DialogUtils"

    /**
     * Shows the play-speed layout as a full-width sheet at the bottom of the screen; the body
     * attaches no listeners and does not touch tvSpeed.
     */
    fun showSpeedDialog(activity: Activity, tvSpeed: TextView) {
        // Showing a dialog whose Activity is finishing or destroyed throws a BadTokenException, so
        // the method bails out before building anything.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_select_play_speed)

        val window = dialog.window
        if (window != null) {//这几个设定是为了显示在底部
            // Gravity is changed on the attributes object and then written back, because the
            // assignment is what makes the window apply the new gravity.
            val lp = window.attributes
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        // Checked again right before show, since the Activity state can change between the first
        // guard and this point.
        if (!activity.isFinishing && !activity.isDestroyed)
            dialog.show()
    }

    /**
     * Opens a bottom month calendar preset to the day containing dayStart, marks datesWithRedDot,
     * forbids future days, and calls block with the picked day after closing itself.
     */
    fun showDayDialog(mActivity: Activity,dayStart:Long, datesWithRedDot: ArrayList<CalendarDay>, block: (CalendarDay) -> Unit) {
        DialogExt.setDefaultMask(CustomDialog.build().setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_date_picker) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val binding = MenuDialogDatePickerBinding.bind(v)
                binding.icClose.setOnClickListener { dialog.dismiss() }
                binding.datepicker.setTitleFormatter { day ->
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
                    // One is added to day.month before LocalDate.of, so the code treats
                    // CalendarDay months as zero-based: month 0 becomes LocalDate month 1 and
                    // prints with the "yyyy-MM" pattern.
                    val localDate = LocalDate.of(day.year, day.month + 1, day.day)
                    return@setTitleFormatter localDate.format(formatter)
                }
                val day = CalendarDay.today()
                // 设置最大可选日期为今天
                binding.datepicker.state().edit().setMaximumDate(day).commit()
                val selectedDay = MessageUtils.convertTimestampToCalendarDay(dayStart)
                //设置已选日期
                binding.datepicker.setSelectedDate(selectedDay)
                // currentDate moves the visible page to the month of the selected day;
                // setSelectedDate alone would not change the page shown.
                binding.datepicker.currentDate = selectedDay
                binding.datepicker.addDecorator(HaveEventDecorator(Color.RED, datesWithRedDot))
                // This decorator object is kept so the listener below can move its highlight to
                // the newly tapped day instead of adding another decorator.
                val selectedDecorator = SelectedDecorator(mActivity, selectedDay)
                binding.datepicker.addDecorator(
                    selectedDecorator
                )

                val todayDecorator = TodayDecorator(mActivity)//今天
                // The today marker is added only when the preselected day is some other day, so
                // the today cell never shows both the today and the selected style.
                if (day != selectedDay) {
                    binding.datepicker.addDecorator(todayDecorator)
                }
                // Each tap toggles the today marker by whether the tapped day is today, moves the
                // selected highlight, and forces a redraw; the dialog is closed before block runs,
                // so block can open other UI without this sheet on top.
                binding.datepicker.setOnDateChangedListener { widget, date, selected ->
                    if (date != CalendarDay.today()) {
                        widget.addDecorator(todayDecorator)
                    } else {
                        widget.removeDecorator(todayDecorator)
                    }
                    selectedDecorator.setCalendarDay(date)
                    widget.invalidateDecorators()
                    dialog.dismiss()
                    //选择日期回调
                    block.invoke(date)
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM))
            .show()
    }


    // 使用 AtomicBoolean 确保线程安全
    private val isDialogShowing = AtomicBoolean(false)

    @JvmStatic
    fun showNeedLoginDialog(msg: String? = null) {
        Handler(Looper.getMainLooper()).post {
            // 获取当前显示的 Activity
            val activity = BaseDialog.getContext() as? Activity ?: run {
                Log.w(TAG, "showNeedLoginDialog: no valid Activity")
                isDialogShowing.set(false) // 重置标志
                return@post
            }

            // 检查 Activity 状态
            if (activity.isFinishing || activity.isDestroyed) {
                Log.w(TAG, "showNeedLoginDialog: no valid Activity")
                isDialogShowing.set(false) // 重置标志
                return@post
            }

            // 防重机制
            if (!isDialogShowing.compareAndSet(false, true)) return@post

            try {
                // The dialog is built non-cancelable, so back presses and outside taps cannot
                // close it; the confirm button is the normal way out and the normal place the flag
                // is cleared.
                DialogExt.setDefaultMask(
                    CustomDialog.build()
                        .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                            override fun onBind(dialog: CustomDialog?, v: View?) {
                                // The flag is cleared on this early return, otherwise later calls
                                // would be blocked forever by a dialog that never appeared.
                                if (dialog == null || v == null) {
                                    isDialogShowing.set(false)
                                    return
                                }
                                val binding = MenuDialogTitleBinding.bind(v)
                                binding.tvTitle.setText(R.string.user_tips)
                                // A null or empty msg falls back to the default login-expired
                                // text; any other text is shown as given.
                                if (msg.isNullOrEmpty()) {
                                    binding.tvContent.setText(R.string.user_loginexpire_pleaserelogin)
                                } else {
                                    binding.tvContent.setText(msg)
                                }
                                // Cancel and its divider are hidden so the prompt has a single
                                // confirm button.
                                binding.tvCancel.setVisibility(View.GONE)
                                binding.divider.setVisibility(View.GONE)
                                binding.tvSure.setOnClickListener {
                                    // 有 js token 就是 js 登录用户，否则直接登出涂鸦账号
                                    val loginData = MMKVUtils.loadLoginData()
                                    // An empty or missing js_accessToken takes the direct route:
                                    // clear stored tokens and log out with logoutTuya. Otherwise
                                    // logoutJs runs, and it reaches logoutTuya only if the server
                                    // call succeeds.
                                    if (loginData?.js_accessToken.isNullOrEmpty()) {
                                        MMKVUtils.clearTokens()
                                        logoutTuya()
                                    } else {
                                        logoutJs()
                                    }
                                    // The flag is cleared as soon as the button is tapped, without
                                    // waiting for the asynchronous logout to finish.
                                    isDialogShowing.set(false)
                                    dialog.dismiss()
                                }
                            }
                        })
                        .setAlign(CustomDialog.ALIGN.CENTER)
                        .setCancelable(false)
                ).show()
            } catch (e: Exception) {
                // A failure while building or showing the dialog clears the flag, so the next call
                // can try again.
                Log.e(TAG, "showNeedLoginDialog failed", e)
                isDialogShowing.set(false)
            }
        }
    }

    /*
      登出涂鸦账号
     */
    fun logoutTuya(fromReset: Boolean = false) {
        // Success and error run the same steps apart from the log line, so the user reaches the
        // login screen even when the remote logout fails.
        ThingHomeSdk.getUserInstance().logout(object : com.calverex.smart.android.user.api.ILogoutCallback {
            override fun onSuccess() {
                Log.d(TAG, "onSuccess: logoutTuya success")
                // fromReset only chooses the toast text: the re-login request after a reset, or
                // the plain logged-out notice.
                if (fromReset) {
                    APPConfig.toastMsg(R.string.please_log_in_again)
                } else {
                    APPConfig.toastMsg(R.string.user_log_out)
                }
                val intent = Intent(DemoApplication.application, JsLoginActivity::class.java)
                // NEW_TASK is needed because the start comes from the application context, not an
                // Activity; CLEAR_TASK drops the existing back stack so Back cannot return to
                // screens of the old session.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                DemoApplication.application.startActivity(intent)
            }

            override fun onError(code: String?, error: String?) {
                Log.d(TAG, "onError: logoutTuya failed, code = $code, msg = $error")
                if (fromReset) {
                    APPConfig.toastMsg(R.string.please_log_in_again)
                } else {
                    APPConfig.toastMsg(R.string.user_log_out)
                }
                val intent = Intent(DemoApplication.application, JsLoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                DemoApplication.application.startActivity(intent)
            }
        })
    }

    /*
      登出行者账号
     */
    private fun logoutBrirolin() {
        // Both branches clear Authentication and go on to logoutJs; the result only decides which
        // line is logged.
        BuiltinAccount.login().logout { result ->
            if (!result.success) {
                Log.d(
                    TAG,
                    "onError: logoutBrirolin failed, code = ${result.code}, msg = ${result.message}"
                )
                Authentication.clear()
                logoutJs()
            } else {
                Log.d(TAG, "onSuccess: logoutBrirolin success")
                Authentication.clear()
                logoutJs()
            }
        }
    }

    /*
      登出 js 账号
     */
    fun logoutJs(fromReset: Boolean = false) {
        val loginData = MMKVUtils.loadLoginData()
        val tgLoginInfo = loginData?.tgLoginInfo
        // A missing tgLoginInfo or accessToken is sent as an empty string, so the request always
        // carries the tgAccessToken key.
        val params = mapOf("tgAccessToken" to (tgLoginInfo?.accessToken ?: ""))
        // The request is launched on the IO dispatcher in a new scope that nothing cancels, so it
        // runs to completion even if the caller's screen goes away.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.logout(params) { success, msg ->
                if (success) {
                    Log.d(TAG, "onSuccess: logoutJs success")
                    Authentication.clear()
                    MMKVUtils.clearTokens() // 清除 js 用户 token
                    logoutTuya(fromReset)
                } else {
                    Log.d(TAG, "onError: logoutJs failed")
                    // A null message gives no toast at all, so a failed logout can end with no
                    // visible feedback.
                    msg?.let { APPConfig.toastMsg(it) }
                }
            }
        }
    }

    /**
     * Single-button notice: cancel and divider are hidden, and confirm just closes the dialog.
     */
    fun showNoCardDialog() {
        // 这里可以显示一个对话框，提示用户没有插入 SD 卡
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.no_sd_card_tips)
                        binding.tvCancel.setVisibility(View.GONE)
                        binding.divider.setVisibility(View.GONE)
                        binding.tvSure.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }
    /**
     * Two-button prompt: cancel only closes it, and confirm starts formatSDCardBrirolin for devId
     * and then closes it without waiting for the format.
     */
    fun showCardAbnormalBrirolinDialog(devId: String) {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.sd_card_abnormal_format_tips)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.apply {
                            setOnClickListener {
                                formatSDCardBrirolin(devId)
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun formatSDCardBrirolin(devId: String) {
        // The format starts only if connectTG hands back a connected channel; with no connection
        // nothing is shown or toasted.
        DeviceUtils.connectTG(devId) { channel ->
            if (channel.connected()) {
                // Progress restarts at 0 for each run, and the runnable is posted to the
                // main-looper handler so the WaitDialog text changes on the UI thread.
                formatProgress = 0
                handler.post(updateProgressRunnable)
                StorageInstruction(channel).format {
                    Log.d(
                        TAG,
                        "formatSDCardBrirolin: success = ${it.success}, code = ${it.code}, message = ${it.message}"
                    )
                    // The pending progress tick is removed before the WaitDialog is closed, so no
                    // tick can reopen it after the result arrives; the toast then shows success or
                    // the channel's message.
                    handler.removeCallbacks(updateProgressRunnable)
                    WaitDialog.dismiss()
                    if (it.success) {
                        APPConfig.toastMsg(R.string.format_sdcard_ok)
                    } else {
                        APPConfig.toastMsg(it.message)
                    }
                }
            }
        }
    }

    /**
     * Same prompt as the channel variant, but confirm goes to formatSDCardTuya, which sends a
     * data-point command instead of using a channel.
     */
    fun showCardAbnormalTuyaDialog(devId: String) {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.sd_card_abnormal_format_tips)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.apply {
                            setOnClickListener {
                                formatSDCardTuya(devId)
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun formatSDCardTuya(devId: String) {
        // The wait dialog is shown first and the publish sent after it; this method itself never
        // closes that dialog.
        WaitDialog.show(R.string.device_setting_storage_start)
        DPSettingUtils.publishDps(devId, "111", true)
    }


    // 保存帮助对话框的引用，以便在需要时可以关闭它
    private var helpDialog: Dialog? = null

    /**
     * Fills the help sheet from an asynchronous 4G lookup. Each call replaces helpDialog, so
     * dismissHelpDialog only reaches the newest sheet.
     */
    fun showHelpDialogTG(mActivity: Activity, deviceId: String, checkNet: Boolean = false) {
        Log.d(TAG, "showHelpDialogTG: ")
        if (mActivity.isFinishing || mActivity.isDestroyed) return
        helpDialog = Dialog(mActivity)
        // The local val keeps every listener below bound to this very dialog, even if helpDialog
        // is later replaced or set to null.
        val dialog = helpDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_help_and_feedback)
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            //窗口大小
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            //背景透明度
            window.setBackgroundDrawableResource(android.R.color.transparent)
            //显示位置
            lp.gravity = Gravity.BOTTOM
            //背景不透明度
            lp.dimAmount = 0.5f
            window.attributes = lp
        }

        // 根据设备ID判断是否显示离线天数和4G流量提示
        val llOfflineDays = dialog.findViewById<LinearLayout>(R.id.ll_offline_days)
        val tvOfflineDays = dialog.findViewById<TextView>(R.id.tv_offline_days)
        val tvContent2 = dialog.findViewById<TextView>(R.id.tv_content_2)
        val tvContentBtn = dialog.findViewById<TextView>(R.id.tv_content_btn)
        val btnMoreHelp = dialog.findViewById<TextView>(R.id.btn_more_help)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        if (checkNet) {
            // In network-check mode the offline-days row is hidden, as the message there is about
            // the video stream rather than how long the device has been offline.
            llOfflineDays.visibility = View.GONE
        }
        // Text and all click listeners are set inside this callback, so until it fires the sheet
        // shows the layout defaults and its buttons do nothing. Priority is checkNet, then is4g,
        // then the router text.
        DeviceUtils.getBrirolinDevice4g(deviceId) { _, is4g ->
            if (checkNet) {
                tvContent2.text = getString(R.string.fail_to_get_video_stream)
                tvContentBtn.text = getString(R.string.check_network_strength)
            } else if (is4g) {
                tvContent2.text = getString(R.string.if_run_out_of_data)
                tvContentBtn.text = getString(R.string.data_plan_4g)
            } else {
                tvContent2.text = getString(R.string.if_have_changed_router)
                tvContentBtn.text = getString(R.string.reconfigure_network)
            }

            //检查手机网络
            if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                tvContent2.visibility = View.GONE
                tvContentBtn.visibility = View.GONE
            }

            // 设置离线天数
            DeviceUtils.getDeviceOfflineTime(deviceId) { hasDp14, value ->
                if (hasDp14) {
                    // The offline value is compared in seconds. Example: now 1,000,000 and value
                    // 827,200 differ by 172,800 s, which over 86,400 gives 2 days. Integer
                    // division truncates, so 1.9 days shows as 1. When hasDp14 is false the
                    // layout's default text stays.
                    val currentTime = System.currentTimeMillis() / 1000
                    Log.d(
                        TAG,
                        "showHelpDialog: currentTime = $currentTime, offlineTime = $value"
                    )
                    val days = (currentTime - value) / (24 * 3600) // 计算天数
                    val btnText = mActivity.getString(R.string.offline_for_some_days, days)
                    tvOfflineDays.text = btnText
                }
            }

            // checkNet opens CheckNetworkActivity with 2 (the synchronous variant passes 1). 4G
            // goes to the recharge check with the sheet left open. Any other case closes the sheet
            // and opens DeviceResetActivity.
            tvContentBtn.setOnClickListener {
                if (checkNet) {
                    CheckNetworkActivity.start(
                        mActivity,
                        deviceId,
                        2
                    )
                } else if (is4g) {
                    //检查流量卡余额
                    ADUtils.checkRechargeBrirolin(mActivity, deviceId)
                } else {
                    dialog.dismiss()
                    DeviceResetActivity.start(mActivity, true)
                }
            }
            btnMoreHelp.setOnClickListener {
                // 跳转到常见问题页面
                TuYaUIService.goFAQ(mActivity)
            }
            ivCloseDialog.setOnClickListener {
                dialog.dismiss()
            }
        }

        // The sheet can appear before the lookup callbacks have filled in its text.
        if (!mActivity.isFinishing && !mActivity.isDestroyed)
            dialog.show()
    }

    /**
     * Synchronous variant: every value is read up front from cached data points, so text and
     * listeners are ready before show.
     */
    fun showHelpDialog(mActivity: Activity, deviceId: String, checkNet: Boolean = false) {
        if (mActivity.isFinishing || mActivity.isDestroyed) return
        helpDialog = Dialog(mActivity)
        val dialog = helpDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_help_and_feedback)
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            //窗口大小
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            //背景透明度
            Log.d(TAG, "showHelpDialog: setBackgroundDrawable")
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //显示位置
            lp.gravity = Gravity.BOTTOM
            //背景不透明度
            lp.dimAmount = 0.5f
            window.attributes = lp
        }
        // 根据设备ID判断是否显示离线天数和4G流量提示
        val llOfflineDays = dialog.findViewById<LinearLayout>(R.id.ll_offline_days)
        val tvOfflineDays = dialog.findViewById<TextView>(R.id.tv_offline_days)
        val tvContent2 = dialog.findViewById<TextView>(R.id.tv_content_2)
        val tvContentBtn = dialog.findViewById<TextView>(R.id.tv_content_btn)
        val btnMoreHelp = dialog.findViewById<TextView>(R.id.btn_more_help)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // Any non-null value for this data point counts as 4G, whatever the value is.
        val is4g = DPSettingUtils.queryValueByDPID(deviceId, "244") != null
        if (checkNet) {
            llOfflineDays.visibility = View.GONE
        }
        // The offline row always gets this fixed reminder string from the tuyauilib module instead
        // of a day count.
        tvOfflineDays.text = getString(com.example.tuyauilib.R.string.devicelist_offline_remind)
        if (checkNet) {
            tvContent2.text = getString(R.string.fail_to_get_video_stream)
            tvContentBtn.text = getString(R.string.check_network_strength)
            // In network-check mode the message and its button are hidden when the device has no
            // such data point, so the check is offered only to devices that report it.
            if (!DPSettingUtils.queryHasDp(deviceId, "12")) {
                tvContent2.visibility = View.GONE
                tvContentBtn.visibility = View.GONE
            }
        } else if (is4g) {
            tvContent2.text = getString(R.string.if_run_out_of_data)
            tvContentBtn.text = getString(R.string.data_plan_4g)
        } else {
            tvContent2.text = getString(R.string.if_have_changed_router)
            tvContentBtn.text = getString(R.string.reconfigure_network)
        }

        //检查手机网络
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            tvContent2.visibility = View.GONE
            tvContentBtn.visibility = View.GONE
        }

        // The action is picked by the same checkNet, is4g, else order as the text above, so the
        // label and what it does always match.
        tvContentBtn.setOnClickListener {
            if (checkNet) {
                CheckNetworkActivity.start(
                    mActivity,
                    deviceId,
                    1
                )
            } else if (is4g) {
                // Recharge keeps the sheet open, so returning from the recharge page shows it
                // again.
                DPSettingUtils.goRecharge(deviceId, mActivity)
            } else {
                dialog.dismiss()
                DeviceResetActivity.start(mActivity, true)
            }
        }
        btnMoreHelp.setOnClickListener {
            TuYaUIService.goFAQ(mActivity)
        }
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (!mActivity.isFinishing && !mActivity.isDestroyed)
            dialog.show()
    }

    /**
     * Closes the sheet only if it is on screen, then always drops the reference. With no sheet,
     * the call just sets the field to null again.
     */
    fun dismissHelpDialog() {
        Log.d(TAG, "dismissHelpDialog: ")
        // 关闭之前显示的帮助对话框
        if (helpDialog?.isShowing == true) {
            helpDialog?.dismiss()
        }
        helpDialog = null // 释放引用
    }


    /**
     * 显示重启设备
     */
    fun showRebootDialog(deviceId: String) {
        // Confirm sends the command through reboot and closes at once; no result is awaited or
        // reported.
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.device_restart_tips)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.apply {
                            setOnClickListener {
                                reboot(deviceId)
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun reboot(deviceId: String) {
        // Sent through the same publishDps path as the format command, with true as the value.
        DPSettingUtils.publishDps(deviceId, "162", true)
    }

    var isFormatting = false
    /**
     * Shared by formatSDCardBrirolin, which resets it to 0, and the runnable below, which steps it
     * by 10.
     */
    private var formatProgress = 0
    /**
     * Bound to the main looper so each progress tick can update the WaitDialog on the UI thread.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            // Trace: ticks at 0, 3, …, 27 s show 0% to 90% and raise the counter to 100; the tick
            // at 30 s fails the check and stops reposting, so 90% stays until the format result
            // closes the dialog.
            if (formatProgress <= 90) {
                WaitDialog.show(getString(R.string.device_setting_storage_start_format) + " $formatProgress%")
                formatProgress += 10
                handler.postDelayed(this, 3000)
            }
        }
    }

}
