/*
 * Shows the double-camera live screen in landscape only. Each resume forces landscape orientation,
 * switches the UI to its landscape form and hides the two centre switch buttons. The CustomAdapt
 * overrides make AndroidAutoSize scale this screen against an 812 dp design width.
 */
package com.galvovia.jscam.brirolin.ipc.double_

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View

import me.jessyan.autosize.internal.CustomAdapt

class BrirolinDoubleLiveLansActivity : BrirolinLiveControlDoubleView(), CustomAdapt {

    override fun onResume() {
        super.onResume()
        // This is set on every resume, not only at creation, so landscape is restored when the
        // user returns from another screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        showUIByPortrait(false)
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE
    }

    companion object {
        private const val TAG = "BrirolinDoubleLiveActivity"
        @SuppressLint("LongLogTag")
        fun start(
            context: Context,
            deviceId: String,
            isOnLine: Boolean = false,
            isMulDoubleView: Boolean = false
        ) {
            // isOnlyLandScape is always true here, and no abilities or attributes extras are
            // added, so they are absent for this screen.
            val intent =
                Intent(context, BrirolinDoubleLiveLansActivity::class.java).apply {
                    putExtra("deviceId", deviceId)
                    putExtra("isDoubleView", true)
                    putExtra("PARAM_IS_ONLINE", isOnLine)
                    putExtra("isOnlyLandScape", true)
                    putExtra("isMulDoubleView", isMulDoubleView)
                }
            context.startActivity(intent)
        }
    }

    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

}
