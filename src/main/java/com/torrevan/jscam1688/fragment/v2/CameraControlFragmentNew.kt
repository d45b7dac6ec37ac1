/*
 * Shows a pan-tilt joystick for a camera. The binding is inflated once and its root becomes the
 * fragment's view. Once that view exists, addStarView builds a StarView sized from the screen
 * width and the container height, then adds it to flContainer. The device iotId is kept in the
 * arguments bundle and read back each time it is used.
 */
package com.torrevan.jscam1688.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentCameraControlBinding
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.ScreenUtils
import com.torrevan.jscam1688.view.starview.StarView
import com.torrevan.jscam1688.view.starview.StarViewParams
import com.torrevan.jscam1688.view.starview.StarViewTouchListener

/**
 * 相机视频控制fragment. The iotId is kept in the arguments, so the fragment survives being recreated.
 */
class CameraControlFragmentNew(): BaseFragment() {

    /**
     * Stores the iotId in the arguments bundle. The no-argument constructor stays available so the
     * system can recreate the fragment and get the value back from that bundle.
     */
    constructor(iotId: String) : this() {
        arguments = bundleOf("iotId" to iotId)
    }

    /**
     * requireArguments throws IllegalStateException if no arguments were ever set, which happens
     * when only the no-argument constructor is used. A bundle without the key yields an empty
     * string through orEmpty.
     */
    private val iotId: String get() = requireArguments().getString("iotId").orEmpty()



    /**
     * Lazy, so one binding exists per fragment instance and every onCreateView call returns the
     * same root view.
     */
    private val mBind: Jsc2FragmentCameraControlBinding by lazy{
        Jsc2FragmentCameraControlBinding.inflate(layoutInflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the container's height as measured at this moment as the joystick's whole-view
        // height.
        addStarView(mBind.flContainer.height)
    }


    /**
     * Configures StarViewParams in steps: whole size, then pad size and travel, then arrow image
     * and padding. init is then called with those params before the view is given layout params
     * and a listener.
     */
    private fun addStarView(starViewContainerHeight: Int) {
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val params = StarViewParams(
            R.drawable.ipc_main_ptz_pad,
            R.drawable.ipc_main_ptz_control_ball
        )
        // set whole view size
        params.setWholeViewSize(screenWidth, starViewContainerHeight)
        // set control pad size and ball max move
        val ballSize = ScreenUtils.convertDp2Px(activity, 100f)
        // Ball travel is the pad size divided by 3.5 and truncated. For example, if 100dp converts
        // to 300px, 300 / 3.5 = 85.7, which becomes 85px.
        val ballMaxMove = (ballSize / 3.5f).toInt()
        params.setContentSize(ballSize, ballMaxMove)

        // set direction image
        params.setDirectionPicResId(R.drawable.ipc_main_ptz_arrow)
        val viewPadding =
            ScreenUtils.convertDp2Px(activity, 20f)
        params.setViewPadding(viewPadding)
        // init starView
        val starView = StarView(activity)
        starView.init(params)
        starView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        starView.setUselessSpace(0.25F)
        starView.setListener(object : StarViewTouchListener{
            override fun onTouch(
                percent: Float,
                uselessPercent: Float,
                degree: Float,
                orientation: Int
            ) {
                TODO("Not yet implemented")
            }

            override fun onReset() {
                TODO("Not yet implemented")
            }

            override fun onActionDown() {
                TODO("Not yet implemented")
            }

            override fun onActionUp() {
                TODO("Not yet implemented")
            }

        })
        // The view is attached to flContainer and then made visible.
        mBind.flContainer.addView(starView)
        starView.visibility = View.VISIBLE
    }



    companion object{
        private const val DEFAULT_STEP = 5
        private const val ACTION_PERIOD = 125L
    }

}
