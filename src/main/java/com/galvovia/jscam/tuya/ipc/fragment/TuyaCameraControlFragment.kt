/*
 * Runs a four-arrow direction pad for one device. Each arrow's touch listener sends its direction
 * code through CameraPTZHelper on press and a stop on release, while refreshView shows an overlay
 * for the held arrow. The pad is dimmed and its arrows disabled unless playback is on. That state
 * is read from MMKVUtils on each resume and then updated by PlayEvent messages arriving over
 * EventBus. The device id arrives in the arguments built by newInstance. A press counter on the
 * fragment is shared by all four listeners, so any newer press can cancel a short tap's delayed
 * stop.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.FragmentTuyaCameraControlBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.CameraPTZHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TuyaCameraControlFragment: BaseFragment() {
    /**
     * Inflated once, on first access from onCreateView, then reused for the fragment's lifetime.
     */
    private val mBind: FragmentTuyaCameraControlBinding by lazy {
        FragmentTuyaCameraControlBinding.inflate(layoutInflater)
    }

    companion object {
        private const val ARG_DEVICE_ID = "devId"
        /**
         * Stores the device id under ARG_DEVICE_ID, the key onCreate reads back.
         */
        fun newInstance(devId: String): TuyaCameraControlFragment {
            val fragment = TuyaCameraControlFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate only when arguments exist; a missing key gives an empty string.
     */
    private lateinit var devId: String

    /**
     * Counts presses across all four arrows; a short tap's delayed stop fires only if this is
     * still unchanged.
     */
    private var pressSeq = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBind.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvent()
    }
    override fun onResume() {
        super.onResume()
        // Sets the pad from the stored playing state on every resume, so it is correct before any
        // PlayEvent arrives.
        isOpenView(MMKVUtils.isPlaying(devId))
    }

    override fun onPause() {
        super.onPause()
        DPSettingUtils.unRegisterListener()
    }

    /**
     * EventBus calls this for each posted PlayEvent, enabling or dimming the pad to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 确保在主线程执行
    fun onMessageEvent(event: PlayEvent) {
        Log.d(TAG, "onMessageEvent:云台  ${event.isPlaying}")
        isOpenView(event.isPlaying)
    }

    /**
     * When open, the pad is fully opaque with all arrows enabled; otherwise it drops to 20%
     * opacity with all four arrows disabled.
     */
    private fun isOpenView(isOpen: Boolean){
        mBind.flCameraControl.setAlpha(if(isOpen) 1f else 0.2f)
        mBind.cameraControl.jscIvUp.isEnabled = isOpen
        mBind.cameraControl.jscIvDown.isEnabled = isOpen
        mBind.cameraControl.jscIvLeft.isEnabled = isOpen
        mBind.cameraControl.jscIvRight.isEnabled = isOpen
    }


    private fun initEvent() {
        // The check avoids a second registration when onViewCreated runs again on the same
        // instance; registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each arrow gets its own listener with its direction code: up "0", down "4", left "6",
        // right "2". refreshView matches on the same codes.
        mBind.cameraControl.jscIvUp.setOnTouchListener(PTZControlTouchListener("0"))
        mBind.cameraControl.jscIvDown.setOnTouchListener(PTZControlTouchListener("4"))
        mBind.cameraControl.jscIvLeft.setOnTouchListener(PTZControlTouchListener("6"))
        mBind.cameraControl.jscIvRight.setOnTouchListener(PTZControlTouchListener("2"))
    }

    /**
     * Shows the held arrow's overlay on press and hides it on release; any other code changes
     * nothing.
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
             * Time of this arrow's latest ACTION_DOWN, used to measure press length on release.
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
                    // Example: a 40 ms tap defers the stop by 150 ms, so the move command acts
                    // briefly. If any arrow is pressed within those 150 ms, pressSeq has advanced
                    // and the stale stop is skipped. A 300 ms hold stops at once.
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
            // Consuming every event keeps the later UP or CANCEL coming to this listener.
            return true
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in initEvent.
        EventBus.getDefault().unregister(this)
    }
}
