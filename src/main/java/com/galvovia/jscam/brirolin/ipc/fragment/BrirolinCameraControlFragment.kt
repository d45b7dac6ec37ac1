/*
 * Lets the user steer a camera's pan-tilt head with four arrow buttons and step its zoom, for the
 * device whose id comes in the fragment arguments. Each arrow's touch listener sends a move on
 * press and a stop on release, and toggles a highlight image through refreshView. A press counter
 * shared by the listeners lets a very short tap delay its stop, so a quick follow-up press is not
 * cut off. Whether the arrows can be used follows the play state: onResume reads the stored flag,
 * and PlayEvent messages from EventBus update it after that. Zoom calls go through the
 * DeviceFacade handed back by DeviceUtils.connectTG, so that callback has to have run first.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.FragmentTuyaCameraControlBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.PtzInstruction
import com.brirolin.core.universal.instructions.ZoomInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BrirolinCameraControlFragment : BaseFragment() {
    /**
     * Device id from ARG_DEVICE_ID, or empty if no string is stored under that key. Every
     * DeviceUtils call in this class is keyed by it.
     */
    private lateinit var devId: String

    /**
     * Inflated on first access, which happens in onCreate; onCreateView later returns the same
     * root. It is open, so a subclass can override how the binding is obtained.
     */
    protected open val mBind: FragmentTuyaCameraControlBinding by lazy {
        FragmentTuyaCameraControlBinding.inflate(layoutInflater)
    }

    /**
     * Last known zoom factor. checkHasZoom seeds it from the device, and each zoom click moves it
     * by 0.01, so 1.0 becomes 1.01 after one zoomIn.
     */
    var currentZoom = 0f
    /**
     * Set only in the connectTG callback. The zoom methods read it, so they must not run before
     * that callback has fired.
     */
    private lateinit var deviceFacade: DeviceFacade
    /**
     * Counts arrow presses across all four listeners. A delayed stop compares against it to find
     * out whether another press began in the meantime.
     */
    private var pressSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read first because the size chosen below depends on devId.
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
        //非双摄及多联双摄设备,宽高为180
        if (!DeviceUtils.isDoublePlayer(devId) && !DeviceUtils.isMulDoublePlayer(devId)) {
            // The control pad is made 180 dp square here and 150 dp square in the else branch,
            // converted to pixels for the current activity.
            val cl = mBind.flCameraControl
            val lp: ViewGroup.LayoutParams = mBind.flCameraControl.layoutParams
            lp.width = CommonUtils.dpToPx(mActivity, 180)
            lp.height = CommonUtils.dpToPx(mActivity, 180)
            cl.layoutParams = lp
        } else {
            //修改宽高为150
            val cl = mBind.flCameraControl
            val lp: ViewGroup.LayoutParams = mBind.flCameraControl.layoutParams
            lp.width = CommonUtils.dpToPx(mActivity, 150)
            lp.height = CommonUtils.dpToPx(mActivity, 150)
            cl.layoutParams = lp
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
        // The callback stores the facade that the zoom calls use. The arrows do not need it,
        // because they go through DeviceUtils by devId.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the arrows' state from the stored playing flag on every resume; later changes
        // arrive as PlayEvent.
        isOpenView(MMKVUtils.isPlaying(devId))
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Delivered on the main thread because isOpenView touches views. The subscription lasts from
     * initEvent until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayEvent) {
        Log.d(TAG, "onMessageEvent:云台  " + event.isPlaying)
        isOpenView(event.isPlaying)
    }

    /**
     * 根据是否在播放 设置云台控制是否可用
     */
    private fun isOpenView(isOpen: Boolean) {
        // When not playing, the whole pad is dimmed to 20% opacity and the four arrows are
        // disabled. The zoom buttons are left as they are.
        mBind.flCameraControl.alpha = (if (isOpen) 1f else 0.2f)
        mBind.cameraControl.jscIvUp.isEnabled = (isOpen)
        mBind.cameraControl.jscIvDown.isEnabled = (isOpen)
        mBind.cameraControl.jscIvLeft.isEnabled = (isOpen)
        mBind.cameraControl.jscIvRight.isEnabled = (isOpen)
    }

    private fun initEvent() {
        // Guarded because the view, and so this method, can be created again for the same fragment
        // while the earlier registration stays in place until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Each arrow gets its own listener bound to one direction, and all of them share pressSeq.
        mBind.cameraControl.jscIvUp.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.UP))
        mBind.cameraControl.jscIvDown.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.DOWN))
        mBind.cameraControl.jscIvLeft.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.LEFT))
        mBind.cameraControl.jscIvRight.setOnTouchListener(PTZControlTouchListener(PtzInstruction.Direction.RIGHT))

        mBind.ivZoomIn.setOnClickListener {
            zoomIn()
        }
        mBind.ivZoomOut.setOnClickListener {
            zoomOut()
        }
    }

    /**
     * 查询设备是否支持 变焦
     */
    fun checkHasZoom() {
        // Asks the device for its current zoom. On success the zoom row is shown and the reported
        // value becomes the starting point; on failure the row is hidden.
        ZoomInstruction(deviceFacade).current(0) {
            if (it.success) {
                mBind.layZoom.visibility = View.VISIBLE
                if (it.data != null) {
                    currentZoom = it.data!!.toFloat()
                }
            } else {
                mBind.layZoom.visibility = View.GONE
            }
            Log.d(TAG, "zoom: current = $it")
        }

    }

    /**
     * 放大倍率
     */
    fun zoomIn() {
        // Steps up by 0.01 and sends the new absolute value. currentZoom is changed before the
        // reply arrives, and the callback only logs the result.
        currentZoom += 0.01f
        ZoomInstruction(deviceFacade).update(currentZoom) {
            //倍率更新结果
            Log.d(TAG, "zoom:更新 current =$currentZoom,结果 $it")
        }
    }

    /**
     * 降低倍率
     */
    fun zoomOut() {
        // Mirror of zoomIn: sends the value 0.01 lower, so 1.01 goes back to 1.0.
        currentZoom -= 0.01f
        ZoomInstruction(deviceFacade).update(currentZoom) {
            //倍率更新结果
            Log.d(TAG, "zoom:更新 current =$currentZoom,结果 $it")
        }
    }

    /**
     * One instance per arrow. startTime is kept per listener, while pressSeq is shared through the
     * outer fragment.
     */
    private inner class PTZControlTouchListener(var direction: PtzInstruction.Direction) :
        View.OnTouchListener {

        var startTime: Long = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // On press, record the time, count a new press, start moving and show the
                // highlight for this direction.
                MotionEvent.ACTION_DOWN -> {
                    // 按下进行控制
                    startTime = System.currentTimeMillis()
                    pressSeq++
                    DeviceUtils.ptzControl(devId, direction)
                    //根据方向更新显示 控制箭头
                    refreshView(direction, true)
                }

                MotionEvent.ACTION_MOVE -> {}
                // CANCEL is handled like UP, so a gesture taken over by a parent view still stops
                // the head and hides the highlight.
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
            // Consuming every event, ACTION_DOWN included, keeps the MOVE, UP and CANCEL events of
            // the gesture coming to this listener.
            return true
        }
    }



    /**
     * @param direction 方向
     * @param isDown 是否点击
     */
    private fun refreshView(direction: PtzInstruction.Direction, isDown: Boolean) {
        // Shows the highlight for the pressed direction, or hides it on release. Any other
        // direction is only logged.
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

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initEvent.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val ARG_DEVICE_ID = "devId"

        /**
         * Stores devId under ARG_DEVICE_ID so that onCreate can read it back, including when the
         * system recreates the fragment.
         */
        fun newInstance(devId: String) =
            BrirolinCameraControlFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                }
            }
    }
}
