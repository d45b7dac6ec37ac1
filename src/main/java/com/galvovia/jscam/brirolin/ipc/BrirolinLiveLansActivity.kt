/*
 * Shows the live view of one camera in landscape on top of BrirolinLivePlayer, which supplies the
 * view binding, the render, the media sources and flags such as supportPTZ, isDoubleView and
 * isMulDoubleView. onCreate adds the full-screen pan/tilt fragment when the device supports it.
 * Each onResume forces landscape, lays out the controls through showUIByPortrait(false) and wires
 * every click handler. Snapshot, recording, mute and AI requests go to BrirolinPlayerHelper with
 * either this screen's render or the shared BrirolinMulLivePlayer render. A tap on the player
 * toggles the overlay docks through iswShowClickPlayer, and leaving full screen finishes the
 * activity.
 */
package com.galvovia.jscam.brirolin.ipc

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogIpcLevelBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.fragment.v2.RecordPlayIntroFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFragment
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFullFragment
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinQuickOptFragment
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.message.BrirolinMessageFragment
import com.galvovia.jscam.brirolin.setting.BrirolinIPCSettingNewActivity
import com.galvovia.jscam.tuya.ipc.fragment.TuyaPointManagerFragment

import me.jessyan.autosize.internal.CustomAdapt

class BrirolinLiveLansActivity : BrirolinLivePlayer(),CustomAdapt {
    /**
     * AndroidAutoSize scales this screen's layouts as if the screen were 812 dp wide, because
     * isBaseOnWidth returns true.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "BrirolinLiveActivity"
        private const val ROTATE_90_ON_CAPTURE = false
        /**
         * Builds the intent from the device id, the online flag and the extra attributes string,
         * and starts this activity from the given context; a non-activity context needs the caller
         * to handle task flags.
         */
        fun start(
            context: Context,
            deviceId: String,
            isOnLine: Boolean = false,
            isOnlyLandScape: Boolean = false,
            extraDeviceAttributes:String
        ) {
            val intent = Intent(context, BrirolinLiveLansActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("PARAM_IS_ONLINE", isOnLine)
            intent.putExtra("extraDeviceAttributes", extraDeviceAttributes)
            context.startActivity(intent)
        }



    }
    /**
     * Together with showPointTab, hides the point-manager tab: that tab appears only when
     * showPointTab is true and isShare is false.
     */
    private var isShare = false
    /**
     * Tells whether the landscape overlays (top dock, pan/tilt panel and options bar) are
     * currently shown. videoViewSingleClick flips it on each tap.
     */
    var iswShowClickPlayer: Boolean = false
    /**
     * Makes the landscape branch of showUIByPortrait reset iswShowClickPlayer to false only the
     * first time it runs. Later calls keep whatever the user toggled.
     */
    private var overlayStateSet = false
    private var showPointTab = false
    /**
     * Used only in portrait layout. When false, the pager and its nav bar stay hidden.
     */
    private var isShowAll = true
    private var showControlTab = true
    /**
     * Builds the bottom pager. listOfNotNull drops the control and point pages when they are
     * switched off, so page indexes shift. The page order here must match the order of tabList in
     * initTabEvent, because tab i calls setCurrentItem(i). For example, with showControlTab true
     * and showPointTab false, both lists are message 0, control 1, quick options 2, record intro
     * 3.
     */
    private fun initFragment() {
        // Swiping is turned off, so the page changes only through the nav tabs.
        mBind.vp2.isUserInputEnabled = false
        mBind.vp2.adapter = object : FragmentStateAdapter(
            supportFragmentManager, lifecycle
        ) {
            // The fragments are created once per adapter, and createFragment hands back these same
            // instances for each position.
            private val fragments: List<BaseFragment> = listOfNotNull(
                BrirolinMessageFragment.newInstance(deviceId_2, "live"),
                if (showControlTab) BrirolinCameraControlFragment.newInstance(deviceId_2) else null,
                if (showPointTab && !isShare) TuyaPointManagerFragment.newInstance(deviceId_2) else null,
                BrirolinQuickOptFragment.newInstance(deviceId_2),
                RecordPlayIntroFragment.newInstance(deviceId_2, 2)
            )

            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        initTabEvent()
    }



    /**
     * 初始化云台全屏控制
     */
    private fun initCameraControlFull() {


        // 将 Fragment 添加到容器中
        val fragment = BrirolinCameraControlFullFragment()
        val bundle = Bundle()
        bundle.putString("devId", deviceId_2)
        fragment.arguments = bundle


        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.ly_cct_full, fragment)
        transaction.commit()
    }

    /**
     * 初始化tab
     */
    private fun initTabEvent() {
        val tabList = mutableListOf<LinearLayout>()
        tabList.add(mBind.llNavMessage)
        if (showControlTab) {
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
        tabList.add(mBind.llNavOpt)
        tabList.add(mBind.llNavPlay)
        tabList.forEachIndexed { index, layout ->
            layout.setOnClickListener {
                mBind.vp2.setCurrentItem(index, true)
                tabList.forEachIndexed { pos, it ->
                    if (index == pos) {
                        AppUtil.quickTint(it, Color.parseColor("#ff6012"))
                    } else {
                        AppUtil.quickTint(it, Color.parseColor("#808080"))
                    }
                }
            }
        }
        // Clicking the first tab selects the message page and sets the initial tints.
        tabList[0].performClick()
    }

    /**
     * Wires all buttons. It runs on every onResume. setOnClickListener on a View replaces the
     * earlier listener, so repeated calls do not stack handlers on those views.
     */
    fun initEvent() {
        mBind.icBack.setOnClickListener {
            // Leaving is blocked while a recording or intercom session is active, so such a
            // session is not cut off by closing the screen.
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }
            finish()
        }
        mBind.icSetting.setOnClickListener {
            // Opening settings needs a network connection and no active recording or intercom
            // session. The network check comes first, so the toast shows even during a recording.
            if(!NetworkStateUtils.isNetAvailable(mActivity)){
                APPConfig.toastMsg(R.string.net_error_detail)
                return@setOnClickListener
            }
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }
            BrirolinIPCSettingNewActivity.start(this, deviceId_2)
        }

        // 点击进入全屏
        mBind.llFullscreen.setOnClickListener {
            // Forces landscape and stretches the player container to fill the screen. See
            // playerISFull.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            playerISFull(true)
        }
        mBind.tvAction.setOnClickListener {
            playAction()
        }


        mBind.tvLevel.setOnClickListener {
            // The resolution can't be changed while an MP4 recording is running. The user gets a
            // toast instead of the dialog.
            if (BrirolinPlayerHelper.isRecordingMp4) {
                APPConfig.toastMsg(R.string.device_ipc_recording)
            } else
                showVideoLevelDialog()
        }
        mBind.tvLevelDouble.setOnClickListener {
            if (BrirolinPlayerHelper.isRecordingMp4) {
                APPConfig.toastMsg(R.string.device_ipc_recording)
            } else
                showVideoLevelDialog()
        }
        mBind.ivAi.setOnClickListener {
            // In the multi double view the shared render in BrirolinMulLivePlayer is used instead of
            // this activity's own deviceMediaRender.
            if(isMulDoubleView){
                BrirolinPlayerHelper.requestAISnapShot(
                    this@BrirolinLiveLansActivity,
                    BrirolinMulLivePlayer.deviceMediaRender,
                    deviceId_2
                )
            }else{
                BrirolinPlayerHelper.requestAISnapShot(
                    this@BrirolinLiveLansActivity,
                    deviceMediaRender,
                    deviceId_2
                )
            }

        }
        // The three snapshot buttons (normal, full-screen and double-view layouts) share one
        // handler. If the chosen render is null, nothing happens.
        listOf(mBind.llScreenshot, mBind.ivTakePhotoFull, mBind.ivTakePhotoDouble).forEach {
            it.setOnClickListener {
                if(isMulDoubleView){
                    BrirolinMulLivePlayer.deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestSnapShot(
                            this@BrirolinLiveLansActivity,
                            it
                        )
                    }
                }else{
                    deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestSnapShot(
                            this@BrirolinLiveLansActivity,
                            it
                        )
                    }
                }

            }
        }
        // Clicks are taken on the record container llVideoRecord, but the image list passes
        // ivVideoRecord. That image list goes to requestRecordingMp4 together with the timer
        // views, so all three layouts can be updated from one request.
        val ivRecordList =
            listOf(mBind.llVideoRecord, mBind.ivVideoRecordFull, mBind.ivVideoRecordDouble)
        val ivRecordListImg =
            listOf(mBind.ivVideoRecord, mBind.ivVideoRecordFull, mBind.ivVideoRecordDouble)
        ivRecordList.forEach {
            it.setOnClickListener {
                if(isMulDoubleView){
                    BrirolinMulLivePlayer.deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestRecordingMp4(
                            this@BrirolinLiveLansActivity,
                            deviceId_2,
                            it,
                            mBind.layTimer,
                            mBind.tvTimer,
                            ivRecordListImg,
                            null,
                            mBind
                        )
                    }
                }else{
                    deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestRecordingMp4(
                            this@BrirolinLiveLansActivity,
                            deviceId_2,
                            it,
                            mBind.layTimer,
                            mBind.tvTimer,
                            ivRecordListImg,
                            null,
                            mBind
                        )
                    }
                }


            }
        }

        // As with recording, the mute container llSoundMute takes the click while ivSoundMute sits
        // in the image list handed to requestMuteOrUnMute. This keeps the five sound icons in
        // step.
        val ivSoundList =
            listOf(
                mBind.ivSound,
                mBind.ivSoundFull,
                mBind.ivSoundTopDouble,
                mBind.ivSoundDouble,
                mBind.llSoundMute
            )
        val ivSoundListImg =
            listOf(
                mBind.ivSound,
                mBind.ivSoundFull,
                mBind.ivSoundTopDouble,
                mBind.ivSoundDouble,
                mBind.ivSoundMute
            )

        ivSoundList.forEach {

            it.setOnClickListener {

                if(isMulDoubleView){
                    BrirolinMulLivePlayer.deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestMuteOrUnMute(
                            it,
                            ivSoundListImg,
                            this@BrirolinLiveLansActivity,
                            mBind
                        )
                    }
                }else{
                    deviceMediaRender?.let { it ->
                        BrirolinPlayerHelper.requestMuteOrUnMute(
                            it,
                            ivSoundListImg,
                            this@BrirolinLiveLansActivity,
                            mBind
                        )
                    }
                }


            }
        }

        // The first mic press shows the intercom tip dialog instead of starting to talk. Once
        // showTipsDialog has recorded that the tip was shown, later presses call talking()
        // directly.
        listOf(mBind.llSwitchMic, mBind.ivSwitchMicFull, mBind.ivSwitchMicDouble).forEach {
            it.setOnClickListener {
                if (!MMKVUtils.isShowIntercomDialog()) {
                    showTipsDialog()
                } else {
                    talking()
                }
            }
        }

        // ZoomableViewGroup has its own click interface, so a tap on the video is delivered here.
        mBind.playerBrirolin.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                videoViewSingleClick()
            }

        })

        mBind.ivExitFull.setOnClickListener {
            exitFull()
        }

        mBind.tvAction.setOnClickListener { playAction() }
    }

    val isOnlyLandScape = true
    /**
     * Runs on every onResume. It puts the screen back into landscape and the landscape layout even
     * after returning from another activity.
     */
    fun initView() {

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        showUIByPortrait(false)

    }

    /**
     * This screen has no portrait mode to fall back to, so leaving full screen closes the
     * activity.
     */
    fun exitFull() {
        finish()
    }
    /**
     * Switches the visible controls between the portrait and landscape layouts. In both cases
     * changePlayerSize is skipped in double view. The landscape branch does not touch the
     * full-screen docks; videoViewSingleClick shows and hides them.
     */
    private fun showUIByPortrait(isPortrait: Boolean) {
        if (isPortrait) {

            // Portrait shows the toolbar, the player options and the bitrate, and hides all
            // full-screen docks. The pager and nav bar follow isShowAll.
            hideSystemFull()
            mBind.toolbarBlack.visibility = View.VISIBLE
            mBind.llPlayerOpt.visibility = View.VISIBLE
            mBind.tvBitrate.visibility = View.VISIBLE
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
            // 添加竖屏状态栏占位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.llContainer)
            }
        } else {
            showSystemFull()
            mBind.toolbarBlack.visibility = View.GONE
            mBind.llPlayerOpt.visibility = View.GONE
            mBind.tvBitrate.visibility = View.GONE
            // On the first landscape layout the overlays count as hidden, so the first tap on the
            // video shows them.
            if (!overlayStateSet) {
                iswShowClickPlayer = false
                overlayStateSet = true
            }
            mBind.vp2.visibility = View.GONE
            mBind.llNavBar.visibility = View.GONE
            // 清除状态栏占位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.removeStatusBarPadding(mBind.llContainer)
            }

        }
        if (!isDoubleView) {
            changePlayerSize(isPortrait)
        }
    }

    /**
     * 显示码率等级选择对话框
     */
    private fun showVideoLevelDialog() {

        val dialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_ipc_level) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    // onBind can receive null for the view or the dialog. In that case the dialog
                    // is left without bindings.
                    if (v == null || dialog == null) return
                    val binding = MenuDialogIpcLevelBinding.bind(v)

                    var currentVideoResolution :Int? = null
                    if (isMulDoubleView) {
                        BrirolinMulLivePlayer.deviceLiveMediaSource_1?.let {
                            currentVideoResolution = it.currentVideoResolution()
                        }
                        // Only SD is checked. Any other value, null included, highlights HD.
                        if (currentVideoResolution == LIVE_RESOLUTIONS_SD) {
                            binding.tvLevelSd.setTextColor(resources.getColor(R.color.primaryColor))
                        } else {
                            binding.tvLevelHd.setTextColor(resources.getColor(R.color.primaryColor))
                        }



                        binding.layLevelSd.setOnClickListener {
                            if (currentVideoResolution != LIVE_RESOLUTIONS_SD) {
                                mBind.tvLevel.setText(R.string.live_play_bps_sd)
                                mBind.tvLevelDouble.setText(R.string.live_play_bps_sd)

                                BrirolinMulLivePlayer.deviceLiveMediaSource_1?.switchVideoResolution(LIVE_RESOLUTIONS_SD)
                                BrirolinMulLivePlayer.deviceLiveMediaSource_2?.switchVideoResolution(LIVE_RESOLUTIONS_SD)
                                MMKVUtils.saveVideoClarity(deviceId_2, LIVE_RESOLUTIONS_SD)

                            }
                            dialog.dismiss()
                        }


                        binding.layLevelHd.setOnClickListener {
                            if (currentVideoResolution != LIVE_RESOLUTIONS_HD) {
                                mBind.tvLevel.setText(R.string.live_play_bps_hd)
                                mBind.tvLevelDouble.setText(R.string.live_play_bps_hd)

                                MMKVUtils.saveVideoClarity(deviceId_2, LIVE_RESOLUTIONS_HD)
                                BrirolinMulLivePlayer.deviceLiveMediaSource_1?.switchVideoResolution(LIVE_RESOLUTIONS_HD)
                                BrirolinMulLivePlayer.deviceLiveMediaSource_2?.switchVideoResolution(LIVE_RESOLUTIONS_HD)

                            }
                            dialog.dismiss()
                        }

                    } else {
                        deviceLiveMediaSource?.let {
                            currentVideoResolution = it.currentVideoResolution()
                        }
                        if (currentVideoResolution == LIVE_RESOLUTIONS_SD) {
                            binding.tvLevelSd.setTextColor(resources.getColor(R.color.primaryColor))
                        } else {
                            binding.tvLevelHd.setTextColor(resources.getColor(R.color.primaryColor))
                        }



                        binding.layLevelSd.setOnClickListener {
                            if (currentVideoResolution != LIVE_RESOLUTIONS_SD) {
                                mBind.tvLevel.setText(R.string.live_play_bps_sd)
                                mBind.tvLevelDouble.setText(R.string.live_play_bps_sd)

                                deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS_SD)
                                MMKVUtils.saveVideoClarity(deviceId_2, LIVE_RESOLUTIONS_SD)

                            }
                            dialog.dismiss()
                        }


                        binding.layLevelHd.setOnClickListener {
                            if (currentVideoResolution != LIVE_RESOLUTIONS_HD) {
                                mBind.tvLevel.setText(R.string.live_play_bps_hd)
                                mBind.tvLevelDouble.setText(R.string.live_play_bps_hd)

                                MMKVUtils.saveVideoClarity(deviceId_2, LIVE_RESOLUTIONS_HD)
                                deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS_HD)

                            }
                            dialog.dismiss()
                        }
                    }

                }
            }).setAlign(CustomDialog.ALIGN.TOP_LEFT)
        DialogExt.setDefaultMask(dialog).show()

    }



    /**
     * Sets the player container to full width, and to full height or wrapped height. The logged
     * width and height come from the last layout pass, so they show the size before these params
     * take effect.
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
        Log.d(
            TAG,
            "playerISFull isFull = $isFull: layPlayer = " + mBind.layPlayer.width + " *" + mBind.layPlayer.height
        )
    }

    /**
     * Sizes the video view from the screen's pixel size. In portrait, the width fills the screen
     * and the height is 9/16 of it: 1080 wide gives 607 (607.5 truncated). In landscape, the
     * height fills the screen and the width is 16/9 of it: 1080 high gives 1920. The render is
     * resized in a posted runnable, so it runs after the new layout params are applied.
     */
    private fun changePlayerSize(isPortrait: Boolean) {


        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenheight = metrics.heightPixels
        val params = mBind.playerBrirolin.layoutParams
        if (isPortrait) {
            params.width = screenWidth
            params.height = (screenWidth * 0.5625f).toInt() // 保持 16:9 比例
        } else {
            params.height = screenheight // 横屏时填满屏幕

            var sreenRatio = 16f / 9
            params.width = (screenheight * sreenRatio).toInt()
        }
        mBind.playerBrirolin.layoutParams = params
        mBind.playerBrirolin.post {
            deviceMediaRender?.resize()
        }
    }

    // 单击屏幕
    private fun videoViewSingleClick() {
        if (!APPConfig.isScreenPortrait(mActivity)) {
            iswShowClickPlayer = !iswShowClickPlayer
            Log.d(
                TAG,
                "videoViewSingleClick:iswShowClickPlayer = "+iswShowClickPlayer+" "
            )
            if (iswShowClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.lyCctFull, true)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // supportPTZ comes from the base class. Without it the full-screen pan/tilt container
        // stays empty.
        if (supportPTZ) {
            initCameraControlFull()
        }
    }

    /**
     * Layout and listeners are applied here, not in onCreate. They are therefore set again after
     * every return to this screen, after the base class has resumed.
     */
    override fun onResume() {
        super.onResume()
        initView()
        initEvent()
    }

    /**
     * In portrait the default back handling runs. In landscape back goes through exitFull, which
     * also finishes the activity.
     */
    override fun onBackPressed() {
        if (APPConfig.isScreenPortrait(mActivity)) {
            super.onBackPressed()
        } else {
            exitFull()
        }
    }

    /**
     * 自定义居底显示的Dialog
     */
    private fun showTipsDialog() {
        // The dialog needs a live activity window. When the activity is finishing or destroyed,
        // the method returns without showing anything or saving the flag.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return

        // 1. 创建Dialog
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_intercom_tips)

        dialog.setOnCancelListener { dialogInterface ->
            talking()
        }

        // 2. 设置窗口大小和位置
        dialog.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)

            // 3. 居底显示
            val attrs = it.attributes
            attrs.gravity = Gravity.BOTTOM
            it.attributes = attrs
        }


        val btnGotIt = dialog.findViewById<Button>(R.id.btn_got_it)

        val tvDistance = dialog.findViewById<TextView>(R.id.tv_distance)
        if (APPConfig.isChina()) {
            // The distance text is chosen by APPConfig.isChina(): the Chinese unit in one case,
            // "M" in the other.
            tvDistance.text = "2米"
        } else {
            tvDistance.text = "2M"
        }
        btnGotIt.setOnClickListener {
            dialog.dismiss()
        }

        // 4. 显示Dialog
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
        // Records in MMKV that the tip was shown. The mic listeners read isShowIntercomDialog to
        // choose between this dialog and talking(). The flag is saved only when show() was
        // reached.
        MMKVUtils.setShowIntercomDialog()
    }
}
