/*
 * Hosts one camera's live view and the controls around it, on top of BrirolinLivePlayer, which
 * supplies the binding mBind, the renderer, deviceId and the player actions used here. onCreate
 * sets the portrait or full-screen layout from the launch extras, builds a ViewPager2 of lower
 * pages with a matching row of nav tabs, and wires every player button. Most actions exist as two
 * or three buttons (portrait bar, full-screen bar, double-view bar) that share one handler, which
 * picks the shared BrirolinMulLivePlayer renderer in double view and this activity's own renderer
 * otherwise. Orientation changes come back through onConfigurationChanged and showUIByPortrait,
 * while isShowAll decides whether the pages are hidden and the player stretched to fill the
 * screen. The back icon and the system back key share one interstitial ad gate and its debounce
 * timestamp.
 */
package com.galvovia.jscam.brirolin.ipc

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.fragment.ServiceFragment
import com.torrevan.jscam1688.fragment.v2.RecordPlayIntroFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.galvovia.JSBase.entity.MessageEvent
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFragment
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFullFragment
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinQuickOptFragment
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.message.BrirolinMessageLiveFragment
import com.galvovia.jscam.brirolin.setting.BrirolinIPCSettingNewActivity
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//直播页面
open class BrirolinLiveActivity : BrirolinLivePlayer() {
    var iswShowClickPlayer = false//点击视频时区分现在控件显示和隐藏

    private var showPointTab = false // 控制是否显示告警点tab
    private var isShowAll = true // 控制是否显示下方页面和导航栏
    private var isShare: Boolean = false
    /**
     * Read from the launch intent on first use, which is initView during onCreate, and false when
     * the extra is absent; when true the page opens in landscape and leaving full screen finishes
     * it instead of returning to portrait.
     */
    val isOnlyLandScape: Boolean by lazy {
        intent.getBooleanExtra("isOnlyLandScape", false)
    }

    // 上次插屏广告触发时间，用于防抖
    private var lastInterstitialAdTriggerTime: Long = 0
    // 防抖间隔（毫秒）
    private val interstitialAdDebounceInterval = 2000L

    /**
     * Order matters: initView sets orientation and visibility before the pages and the full-screen
     * PTZ panel are attached, and listeners are wired last, once every view they touch is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        initFragment()
        if (supportPTZ) {
            initCameraControlFull()
        }

        initEvent()
    }

    /**
     * These open factories are the only place the lower pages are built, so a subclass can swap
     * any page without touching the adapter; the page positions that select them are fixed in
     * initFragment.
     */
    protected open fun createMessageFragment(): Fragment {
        return BrirolinMessageLiveFragment.newInstance(deviceId)
    }

    protected open fun createCameraControlFragment(): Fragment {
        return BrirolinCameraControlFragment.newInstance(deviceId)
    }

    protected open fun createQuickOptFragment(): Fragment {
        return BrirolinQuickOptFragment.newInstance(deviceId)
    }

    protected open fun createServiceFragment(): Fragment {
        return ServiceFragment.newInstance(deviceId)
    }

    protected open fun createRecordPlayIntroFragment(): Fragment {
        return RecordPlayIntroFragment.newInstance(deviceId, 2)
    }

    /**
     * Swiping is switched off, so the page changes only through the nav tabs wired in
     * initTabEvent.
     */
    private fun initFragment() {
        mBind.vp2.isUserInputEnabled = false
        mBind.vp2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

            override fun getItemCount(): Int {
                // PTZ devices get the extra camera-control page at position 1, which pushes the
                // rest down by one: position 1 is camera control with PTZ but quick options
                // without it, and position 4 exists only with PTZ.
                return if (supportPTZ) 5 else 4
            }

            override fun createFragment(position: Int): Fragment {
                if (supportPTZ) { // 云台设备
                    return when (position) {
                        0 -> createMessageFragment()
                        1 -> createCameraControlFragment()
                        2 -> createQuickOptFragment()
                        3 -> createServiceFragment()
                        4 -> createRecordPlayIntroFragment()
                        else -> createMessageFragment()
                    }
                } else { // 非云台设备
                    return when (position) {
                        0 -> createMessageFragment()
                        1 -> createQuickOptFragment()
                        2 -> createServiceFragment()
                        3 -> createRecordPlayIntroFragment()
                        else -> createMessageFragment()
                    }
                }
            }
        }
        // Keeps one page on each side of the current one alive; pages further away are released
        // and rebuilt by FragmentStateAdapter when they come back.
        mBind.vp2.offscreenPageLimit = 1
        initTabEvent()
    }

    /**
     * Puts the full-screen PTZ panel into ly_cct_full with the device id under "devId"; replace
     * rather than add means a repeated call leaves one panel, not a stack. The panel stays hidden
     * in portrait and is shown by tapping the video in landscape.
     */
    private fun initCameraControlFull() {

        val fragmentControl = BrirolinCameraControlFullFragment()
        val bundle = Bundle()
        bundle.putString("devId", deviceId)
        fragmentControl.arguments = bundle
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.ly_cct_full, fragmentControl)
        transaction.commit()
    }

    /**
     * Builds the tab list in page order (message, optional control, optional point, quick options,
     * service, playback), and the position of a tab in this list is the page index it selects;
     * hidden tabs are simply left out of the list.
     */
    protected open fun initTabEvent() {
        val tabList = mutableListOf(mBind.llNavMessage)
        if (supportPTZ) {
            tabList.add(mBind.llNavControl)
            mBind.llNavControl.visibility = View.VISIBLE
        } else {
            mBind.llNavControl.visibility = View.GONE
        }
        if (showPointTab && !isShare) {
            tabList.add(mBind.llNavPoint)
            mBind.llNavPoint.visibility = View.VISIBLE
        } else {
            mBind.llNavPoint.visibility = View.GONE
        }
        tabList.addAll(
            listOf(
                mBind.llNavOpt,
                mBind.llNavService,
                mBind.llNavPlay
            )
        )
        // Each click jumps to its page and repaints every tab, tinting the clicked one in the
        // accent orange and all others grey, so exactly one tab looks selected.
        tabList.forEachIndexed { index, tabView ->
            tabView.setOnClickListener {
                Log.d("BrirolinLiveActivity", "initTabEvent: it = " + it)
                mBind.vp2.setCurrentItem(index, true)
                tabList.forEachIndexed { innerIndex, tabView ->
                    if (index == innerIndex) {
                        AppUtil.quickTint(tabView, Color.parseColor("#ff6012"))
                    } else {
                        AppUtil.quickTint(tabView, Color.parseColor("#808080"))
                    }
                }
            }
        }
        // Clicking the first tab at startup selects the message page and applies the initial tint.
        tabList.first().performClick()
    }

    open fun tabClick(index: Int) {
    }

    /**
     * Runs on the main thread for EventBus posts; only msgId 10006 acts, stopping recording and
     * intercom before closing, and every other event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.d("BrirolinLiveActivity", "MessageEvent: event = $event")
        if (event.msgId == 10006) {
            endRecordAndTalking() // 结束录像和讲话
            finish()
        }
    }

    /**
     * The player actions below all run on whichever renderer is active and do nothing when it is
     * null, since each call sits inside a safe-call run block.
     */
    fun initEvent() {
        mBind.icBack.setOnClickListener {
            // The ad path is taken only when ads are on, interstitials are on and interstitials
            // are not closed; otherwise the icon stops recording and intercom and closes the page
            // at once.
            if (MMKVUtils.isShowAd &&
                MMKVUtils.isShowInterstitialAd &&
                !MMKVUtils.closeInterstitialAd) {// 开启插屏广告
                val currentTime = System.currentTimeMillis()
                val closeTime = MMKVUtils.closeInterstitialAdTime
                Log.d("BrirolinLiveActivity", "onBackPressed: currentTime = $currentTime, closeTime = $closeTime")
                // closeInterstitialAdTime is in milliseconds and the interval is scaled by 1000,
                // so it is treated as seconds: with an interval of 60 and a last close 90000 ms
                // ago, 90000 > 60000 and the ad is requested; a repeat tap 1500 ms later falls
                // inside the 2000 ms debounce and is ignored.
                if (currentTime - closeTime > MMKVUtils.interstitialAdShowInterval() * 1000) {
                    if (currentTime - lastInterstitialAdTriggerTime < interstitialAdDebounceInterval) {
                        // 在防抖时间内，忽略连续点击
                        return@setOnClickListener
                    }
                    lastInterstitialAdTriggerTime = currentTime
                    // This branch only asks AdControlUtils to load the ad and does not finish the
                    // activity itself.
                    AdControlUtils.isLoadInterstitialAd(mActivity)

                } else {
                    endRecordAndTalking() // 结束录像和讲话
                    finish()
                }
            } else {
                endRecordAndTalking() // 结束录像和讲话
                finish()
            }
        }
        mBind.icSetting.setOnClickListener {
            // The network check comes first so an offline tap shows a toast; after that, the
            // settings page opens only while no recording or intercom is running, and otherwise
            // the tap does nothing.
            if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                APPConfig.toastMsg(R.string.net_error_detail)
                return@setOnClickListener
            }
            if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                BrirolinIPCSettingNewActivity.start(this, deviceId)
            }
        }

        // 点击全屏
        mBind.llFullscreen.setOnClickListener {
            // Full screen here means landscape plus a player container stretched to MATCH_PARENT;
            // the layout swap itself follows in onConfigurationChanged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            playerISFull(true)
        }
        // 点击联动
        mBind.tvAction.setOnClickListener {
            playAction()
        }
        // 选择分辨率
        mBind.tvLevel.setOnClickListener {
            // Changing resolution is refused while an MP4 recording runs, and the same rule is
            // repeated for the double-view level button.
            if (BrirolinPlayerHelper.isRecordingMp4) {
                APPConfig.toastMsg(R.string.device_ipc_recording)
            } else {
                showVideoLevelDialog()
            }
        }
        mBind.tvLevelDouble.setOnClickListener {
            if (BrirolinPlayerHelper.isRecordingMp4) {
                APPConfig.toastMsg(R.string.device_ipc_recording)
            } else {
                showVideoLevelDialog()
            }
        }
        // AI 拍照
        mBind.ivAi.setOnClickListener {
            // Double view routes actions to the shared BrirolinMulLivePlayer renderer. Otherwise this
            // activity's own renderer is used.
            if (isMulDoubleView) {
                BrirolinPlayerHelper.requestAISnapShot(this, BrirolinMulLivePlayer.deviceMediaRender, deviceId)
            } else {
                BrirolinPlayerHelper.requestAISnapShot(this, deviceMediaRender, deviceId)
            }
        }
        // 截图
        listOf(
            mBind.llScreenshot, mBind.ivTakePhotoFull, mBind.ivTakePhotoDouble
        ).forEach {
            it.setOnClickListener {
                if (isMulDoubleView) {
                    // With no renderer available the tap does nothing, since the snapshot request
                    // sits inside the safe-call block.
                    BrirolinMulLivePlayer.deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestSnapShot(this@BrirolinLiveActivity, this)
                    }
                } else {
                    deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestSnapShot(this@BrirolinLiveActivity, this)
                    }
                }
            }
        }
        // 录像
        val recordBtnList = listOf(
            mBind.llVideoRecord, mBind.ivVideoRecordFull, mBind.ivVideoRecordDouble
        )
        // The icon list differs from the button list only in its first entry: the portrait button
        // is a container whose icon is ivVideoRecord, while the full-screen and double-view
        // buttons are icons themselves, so the helper can update all three icons together.
        val recordIconList = listOf(
            mBind.ivVideoRecord, mBind.ivVideoRecordFull, mBind.ivVideoRecordDouble
        )
        recordBtnList.forEach {
            it.setOnClickListener {
                if (isMulDoubleView) {
                    BrirolinMulLivePlayer.deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestRecordingMp4(
                            this@BrirolinLiveActivity,
                            deviceId,
                            this,
                            mBind.layTimer,
                            mBind.tvTimer,
                            recordIconList,
                            null,
                            mBind
                        )
                    }
                } else {
                    deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestRecordingMp4(
                            this@BrirolinLiveActivity,
                            deviceId,
                            this,
                            mBind.layTimer,
                            mBind.tvTimer,
                            recordIconList,
                            null,
                            mBind
                        )
                    }
                }
            }
        }
        val soundList = listOf(
            mBind.ivSound, mBind.ivSoundFull, mBind.ivSoundTopDouble, mBind.ivSoundDouble, mBind.llSoundMute
        )
        // Same pairing as for recording: llSoundMute is a container whose icon is ivSoundMute, and
        // the other four controls are both button and icon.
        val soundIconList = listOf(
            mBind.ivSound,
            mBind.ivSoundFull,
            mBind.ivSoundTopDouble,
            mBind.ivSoundDouble,
            mBind.ivSoundMute
        )
        // 静音
        soundList.forEach {
            it.setOnClickListener {
                if (isMulDoubleView) {
                    BrirolinMulLivePlayer.deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestMuteOrUnMute(
                            this, soundIconList, this@BrirolinLiveActivity, mBind
                        )
                    }
                } else {
                    deviceMediaRender?.run {
                        BrirolinPlayerHelper.requestMuteOrUnMute(
                            this, soundIconList, this@BrirolinLiveActivity, mBind
                        )
                    }
                }
            }
        }
        // 通话
        listOf(
            mBind.llSwitchMic, mBind.ivSwitchMicFull, mBind.ivSwitchMicDouble
        ).forEach {
            it.setOnClickListener {
                // The first intercom tap shows the tips dialog instead of talking; once the dialog
                // has been shown, the flag is set and later taps call talking() directly.
                if (!MMKVUtils.isShowIntercomDialog) {
                    showTipsDialog()
                } else {
                    talking()
                }
            }
        }
        // 视频区域单击
        mBind.playerBrirolin.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(v: View) {
                videoViewSingleClick()
            }
        })

        // Flips between showing the lower pages and hiding them so the player fills the screen;
        // isShowAll() applies the new state.
        mBind.layShowLimit.setOnClickListener {
            isShowAll = !isShowAll
            isShowAll()
        }

        mBind.ivExitFull.setOnClickListener {
            exitFull()
        }

        mBind.tvAction.setOnClickListener {
            playAction()
        }
    }

    /**
     * Portrait UI is applied first; when the requested orientation is landscape,
     * onConfigurationChanged later switches it to the landscape UI.
     */
    fun initView() {
        showUIByPortrait(true)

        if (isOnlyLandScape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isShowAll = false
            isShowAll()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Doorbells open in portrait with the lower pages hidden, so the player takes the
            // whole screen; other devices show pages and nav bar.
            if (DeviceUtils.isDoorbell(deviceId)) {
                isShowAll = false
                isShowAll()
            } else {
                isShowAll = true
                isShowAll()
            }
        }

    }

    /**
     * isShowAll() runs before the orientation request so the player height goes back to what the
     * current show-all state wants (WRAP_CONTENT when pages are shown) instead of staying at the
     * full-screen MATCH_PARENT.
     */
    fun exitFull() {
        if (isOnlyLandScape) {
            finish()
        } else {
            isShowAll()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the resource configuration rather than newConfig; an undefined orientation matches
        // neither branch and leaves the UI unchanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showUIByPortrait(false)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showUIByPortrait(true)
        }
    }

    //根据竖屏，切换UI
    open fun showUIByPortrait(isPortrait: Boolean) {
        // In portrait the toolbar and portrait controls are shown and every full-screen overlay is
        // hidden, while the pages follow isShowAll; in landscape the pages are always hidden
        // regardless of isShowAll.
        if (isPortrait) {
            hideSystemFull()
            mBind.toolbarBlack.visibility = View.VISIBLE
            mBind.llPlayerOpt.visibility = View.VISIBLE

            mBind.tvBitrate.visibility = View.VISIBLE

            // 全屏UI
            mBind.llTopDockFull.visibility = View.GONE
            mBind.lyCctFull.visibility = View.GONE
            mBind.llPlayerOptFull.visibility = View.GONE

            mBind.llDoublePlayerOptFull.visibility = View.GONE

            if (isShowAll) {
                mBind.vp2.visibility = View.VISIBLE
                mBind.llNavBar.visibility = View.VISIBLE
            } else {
                mBind.vp2.visibility = View.GONE
                mBind.llNavBar.visibility = View.GONE
            }

            // Status bar padding is added in portrait and removed in landscape only on Android 15
            // (API 35) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.llContainer)
            }
            mBind.tvDeviceId.visibility = View.VISIBLE

        } else {
            // The landscape branch also resets iswShowClickPlayer, so the first tap on the video
            // after rotating shows the full-screen overlays rather than hiding them.
            showSystemFull()
            mBind.toolbarBlack.visibility = View.GONE
            mBind.llPlayerOpt.visibility = View.GONE

            mBind.tvBitrate.visibility = View.GONE

            // 全屏UI
            iswShowClickPlayer = false
            mBind.vp2.visibility = View.GONE
            mBind.llNavBar.visibility = View.GONE

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.removeStatusBarPadding(mBind.llContainer)
            }
            mBind.tvDeviceId.visibility = View.GONE
        }
        // Double view keeps its own player sizing; only the single view is resized to 16:9 here.
        if (!isDoubleView) {
            changePlayerSize(isPortrait)
        }
    }


    /**
     * Bottom-anchored dialog of up to three resolution rows; the dialog is shown only if the
     * activity is still alive, but its rows are looked up and wired either way.
     */
    private fun showVideoLevelDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_video_resolution)
        dialog.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val windowParams = attributes
            windowParams.gravity = Gravity.BOTTOM
            attributes = windowParams
        }

        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }

        val resolution1 = dialog.findViewById<ConstraintLayout>(R.id.resolution1)
        val tvResolution1 = dialog.findViewById<TextView>(R.id.tv_resolution1)
        val ivResolution1 = dialog.findViewById<ImageView>(R.id.iv_resolution1)
        val resolution2 = dialog.findViewById<ConstraintLayout>(R.id.resolution2)
        val tvResolution2 = dialog.findViewById<TextView>(R.id.tv_resolution2)
        val ivResolution2 = dialog.findViewById<ImageView>(R.id.iv_resolution2)
        val resolution3 = dialog.findViewById<ConstraintLayout>(R.id.resolution3)
        val tvResolution3 = dialog.findViewById<TextView>(R.id.tv_resolution3)
        val ivResolution3 = dialog.findViewById<ImageView>(R.id.iv_resolution3)

        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // The auto row appears only when the device reports auto support, yet it can still be
        // highlighted below if LIVE_RESOLUTIONS is already auto.
        if (DeviceAbilityUtils.isSupportAuto) {
            resolution1.visibility = View.VISIBLE
        } else {
            resolution1.visibility = View.GONE
        }
        // Any value other than AUTO or HD highlights the third row, so it is the fallback.
        if (LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_AUTO) {
            tvResolution1.setTextColor(resources.getColor(R.color.primaryColor))
            ivResolution1.visibility = View.VISIBLE
        } else if(LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_HD){
            tvResolution2.setTextColor(resources.getColor(R.color.primaryColor))
            ivResolution2.visibility = View.VISIBLE
        } else {
            tvResolution3.setTextColor(resources.getColor(R.color.primaryColor))
            ivResolution3.visibility = View.VISIBLE
        }
        // Picking the current resolution just closes the dialog; only a real change updates
        // LIVE_RESOLUTIONS and calls showResolution.
        resolution1.setOnClickListener {
            if (LIVE_RESOLUTIONS != LIVE_RESOLUTIONS_AUTO) {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_AUTO
                showResolution()
            }
            dialog.dismiss()
        }
        resolution2.setOnClickListener {
            if (LIVE_RESOLUTIONS != LIVE_RESOLUTIONS_HD) {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_HD
                showResolution()
            }
            dialog.dismiss()
        }
        resolution3.setOnClickListener {
            if (LIVE_RESOLUTIONS != LIVE_RESOLUTIONS_SD) {
                LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_SD
                showResolution()
            }
            dialog.dismiss()
        }
    }

    /**
     * Single place that keeps the pages, nav bar, toggle icon and player height in step with
     * isShowAll: shown pages use the close icon and a WRAP_CONTENT player, hidden pages use the
     * show-all icon and a MATCH_PARENT player.
     */
    private fun isShowAll() {
        mBind.vp2.visibility = if (isShowAll) View.VISIBLE else View.GONE
        mBind.llNavBar.visibility = if (isShowAll) View.VISIBLE else View.GONE
        if (isShowAll) {
            mBind.layShowLimit.setImageResource(R.drawable.ic_show_close)
            playerISFull(false)
        } else {
            mBind.layShowLimit.setImageResource(R.drawable.ic_show_all)
            playerISFull(true)
        }
    }

    /**
     * Width is always MATCH_PARENT; only the height switches between filling the parent and
     * wrapping the player.
     */
    private fun playerISFull(isFull: Boolean) {
        val params = mBind.layPlayer.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (isFull) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        mBind.layPlayer.layoutParams = params

        // The logged width and height are the sizes from the last layout pass, not the new params,
        // since layout has not run yet.
        Log.d("BrirolinLiveActivity", "playerISFull isFull = $isFull: layPlayer = ${mBind.layPlayer.width} *${mBind.layPlayer.height}")
    }

    //比例修改
    private fun changePlayerSize(isPortrait: Boolean) {
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        val params = mBind.playerBrirolin.layoutParams

        // Keeps 16:9 from the screen size: portrait width 1080 gives height 1080 × 1080/1920 =
        // 607.5, truncated to 607; landscape height 1000 gives width 1000 × 1920/1080 ≈ 1777.8,
        // truncated to 1777.
        if (isPortrait) {
            params.width = screenWidth
            params.height = (screenWidth * (1080f / 1920f)).toInt()
        } else {
            params.height = screenHeight
            params.width = (screenHeight * (1920f / 1080f)).toInt()
        }
        mBind.playerBrirolin.layoutParams = params
        // resize() is posted, so it runs on a later main-thread turn rather than inside this call
        // while the new size is still pending.
        mBind.playerBrirolin.post {
            deviceMediaRender?.resize()
        }
    }

    //视频区域单击
    private fun videoViewSingleClick() {//单击播放区域
        // Taps only matter in landscape, where each one toggles the top dock, PTZ panel and bottom
        // bar; in portrait the tap is ignored here.
        if (!APPConfig.isScreenPortrait(mActivity)) {
            //横屏全屏状态处理
            iswShowClickPlayer = !iswShowClickPlayer
            Log.d("BrirolinLiveActivity", "videoViewSingleClick:iswShowClickPlayer = $iswShowClickPlayer ")
            if (iswShowClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.lyCctFull, true)
                // Double view animates its own bottom bar on the Y axis instead of the single-view
                // bar.
                if (isDoubleView) {
                    ViewAnimatorUtils.showViewAnimationY(mBind.llDoublePlayerOptFull, false)
                } else {
                    ViewAnimatorUtils.showViewAnimation(mBind.llPlayerOptFull, false)
                }
            } else {
                ViewAnimatorUtils.hideViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.lyCctFull, true)
                if (isDoubleView) {
                    ViewAnimatorUtils.hideViewAnimationY(mBind.llDoublePlayerOptFull, false)
                } else {
                    ViewAnimatorUtils.hideViewAnimation(mBind.llPlayerOptFull, false)
                }
            }

        }
    }

    /**
     * In portrait, back uses the same ad gate and shared debounce timestamp as the back icon but
     * leaves through super.onBackPressed; in landscape it leaves full screen instead of leaving
     * the page.
     */
    override fun onBackPressed() {
        if (APPConfig.isScreenPortrait(mActivity)) {
            if (MMKVUtils.isShowAd &&
                MMKVUtils.isShowInterstitialAd &&
                !MMKVUtils.closeInterstitialAd) {// 开启插屏广告
                val currentTime = System.currentTimeMillis()
                val closeTime = MMKVUtils.closeInterstitialAdTime
                Log.d("BrirolinLiveActivity", "onBackPressed: currentTime = $currentTime, closeTime = $closeTime")
                if (currentTime - closeTime > MMKVUtils.interstitialAdShowInterval() * 1000) {
                    if (currentTime - lastInterstitialAdTriggerTime < interstitialAdDebounceInterval) {
                        // 在防抖时间内，忽略连续点击
                        return
                    }
                    lastInterstitialAdTriggerTime = currentTime
                    AdControlUtils.isLoadInterstitialAd(mActivity)

                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            // When isOnlyLandScape is set, exitFull finishes the activity, so back closes it
            // straight from landscape.
            exitFull()
        }
    }

    //显示语音对讲提示
    private fun showTipsDialog() {
        // Returns before building anything if the activity is gone, so no dialog is attached to a
        // dead window.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_intercom_tips)
        // Cancelling with back or an outside touch starts talking; the "got it" button calls
        // dismiss(), which does not run the cancel listener, so that path closes the tips without
        // starting intercom.
        dialog.setOnCancelListener {
            talking()
        }
        dialog.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val windowParams = it.attributes
            windowParams.gravity = Gravity.BOTTOM
            it.attributes = windowParams
        }


        val btnGotIt = dialog.findViewById<Button>(R.id.btn_got_it)
        val tvDistance = dialog.findViewById<TextView>(R.id.tv_distance)
        // The distance label is chosen by the region check, with a Chinese unit for China and "M"
        // elsewhere.
        if (APPConfig.isChina()) {
            tvDistance.text = "2米"
        } else {
            tvDistance.text = "2M"
        }

        btnGotIt.setOnClickListener {
            dialog.dismiss()
        }
        // The shown flag is saved only when the dialog is actually displayed, so a tap while the
        // activity is closing will show the tips again next time.
        if (mActivity != null) {
            if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                dialog.show()
                MMKVUtils.setShowIntercomDialog()
            }
        }
    }

    companion object {
        private const val ROTATE_90_ON_CAPTURE = false
        private const val TAG = "BrirolinLiveActivity"
        /**
         * Always launches BrirolinLiveActivity itself, so a subclass needs its own launcher to be
         * started; isOnLine and isOnlyLandScape default to false, and both string extras may be
         * null.
         */
        fun start(
            context: Context,
            deviceId: String,
            isOnLine: Boolean = false,
            deviceAbilities: String?,
            extraDeviceAttributes: String?,
            isOnlyLandScape: Boolean = false
        ) {
            // The extra keys written here must match what this activity and BrirolinLivePlayer read.
            Intent(context, BrirolinLiveActivity::class.java).apply {
                putExtra("deviceId", deviceId)
                putExtra("PARAM_IS_ONLINE", isOnLine)
                putExtra("deviceAbilities", deviceAbilities)
                putExtra("extraDeviceAttributes", extraDeviceAttributes)
                putExtra("isOnlyLandScape", isOnlyLandScape)
                context.startActivity(this)
            }
        }
    }
}
