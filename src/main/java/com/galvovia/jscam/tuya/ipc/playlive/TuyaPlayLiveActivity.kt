/*
 * Adds a single-device tab bar below the live view inherited from TuyaMulPlayLiveActivity.
 * onCreate reads the device's capabilities, then builds a pager of fragments and a matching row of
 * tab buttons from them. The tab list and the fragment list are built in the same order and under
 * the same conditions, so a tab's index is also its page index. initDps must run before
 * initFragment and initTabEvent, because both read the flags it sets.
 */
package com.galvovia.jscam.tuya.ipc.playlive

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ScreenUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.fragment.v2.RecordPlayIntroFragment
import com.torrevan.jscam1688.fragment.v2.SimpleMessageMoreFragment
import com.torrevan.jscam1688.utils.AppUtil
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.fragment.TuyaCameraControlFragment
import com.galvovia.jscam.tuya.ipc.fragment.TuyaPointManagerFragment
import com.galvovia.jscam.tuya.ipc.fragment.TuyaQuickOptFragment
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaPlayLiveActivity : TuyaMulPlayLiveActivity(){
    /**
     * These flags start as true but are always overwritten by initDps before any tab or page is
     * built.
     */
    private var showControlTab  =  true
    private var showPointTab  =  true
    private var isShare = false
    companion object {
        @JvmStatic
        fun start(context: Activity, deviceId: String,isOnlyLandScape: Boolean = false) {
            // Launching from this same screen does nothing, so a second instance is not stacked on
            // top of the first.
            if(context is TuyaPlayLiveActivity){
                return
            }
            val intent = Intent(context, TuyaPlayLiveActivity::class.java)
                .putExtra("deviceId", deviceId)
                .putExtra("isOnlyLandScape", isOnlyLandScape)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this live screen is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initDps()
        initFragment()
        initTabEvent()
    }

    private fun initDps() {
        showControlTab = DPSettingUtils.containsPTZControl(deviceId)
        showPointTab = DPSettingUtils.containsMemoryPoint(deviceId)
        // A missing device bean counts as not shared, which keeps the point tab available if the
        // device supports it.
        isShare = DPSettingUtils.getDeviceBean(deviceId)?.isShare?:false
    }

    private fun initFragment() {
        // Swiping is turned off, so only the tab clicks in initTabEvent change the page.
        mBind.vp2.isUserInputEnabled = false
        mBind.vp2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

            // All fragments are created once, when the adapter is built, and createFragment hands
            // out that same instance for each position. The conditions here must stay in step with
            // initTabEvent.
            val fragments: List<BaseFragment> =
                listOfNotNull(
                    SimpleMessageMoreFragment.newInstance(deviceId),
                    if (showControlTab) TuyaCameraControlFragment.newInstance(deviceId) else null,
                    if (showPointTab && !isShare) TuyaPointManagerFragment.newInstance(deviceId) else null,
                    TuyaQuickOptFragment.newInstance(deviceId),
                    RecordPlayIntroFragment.newInstance(deviceId, 1)
                )

            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

    }

    private fun initTabEvent() {

        // The order of this list is the page order. For example, with no PTZ control and an
        // unshared device that has memory points, message is 0, point is 1, quick options is 2 and
        // playback is 3.
        val list = mutableListOf<LinearLayout>(mBind.llNavMessage)
        if(showControlTab ){
            list.add(mBind.llNavControl)
            mBind.llNavControl.visibility = View.VISIBLE
        }else{
            mBind.llNavControl.visibility = View.GONE
        }
        if(showPointTab && !isShare ){
            list.add(mBind.llNavPoint)
            mBind.llNavPoint.visibility = View.VISIBLE
        }else{
            mBind.llNavPoint.visibility = View.GONE
        }

        list.addAll(listOf<LinearLayout>(mBind.llNavOpt,mBind.llNavPlay))
        list.forEachIndexed { index, viewGroup ->

            viewGroup.setOnClickListener {
                mBind.vp2.setCurrentItem(index, true)
                // Tints the clicked tab orange and every other tab grey, so exactly one tab looks
                // selected.
                list.forEachIndexed { i, it ->
                    if (index == i) {
                        AppUtil.quickTint(it, Color.parseColor("#ff6012"))
                    } else {
                        AppUtil.quickTint(it, Color.parseColor("#808080"))
                    }
                }
            }
        }

        // Selects the message tab at start, which also applies the initial tints.
        list[0].performClick()

    }


    override fun onBackPressed() {

        // A landscape-only screen closes outright. Otherwise, back in portrait leaves normally,
        // and back in landscape only rotates to portrait.
        if (isOnlyLandScape) {
            finish()
            super.onBackPressed()
        } else if (!ScreenUtils.isLandscape()) {
            super.onBackPressed()
        } else {
            ScreenUtils.setPortrait(mActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // The name is refreshed on every resume, so a rename made on another screen shows when the
        // user returns.
        mBind.tvDeviceName.text = MMKVUtils.getDeviceById(deviceId)?.name

    }

}
