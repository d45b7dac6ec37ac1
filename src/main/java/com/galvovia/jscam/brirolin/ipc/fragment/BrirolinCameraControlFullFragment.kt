/*
 * A variant of the arrow control for pan-tilt moves, with its own layout binding. It uses the same
 * press-to-move, release-to-stop touch handling and highlight toggling as
 * BrirolinCameraControlFragment. The device id is read from the "devId" argument in onViewCreated,
 * before connectTG is called and before the listeners are set, so both see it. It has no zoom, no
 * EventBus subscription and no dimming tied to the play state.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.Jsc2FragmentCameraControlFullDarkBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PtzInstruction
import com.galvovia.jscam.brirolin.utils.DeviceUtils

class BrirolinCameraControlFullFragment : BaseFragment() {
    private val mBind: Jsc2FragmentCameraControlFullDarkBinding by lazy {
        Jsc2FragmentCameraControlFullDarkBinding.inflate(layoutInflater)
    }

    /**
     * Filled in by the connectTG callback, and null until that callback runs.
     */
    private var deviceFacade: DeviceFacade? = null

    /**
     * Empty until onViewCreated reads it from the arguments. Every DeviceUtils call in this class
     * uses it.
     */
    var devId = ""

    /**
     * Shared by all four listeners, so a pending delayed stop can tell whether a newer press has
     * started.
     */
    private var pressSeq = 0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the literal key "devId", the same string that newInstance in the other control
        // fragment writes.
        if (arguments != null) {
            devId = arguments?.getString("devId").toString()
        }
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
        }
        initEvent()
    }

    private fun initEvent() {
        // One listener per arrow, each fixed to its direction.
        mBind.cameraControl.jscIvUp.setOnTouchListener(
            PTZControlTouchListener(
                PtzInstruction.Direction.UP
            )
        )
        mBind.cameraControl.jscIvDown.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.DOWN))
        mBind.cameraControl.jscIvLeft.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.LEFT))
        mBind.cameraControl.jscIvRight.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.RIGHT))

    }

    /**
     * startTime is kept per listener, while the press counter belongs to the fragment.
     */
    private inner class PTZControlTouchListener(var direction: PtzInstruction.Direction) :
        View.OnTouchListener {

        var startTime: Long = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下进行控制
                    startTime = System.currentTimeMillis()
                    pressSeq++
                    DeviceUtils.ptzControl(devId, direction)
                    //根据方向更新显示 控制箭头
                    refreshView(direction, true)
                }

                MotionEvent.ACTION_MOVE -> {}
                // CANCEL stops the head just like UP does, so a gesture taken over by a parent
                // view does not leave the head moving.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 抬起停止
                    if (System.currentTimeMillis() - startTime < 100) {
                        val seq = pressSeq
                        ThreadUtils.runOnUiThreadDelayed({
                            if (seq == pressSeq) {
                                DeviceUtils.ptzStop(devId)
                            }
                        }, 150)
                    } else {
                        DeviceUtils.ptzStop(devId)
                    }

                    //根据方向更新显示 控制箭头
                    refreshView(direction, false)
                }

                else -> {}
            }
            // Returning true for ACTION_DOWN is what keeps the later events of the gesture coming
            // to this listener.
            return true
        }
    }

    /**
     * @param direction 方向
     * @param isDown 是否点击
     */
    private fun refreshView(direction: PtzInstruction.Direction, isDown: Boolean) {
        // Toggles only the highlight image of the given direction; any other direction is just
        // logged.
        if (isDown) {
            when (direction) {
                PtzInstruction.Direction.LEFT -> {
                    mBind.cameraControl.icControlLeft.visibility = View.VISIBLE
                }

                PtzInstruction.Direction.RIGHT -> {
                    mBind.cameraControl.icControlRight.visibility = View.VISIBLE
                }

                PtzInstruction.Direction.UP -> {
                    mBind.cameraControl.icControlUp.visibility = View.VISIBLE
                }

                PtzInstruction.Direction.DOWN -> {
                    mBind.cameraControl.icControlDown.visibility = View.VISIBLE
                }

                else -> Log.d(TAG, "refreshView:direction = ${direction} ")
            }
        } else {
            when (direction) {
                PtzInstruction.Direction.LEFT -> {
                    mBind.cameraControl.icControlLeft.visibility = View.GONE
                }

                PtzInstruction.Direction.RIGHT -> {
                    mBind.cameraControl.icControlRight.visibility = View.GONE
                }

                PtzInstruction.Direction.UP -> {
                    mBind.cameraControl.icControlUp.visibility = View.GONE
                }

                PtzInstruction.Direction.DOWN -> {
                    mBind.cameraControl.icControlDown.visibility = View.GONE
                }

                else -> Log.d(TAG, "refreshView:direction = ${direction} ")
            }

        }

    }


}
