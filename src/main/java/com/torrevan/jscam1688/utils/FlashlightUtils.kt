/*
 * Switches the phone's torch through CameraManager on camera id "0" and can flash it repeatedly as
 * an SOS signal. init must run first, because the on, off, SOS and hasFlashlight paths read the
 * lateinit context. isOn records the last requested state, and each SOS tick reads it to decide
 * which way to switch. Public on and off calls cancel a running SOS timer, while the timer's own
 * ticks pass fromSos = true so they do not cancel themselves.
 */
package com.torrevan.jscam1688.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.CountDownTimer
import android.widget.Toast

object FlashlightUtils {
    private lateinit var  context: Context

    @JvmStatic
    fun init(context: Context) {
        // 保证不是activity类型的Context，否则可能会造成内存泄漏
        this.context = context.applicationContext
    }

    @JvmStatic
    fun linghtOn() {
       linghtOn.invoke(false)
    }

    @JvmStatic
    fun linghtOff() {
        linghtOff.invoke(false)
    }

    /**
     * isOn is set before the torch call and is not reverted if setTorchMode throws. Without a
     * flash unit, only a toast is shown and isOn is unchanged.
     */
    private val linghtOn : (fromSos : Boolean) -> Unit = { fromSos ->
        if (!fromSos) {
            timer?.cancel()
        }
        // 判断是否存在闪光灯
        if (hasFlashlight() ) {
            isOn = true
            linghtOn23.invoke()
        } else {
            Toast.makeText(context, "该设备没有闪光灯", Toast.LENGTH_SHORT).show()
        }
    }
    private val linghtOff : (fromSos : Boolean) -> Unit = { fromSos ->
        if (!fromSos) {
            timer?.cancel()
        }
        if (hasFlashlight()) {
            isOn = false
            linghtOff23.invoke()
        } else {
            Toast.makeText(context, "该设备没有闪光灯", Toast.LENGTH_SHORT).show()
        }
    }

    private val linghtOn22 : () -> Unit = {
        val camera = Camera.open()
        val params: Camera.Parameters = camera.parameters
        // 开启闪光灯
        params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        camera.parameters = params
    }

    /**
     * CameraAccessException, raised for example when the camera is in use, is printed and ignored.
     */
    private val linghtOn23 : () -> Unit = {
        //需要 Android 6.0 (API 23)及以上的手机
        val mycam: CameraManager
        try {
            mycam = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            mycam.setTorchMode("0", true)
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (ex: CameraAccessException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    private val linghtOff22 : () -> Unit = {
        //API 22.关闭闪光灯
        val camera  = Camera.open()
        val params: Camera.Parameters = camera.parameters
        params.flashMode = Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = params
    }

    private val linghtOff23 : () -> Unit = {
        //需要 Android 6.0 (API 23)及以上的手机
        val mycam: CameraManager
        try {
            mycam = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            mycam.setTorchMode("0", false)
        } catch (ex: NullPointerException) {
            throw RuntimeException("请先调用init()方法初始化")
        } catch (ex: CameraAccessException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    /**
     * sos 闪烁计时器，每 1500/speed 毫秒切换一次闪光灯
     *
     * @param speed
     */
    private var timer: Timer? = null
    /**
     * Toggles the torch every 1500 / speed ms using integer division. For example, speed 3 toggles
     * every 500 ms, so one on-off cycle takes 1 s. A speed of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun sos(speed: Int) {
        // Cancels any earlier timer and turns the torch off, so with isOn false the first tick
        // switches it on.
        linghtOff()
        timer?.cancel()
        timer = Timer(1500L / speed) {
            if (isOn) linghtOff.invoke(true) else linghtOn.invoke(true)
        }
        timer?.start()
    }


    @JvmStatic
    fun offSos() {
        timer?.cancel()
        // The timer is already cancelled, so fromSos = true here only switches the torch off.
        linghtOff.invoke(true)
    }
    /**
     * 判断是否有闪光灯
     */
    @JvmStatic
    fun hasFlashlight(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * Boolean 闪光灯是否打开
     */
    @JvmField
    var isOn = false

    /**
     * Counts down from Long.MAX_VALUE ms and restarts in onFinish, so ticks continue until
     * cancel() is called.
     */
    class Timer(countDownInterval: Long , val tick : (millisUntilFinished : Long) -> Unit) : CountDownTimer(Long.MAX_VALUE, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            tick.invoke(millisUntilFinished)
        }
        override fun onFinish() {
            start()
        }
    }

}
