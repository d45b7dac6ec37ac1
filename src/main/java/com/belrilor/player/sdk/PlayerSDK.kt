/*
 * Decodes encoded video frames and shows each resulting bitmap in two views at once. init puts one
 * view in each of two FrameLayouts. Frames arrive either through addByteData, which decodes each
 * one in its own IO coroutine, or by setting data and calling startDecode, whose thread decodes
 * the latest array over and over. A volatile flag set by startPlayer and stopPlayer keeps that
 * loop running. Before init, both views are null, so decoded frames are dropped.
 */
package com.belrilor.player.sdk

import android.widget.FrameLayout
import com.belrilor.player.ui.DoublePlayView1
import com.belrilor.player.ui.DoublePlayView2
import com.belrilor.player.utils.ImageSplit
import com.belrilor.player.utils.Logger
import com.belrilor.player.utils.MediaCodeUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PlayerSDK {

    var doublePlayView1: DoublePlayView1? = null
    var doublePlayView2: DoublePlayView2? = null

    var data: ByteArray? = null

    var decodeThread: Thread? = null

    /**
     * Volatile so the decode thread sees a write from stopPlayer on another thread and leaves its
     * loop.
     */
    @Volatile
    private var startPlayer = true;


    private val deviceFacadeHashMap = ConcurrentHashMap<String, Boolean>()
    private val deviceDataHashMap = ConcurrentHashMap<String, Boolean>()

    fun init(layout1: FrameLayout, layout2: FrameLayout) {
        doublePlayView1 = DoublePlayView1(layout1.context, layout1)
        doublePlayView2 = DoublePlayView2(layout2.context, layout2)
        layout1.addView(doublePlayView1)
        layout2.addView(doublePlayView2)
    }


    fun addByteData(encType: Int, dataNow: ByteArray) {
        Logger.d("addByteData--收到编码数据--")
        // Sets up the codec for H.264 at 1280x720 before every frame.
        MediaCodeUtils.configMediaCodec2(MediaCodeUtils.ENCODE_TYPE_264, 1280, 720)

        // Each call gets its own coroutine, so frames from separate calls may finish out of order.
        CoroutineScope(Dispatchers.IO).launch {
            //界面渲染
            val bitmapBitmap = MediaCodeUtils.decodeData22(dataNow)
            doublePlayView1?.updateBitmapBitmap(bitmapBitmap)
            doublePlayView2?.updateBitmapBitmap(bitmapBitmap)
        }
    }

    fun startDecode() {
        decodeThread = Thread {
            // Nothing waits between passes, so the same data is decoded again until it is
            // replaced.
            while (startPlayer) {
                try {
                    Logger.d("addByteData--收到编码数据-- 线程里时间：" + System.currentTimeMillis())
                    // The local copy keeps the null check and the decode on the same array, even
                    // if another thread replaces data.
                    val data = PlayerSDK.data
                    val bitmapBitmap = if (data != null){
                        MediaCodeUtils.decodeData22(data)
                    }else{
                        null
                    }

                    //界面渲染
                    if (bitmapBitmap != null) {
                        doublePlayView1?.updateBitmapBitmap(bitmapBitmap)
                        doublePlayView2?.updateBitmapBitmap(bitmapBitmap)
                    }
                } catch (e: Exception) {
                    Logger.e("addByteData--收到编码数据--渲染异常 ${e.message}" + "时间：" )
                    e.printStackTrace()
                }
            }
        }
        decodeThread?.start()
    }

    fun isChangePlace(ischange: Boolean) {
        ImageSplit.isChangePlace(ischange)
    }

    fun startPlayer() {
        startPlayer = true
    }

    fun stopPlayer() {
        startPlayer = false
    }
}
