/*
 * Frame queue for the two-view mode. Each taken frame is turned into a Bitmap by
 * MediaCodeUtils.decodeData22, and that same Bitmap goes to both DoublePlayView1 and
 * DoublePlayView2, each of which draws one half. A helper also decodes the full contents of a
 * ByteBuffer into a Bitmap through BitmapFactory.
 */
package com.belrilor.player.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.belrilor.player.codec.HWIVideoFrameQueue;
import com.belrilor.player.ui.DoublePlayView1;
import com.belrilor.player.ui.DoublePlayView2;
import com.belrilor.player.utils.Logger;
import com.belrilor.player.utils.MediaCodeUtils;

import java.nio.ByteBuffer;

public class VideoFrameQueue extends HWIVideoFrameQueue {


    /**
     * 10 MiB (10 * 1024 * 1024 = 10485760 bytes); each instance allocates a direct buffer of this
     * size when it is constructed.
     */
    final private int MAX_VIDEO_FRAME_SIZE = (10 * 1024 * 1024);
    private ByteBuffer mH264ByteBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_FRAME_SIZE);
    private ByteBuffer mRGBByteBuffer;
    private boolean mNeedWaitIDR;
    private boolean mGetVideoPayloadType;
    private DoublePlayView1 doublePlayView1;
    private DoublePlayView2 doublePlayView2;
    private ImageView imageView;


    /**
     * Leaves both views null, so a non-null decoded bitmap raises an exception inside onTake,
     * which is caught and returns false.
     */
    public VideoFrameQueue(int bufSize) {
        super(bufSize);
        mNeedWaitIDR = true;
    }

    public VideoFrameQueue(int bufSize, DoublePlayView1 doublePlayView1, DoublePlayView2 doublePlayView2) {
        super(bufSize);
        mNeedWaitIDR = true;
        this.doublePlayView1 = doublePlayView1;
        this.doublePlayView2 = doublePlayView2;

    }

    private boolean hasSave = false;


    /**
     * 解码一帧并交给两个双目视图显示
     *
     * @param buf 图片数据
     * @param payloadType 帧的数据类型
     * @param length 数据长度
     * @param timeStamp 数据（图片）时间戳
     * @param frameId 帧ID
     * @param width 图片宽度
     * @param height 图片高度
     * @param quality 图片质量
     * @param priority 帧的优先级
     * @return 成功获取数据返回true，否则返回false
     */
    @Override
    protected boolean onTake(byte[] buf, int length, int payloadType, long timeStamp, int frameId, int width, int height, int quality, int priority) {
        try {
            // The whole array is decoded; length and the other frame fields are not used.
            Bitmap bitmap = MediaCodeUtils.INSTANCE.decodeData22(buf);
            if (bitmap != null) {
                doublePlayView1.updateBitmapBitmap(bitmap);
                doublePlayView2.updateBitmapBitmap(bitmap);
            }
            // Also returns true when decoding yields null, so only an exception gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public Bitmap saveBitmap(ByteBuffer buffer) {
        Bitmap bitmap = null;
        try {
            // Reads from index 0 up to capacity rather than the current limit, because clear()
            // resets position to 0 and limit to capacity before the bulk get. A 1024-byte buffer
            // therefore always yields a 1024-byte array, whatever was written into it.
            int length = buffer.capacity();
            byte[] data = new byte[length];
            buffer.clear();
            buffer.get(data);
            bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            Logger.e("saveBuffer--- excpetion  " + e.getMessage());
            e.printStackTrace();
        }
        // Null when BitmapFactory cannot decode the bytes or when an exception was logged.
        return bitmap;
    }


}
