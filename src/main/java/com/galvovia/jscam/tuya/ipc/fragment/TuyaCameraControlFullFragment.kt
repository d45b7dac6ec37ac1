/*
 * Provides the same press-to-move, release-to-stop direction pad as the other control fragment,
 * but it is always active: there is no EventBus subscription and no dimming by play state. Each
 * arrow's listener sends its direction code through CameraPTZHelper on press and a stop on
 * release. A short tap gets a delayed stop that any newer press cancels.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.Jsc2FragmentCameraControlFullDarkBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.galvovia.jscam.tuya.utils.CameraPTZHelper

/**
 * js2 云台控制面板
 * */
class TuyaCameraControlFullFragment : BaseFragment() {
    private val mBind: Jsc2FragmentCameraControlFullDarkBinding by lazy {
        Jsc2FragmentCameraControlFullDarkBinding.inflate(layoutInflater)
    }
    /**
     * Public and mutable. It is filled from the "devId" argument in onViewCreated when arguments
     * exist, where a missing key becomes the text "null" through toString.
     */
    var devId: String = ""

    /**
     * Shared by all four listeners and raised on every press, so a pending delayed stop can tell
     * it is stale.
     */
    private var pressSeq = 0L
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(arguments != null) {
            devId = arguments?.getString("devId").toString()
        }
        initEvent()
    }

    /**
     * Direction codes per arrow: up "0", down "4", left "6", right "2". refreshView matches on the
     * same codes.
     */
    private fun initEvent() {
        mBind.cameraControl.jscIvUp.setOnTouchListener(PTZControlTouchListener("0"))
        mBind.cameraControl.jscIvDown.setOnTouchListener(PTZControlTouchListener("4"))
        mBind.cameraControl.jscIvLeft.setOnTouchListener(PTZControlTouchListener("6"))
        mBind.cameraControl.jscIvRight.setOnTouchListener(PTZControlTouchListener("2"))
    }

    /**
     * Toggles the pressed-arrow overlay: VISIBLE while held, GONE after release; unknown codes
     * change nothing.
     */
    private fun refreshView(direction: String, actionDown: Boolean) {
        if (actionDown) {
            when (direction) {
                "0" -> {
                    mBind.cameraControl.icControlUp.visibility = View.VISIBLE
                }

                "4" -> {
                    mBind.cameraControl.icControlDown.visibility = View.VISIBLE
                }

                "6" -> {
                    mBind.cameraControl.icControlLeft.visibility = View.VISIBLE
                }

                "2" -> {
                    mBind.cameraControl.icControlRight.visibility = View.VISIBLE
                }
            }
        } else {
            when (direction) {
                "0" -> {
                    mBind.cameraControl.icControlUp.visibility = View.GONE
                }

                "4" -> {
                    mBind.cameraControl.icControlDown.visibility = View.GONE
                }

                "6" -> {
                    mBind.cameraControl.icControlLeft.visibility = View.GONE
                }

                "2" -> {
                    mBind.cameraControl.icControlRight.visibility = View.GONE
                }
            }
        }
    }

    private inner class PTZControlTouchListener(var direction: String) :
        View.OnTouchListener {
        /**
         * Set on each ACTION_DOWN of this arrow; the release handler measures against it.
         */
        var startTime:Long = 0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressSeq++
                    startTime = System.currentTimeMillis()
                    CameraPTZHelper.ptzControl(devId, direction)
                    refreshView(direction, true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val duration = System.currentTimeMillis() - startTime
                    val threshold = 100; // 设置阈值为 100 毫秒
                    // A release under 100 ms delays the stop by 150 ms. For example, a 30 ms tap
                    // stops 150 ms later, unless another press has raised pressSeq meanwhile; then
                    // that press's own release sends the stop.
                    if (duration < threshold) {
                        val seq = pressSeq
                        ThreadUtils.runOnUiThreadDelayed({
                            if (seq == pressSeq) CameraPTZHelper.ptzStop(devId)
                        }, 150)
                    }else{
                        CameraPTZHelper.ptzStop(devId)
                    }
                    refreshView(direction, false)
                }
                else -> {}
            }
            // Consuming every event keeps UP and CANCEL coming to this listener.
            return true
        }
    }
}
