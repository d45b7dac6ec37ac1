/*
 * Cozy-styled live camera screen that reuses the base live activity's flow and supplies its own
 * layout, UI host, tab fragments and tab-bar visuals. The binding and UI host are lazy, so each is
 * created on first access and then shared. onCreate sets a cream window with dark status-bar icons
 * and picks the loading animation from the stored device type. initTabEvent builds the bottom bar
 * from only the visible tabs and maps each tab's position to a pager page. start() launches this
 * screen with the device extras.
 */
package com.galvovia.jscam.brirolin.ipc.cozy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.torrevan.jscam1688.fragment.CozyServiceFragment
import com.torrevan.jscam1688.fragment.v2.CozyRecordPlayIntroFragment
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.fragment.CozyBrirolinCameraControlFragment
import com.galvovia.jscam.brirolin.ipc.fragment.CozyBrirolinQuickOptFragment
import com.galvovia.jscam.brirolin.ipc.ui.CozyLivePlayerUiHost
import com.galvovia.jscam.brirolin.ipc.ui.LivePlayerUiHost
import com.galvovia.jscam.brirolin.message.CozyBrirolinMessageLiveFragment

/**
 * Cozy 风格直播页：基于 [BrirolinLiveActivity]，覆写布局、UI 宿主与 TabBar 视觉。
 */
class CozyBrirolinLiveActivity : BrirolinLiveActivity() {

    /**
     * The Cozy layout is bound with the shared binding class, so it must provide every view id
     * that the binding requires, or bind() throws.
     */
    override val mBind: ActivityBrirolinLiveCameraBinding by lazy {
        ActivityBrirolinLiveCameraBinding.bind(
            layoutInflater.inflate(R.layout.activity_brirolin_live_camera_cozy, null, false)
        )
    }

    /**
     * Built on first access from the same mBind instance, so the host and the activity work on one
     * view tree.
     */
    override val uiHost: LivePlayerUiHost by lazy { CozyLivePlayerUiHost(mBind, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a cream window background and sets light status-bar appearance, which gives dark
        // status-bar icons on that background.
        windowColor(getColor(R.color.cozy_bg_cream))
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        initLoading()
    }

    override fun createMessageFragment(): Fragment = CozyBrirolinMessageLiveFragment.newInstance(deviceId_2)
    override fun createCameraControlFragment(): Fragment = CozyBrirolinCameraControlFragment.newInstance(deviceId_2)
    override fun createQuickOptFragment(): Fragment = CozyBrirolinQuickOptFragment.newInstance(deviceId_2)
    override fun createServiceFragment(): Fragment = CozyServiceFragment.newInstance(deviceId_2)
    /**
     * Unlike the other tab factories, this one also passes the fixed argument 2 along with the
     * device id.
     */
    override fun createRecordPlayIntroFragment(): Fragment = CozyRecordPlayIntroFragment.newInstance(deviceId_2, 2)

    /**
     * Shows the cat animation for "litter_box" and for any other or missing type, and the parrot
     * animation only for "bird_feeder".
     */
    private fun initLoading() {
        val deviceType = MMKVUtils.getDeviceTypeById(deviceId_2)
        if (deviceType == "litter_box") {
            mBind.gifCat.visibility = View.VISIBLE
            mBind.gifParrot.visibility = View.GONE
        } else if (deviceType == "bird_feeder") {
            mBind.gifCat.visibility = View.GONE
            mBind.gifParrot.visibility = View.VISIBLE
        } else {
            mBind.gifCat.visibility = View.VISIBLE
            mBind.gifParrot.visibility = View.GONE
        }
    }

    override fun initTabEvent() {
        // Tab 高亮与切换；仅可见的 Tab 参与索引。
        data class CozyTab(val container: View, val iconNormal: View, val text: View, val iconChoose: View)

        val tabs = listOf(
            CozyTab(mBind.llNavMessage, mBind.navMessage, mBind.tvMessage, mBind.navMessageChoose),
            CozyTab(mBind.llNavControl, mBind.navControl, mBind.tvControl, mBind.navControlChoose),
            CozyTab(mBind.llNavOpt, mBind.navOpt, mBind.tvOpt, mBind.navOptChoose),
            CozyTab(mBind.llNavService, mBind.navService, mBind.tvService, mBind.navServiceChoose),
            CozyTab(mBind.llNavPlay, mBind.navPlay, mBind.tvPlay, mBind.navPlayChoose),
        )

        // This must run before visibleTabs is built, because the filter reads each container's
        // current visibility.
        if (supportPTZ) {
            mBind.llNavControl.visibility = View.VISIBLE
        } else {
            mBind.llNavControl.visibility = View.GONE
        }

        // Tab indices count only visible tabs. Without PTZ the order is message, opt, service,
        // play, so tapping service gives index 2.
        val visibleTabs = tabs.filter { it.container.visibility == View.VISIBLE }

        // The selected tab hides its normal icon and label and shows its chosen icon. Every other
        // tab is set the opposite way.
        fun applySelection(selectedIndex: Int) {
            visibleTabs.forEachIndexed { index, tab ->
                val selected = index == selectedIndex
                tab.iconNormal.visibility = if (selected) View.GONE else View.VISIBLE
                tab.text.visibility = if (selected) View.GONE else View.VISIBLE
                tab.iconChoose.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }

        visibleTabs.forEachIndexed { index, tab ->
            tab.container.setOnClickListener {
                // The visible-tab index is used directly as the pager page, so pager pages are
                // expected to follow the visible-tab order.
                mBind.vp2.setCurrentItem(index, true)
                applySelection(index)
            }
        }

        // Highlights the first visible tab and jumps to page 0 without animation, so the bar and
        // the pager start out matching.
        applySelection(0)
        mBind.vp2.setCurrentItem(0, false)
    }

    companion object {
        private const val TAG = "CozyBrirolinLiveActivity"

        fun start(
            context: Context,
            deviceId: String,
            isOnLine: Boolean = false,
            deviceAbilities: String?,
            extraDeviceAttributes: String?,
            isOnlyLandScape: Boolean = false
        ) {
            // isOnLine and isOnlyLandScape default to false. The nullable abilities and attributes
            // strings are put into the intent unchanged.
            val intent = Intent(context, CozyBrirolinLiveActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("PARAM_IS_ONLINE", isOnLine)
            intent.putExtra("deviceAbilities", deviceAbilities)
            intent.putExtra("extraDeviceAttributes", extraDeviceAttributes)
            intent.putExtra("isOnlyLandScape", isOnlyLandScape)
            context.startActivity(intent)
        }
    }
}
