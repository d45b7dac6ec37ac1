/*
 * Drives a camera's pan-tilt from four direction buttons, each paired with an indicator image at
 * the same list index. A tap logs a single step and briefly highlights the indicator. A long press
 * posts a StartPTZAction event on the default EventBus. Releasing or cancelling that touch posts
 * StopPTZAction. The iotId is read from the arguments in onViewCreated, before the listeners are
 * wired.
 */
package com.torrevan.jscam1688.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.aliyun.iot.demo.databinding.Jsc2FragmentCameraControlFullDarkBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.entity.ActionTypeEnum
import com.torrevan.jscam1688.event.DirectionEvent
import com.torrevan.jscam1688.event.Payload
import com.torrevan.jscam1688.ext.LogExt
import org.greenrobot.eventbus.EventBus

class CameraControlFullDarkFragment : BaseFragment() {


    var iotId: String = ""
    private val mBind by lazy {
        Jsc2FragmentCameraControlFullDarkBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBind.root
    }


    private fun initUIEvent() {
        // ivArr, btnArr and actionArr are matched by index: 0 up, 1 down, 2 left, 3 right. All
        // three lists must keep that same order.
        val ivArr = listOf<ImageView>(
            mBind.cameraControl.icControlUp,
            mBind.cameraControl.icControlDown,
            mBind.cameraControl.icControlLeft,
            mBind.cameraControl.icControlRight
        )
        val btnArr = listOf<ImageView>(
            mBind.cameraControl.jscIvUp,
            mBind.cameraControl.jscIvDown,
            mBind.cameraControl.jscIvLeft,
            mBind.cameraControl.jscIvRight

        )
        val actionArr = listOf(
            ActionTypeEnum.UP.code,
            ActionTypeEnum.DOWN.code,
            ActionTypeEnum.LEFT.code,
            ActionTypeEnum.RIGHT.code,

        )


        btnArr.forEachIndexed { index, imageButton ->
            var isLongClick = false
            imageButton.setOnClickListener {

                doPTZActionControl(actionArr[index])
                ivArr[index].isPressed = true
                // Clears the tap highlight after 110 ms on the UI thread.
                ThreadUtils.runOnUiThreadDelayed({
                    ivArr[index].isPressed = false
                }, 110)
            }
            imageButton.setOnLongClickListener {
                // Starts continuous movement only while the button is still pressed.
                if (it?.isPressed == true) {
                    isLongClick = true
                    ivArr[index].isPressed = true
                    startPTZActionControl(actionArr[index])
                }
                return@setOnLongClickListener true
            }
            imageButton.setOnTouchListener { v, event ->

                if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    if (isLongClick) {
                        ivArr[index].isPressed = false
                        stopPTZActionControl()
                        isLongClick = false
                    }
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // detection on the same button still run.
                return@setOnTouchListener false
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null != arguments) {
            // toString on a null result gives the text "null", so a missing key sets iotId to
            // "null" rather than empty.
            iotId = arguments?.getString("iotId").toString()
        }

        initUIEvent()
    }


    /**
     * Only logs the action code; speed is accepted but not used.
     */
    fun doPTZActionControl(action: Int, speed: Int = DEFAULT_STEP) {
        LogExt.logDebug("doPTZActionControl:$action", "dev_user")

    }

    fun startPTZActionControl(action: Int, speed: Int = DEFAULT_STEP) {
        // The payload pairs 1 with the direction code. The matching stop uses 0 in place of a
        // direction.
        val payload = Payload(1, action)
        EventBus.getDefault().post(DirectionEvent("StartPTZAction", payload))
    }

    fun stopPTZActionControl() {
        val payload = Payload(1, 0 )
        EventBus.getDefault().post(DirectionEvent("StopPTZAction", payload))
    }








    companion object {
        private const val DEFAULT_STEP = 5
        private const val ACTION_PERIOD = 125L
    }


}
