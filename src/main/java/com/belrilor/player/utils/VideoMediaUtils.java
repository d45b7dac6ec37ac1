/*
 * Decodes a video file frame by frame and turns decoded YUV images into bitmaps. GetVideo opens a
 * fixed file under external storage, picks a video track, configures a decoder with flexible YUV
 * output and no surface, and hands control to processByExtractor. processByExtractor feeds samples
 * in and writes each decoded frame to its own file; afterwards the codec and extractor are
 * released. getBytesFromImageAsType repacks an Image's three planes into one array, and
 * getBitmapFromYUV turns NV21 bytes into a bitmap rotated by the track's rotation. imageNum is a
 * frame counter shared by processByExtractor and getBitmapFromImage.
 */
package com.belrilor.player.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class VideoMediaUtils {
    private MediaFormat videoFormat;
    private MediaExtractor extractor;
    /**
     * Track duration in microseconds, used by processByExtractor to cap how many samples are fed.
     */
    private long duration;
    /**
     * Rotation in degrees from the track format. It stays 0 unless GetVideo finds
     * rotation-degrees, and getBitmapFromImage also applies it.
     */
    private int rotation;
    private byte[] bytes;
    /**
     * Incremented once per converted frame; processByExtractor also uses it to number its output
     * files.
     */
    private int imageNum = 0;
    private final String mVideoPath = Environment.getExternalStorageDirectory() + "/Pictures/music.mp4";

    /**
     * Output layouts for getBytesFromImageAsType: planar U then V, interleaved U/V, and
     * interleaved V/U.
     */
    public static final int YUV420P = 0;
    public static final int YUV420SP = 1;
    public static final int NV21 = 2;
    private MediaCodec mediaCodec;

    private void GetVideo() {
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mVideoPath);
            int count = extractor.getTrackCount();
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first track whose MIME contains "video" is selected; any later video
                // track is ignored.
                if (mime.contains("video")) {
                    videoFormat = format;
                    extractor.selectTrack(i);
                    break;
                }
            }
            if (videoFormat != null) {
                // Flexible YUV420 output lets getOutputImage return an Image whose planes
                // getBytesFromImageAsType can read.
                videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                videoFormat.setInteger(MediaFormat.KEY_WIDTH,videoFormat.getInteger(MediaFormat.KEY_WIDTH));
                videoFormat.setInteger(MediaFormat.KEY_HEIGHT,videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
            } else {
                // This is not an IOException, so it escapes the method after the finally block
                // releases the extractor.
                throw new IllegalArgumentException("没有获取到视频的Format");
            }
            if(videoFormat.containsKey("rotation-degrees")){
                rotation=videoFormat.getInteger("rotation-degrees");
            }
            duration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            mediaCodec = MediaCodec.createDecoderByType(Objects.requireNonNull(videoFormat.getString(MediaFormat.KEY_MIME)));
            // With no surface, decoded frames stay in output buffers, where they are read back as
            // images.
            mediaCodec.configure(videoFormat, null, null, 0);
            mediaCodec.start();
            processByExtractor();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
            extractor.release();
        }
    }

    private void processByExtractor() {
        // Timeout in microseconds per dequeue, so the loop alternates between feeding and draining
        // without blocking on either.
        final long kTimeOutUs = 5000;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawOutputEOS = false;
        boolean sawInputEOS = false;
        int totalCount = 0;
        mediaCodec.getInputBuffers();
        while (!sawOutputEOS) {
            if (!sawInputEOS) {
                int index = mediaCodec.dequeueInputBuffer(kTimeOutUs);
                if (index >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    // totalCount times 1000 is compared with the duration in microseconds. For a
                    // 10,000,000 µs track, input ends after 10,001 samples, or sooner when
                    // readSampleData returns no positive size.
                    if (sampleSize > 0 && (totalCount * 1000) <= duration) {
                        long presentationTimeUs = extractor.getSampleTime();
                        extractor.getSampleFlags();
                        mediaCodec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, 0);
                        extractor.advance();
                        totalCount++;
                    } else {
                        // An empty buffer flagged end-of-stream tells the decoder no input
                        // follows. The decoder later emits an output buffer carrying the same
                        // flag, which ends the loop.
                        mediaCodec.queueInputBuffer(index, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    }
                }
            }
            if (!sawOutputEOS) {
                int index = mediaCodec.dequeueOutputBuffer(info, kTimeOutUs);
                // Negative status codes carry no frame and are passed over; only real buffer
                // indices reach the release below.
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {

                } else {
                    // A buffer that carries end-of-stream is still converted and released before
                    // the loop stops.
                    sawOutputEOS = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

                    boolean doRender = (info.size != 0);
                    Image image=mediaCodec.getOutputImage(index);
                    mediaCodec.getOutputBuffer(index);
                    if (doRender && image != null) {
                        System.out.println("成功获取到图片SSSSSSSSSSSSSSSSSSSSSSS");
                        imageNum++;
                        int width=image.getWidth();
                        int height=image.getHeight();
                        byte[] nv21Bytes = getBytesFromImageAsType(image,NV21);
                        System.out.println("成功获取到编码图片大小，image = "+image+"height = "+height);
                        Bitmap bitmap = nv21Bytes != null ? getBitmapFromYUV(nv21Bytes,width,height,rotation) : null;
                        if(bitmap!=null){
                            // Each frame is compressed as JPEG at quality 100 into
                            // Pictures/logo<imageNum>.png, numbered by the shared counter.
                            String filePath=Environment.getExternalStorageDirectory()+"/Pictures/logo"+imageNum+".png";
                            File file=new File(filePath);
                            try (FileOutputStream outPut = new FileOutputStream(file)) {
                                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outPut)) {
                                    System.out.println("图片导入成功");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every dequeued output buffer is handed back so the decoder can reuse it;
                    // without this, decoding would run out of output buffers.
                    mediaCodec.releaseOutputBuffer(index, doRender);
                }
            }
        }
    }

    /**
     * Uses the rotation read in GetVideo, which is 0 if GetVideo never ran, and returns null when
     * repacking fails.
     */
    public Bitmap getBitmapFromImage(Image image) {
        imageNum++;
        int width=image.getWidth();
        int height=image.getHeight();
        byte[] nv21Bytes = getBytesFromImageAsType(image,NV21);
        if (nv21Bytes == null) {
            return null;
        }
        Logger.d("getBitmapFromImage 获取解码后的图片宽高 :"+width+" *"+height);
        return getBitmapFromYUV(nv21Bytes,width,height,rotation);
    }

    /**
     * 保存视频yuv 数据
     */
    public static void saveBufferAsYUV(ByteBuffer buffer, int imgWidth, int imgHeight){
        // Writes to one fixed file, overwriting it on every call.
        String baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/360/";
        String videoPath = baseFilePath + "save.yuv";
        try (FileOutputStream savestream = new FileOutputStream(videoPath)) {
            // Writes the first width*height*3/2 bytes of the backing array, the size of one 4:2:0
            // frame: 1920x1080 gives 3,110,400 bytes. Any exception is only logged.
            savestream.write(buffer.array(), 0, imgWidth * imgHeight * 3 / 2);
        } catch (Exception e) {
            Logger.e("保存YUV失败了-" +"----"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Requests only the first missing permission and returns true at once. It returns false when
     * both are granted, so a caller must call again to cover the second.
     */
    private boolean askPermission(Activity activity) {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if ((ContextCompat.checkSelfPermission(activity, permission)) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
                return true;
            }
        }
        return false;
    }

    public static byte[] getBytesFromImageAsType(Image image, int type) {
        try {
            //获取源数据，如果是YUV格式的数据planes.length = 3
            final Image.Plane[] planes = image.getPlanes();
            int width = image.getWidth();
            int height = image.getHeight();
            int area = width * height;
            //此处用来装合并后的YUV数据
            byte[] yuvBytes = new byte[ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * area / 8];
            //分别准备两个数组接收U、V分量，Y分量直接写入结果数组
            int uLength = area / 4;
            byte[] uRawSrcBytes = new byte[uLength];
            int vLength = area / 4;
            byte[] vRawSrcBytes = new byte[vLength];
            // After the Y plane, dstIndex equals area and marks where the switch below starts the
            // chroma.
            int dstIndex = 0, uPlaneIndex = 0, vPlaneIndex = 0;

            for (int i = 0; i < planes.length; i++) {
                int pixelsStride = planes[i].getPixelStride();
                int rowStride = planes[i].getRowStride();
                ByteBuffer buffer = planes[i].getBuffer();
                // Copies the whole plane, padding included, so the loops below can index it by
                // stride.
                byte[] planeBuffer = new byte[buffer.capacity()];
                buffer.get(planeBuffer);
                if (i == 0) {
                    //逐行拷贝Y数据，跳过每行末尾的填充
                    int srcIndex = 0;
                    for (int row = 0; row < height; row++) {
                        System.arraycopy(planeBuffer, srcIndex, yuvBytes, dstIndex, width);
                        // Stepping by rowStride rather than width skips the padding at the end of
                        // each row.
                        srcIndex += rowStride;
                        dstIndex += width;
                    }
                } else if (i == 1) {
                    //按pixelStride取出U数据
                    int srcIndex = 0;
                    for (int row = 0; row < height / 2; row++) {
                        for (int col = 0; col < width / 2; col++) {
                            uRawSrcBytes[uPlaneIndex] = planeBuffer[srcIndex];
                            srcIndex += pixelsStride;
                            uPlaneIndex++;
                        }
                        // A row of width/2 samples moves srcIndex by width bytes at stride 2, or
                        // width/2 at stride 1; adding the rest of rowStride lands on the next row.
                        // With width 640, rowStride 640 and stride 2, the next row starts at 640.
                        // Other strides get no correction.
                        if (pixelsStride == 2) {
                            srcIndex += rowStride - width;
                        } else if (pixelsStride == 1) {
                            srcIndex += rowStride - width / 2;
                        }
                    }
                } else if (i == 2) {
                    //按pixelStride取出V数据
                    int srcIndex = 0;
                    for (int row = 0; row < height / 2; row++) {
                        for (int col = 0; col < width / 2; col++) {
                            vRawSrcBytes[vPlaneIndex] = planeBuffer[srcIndex];
                            srcIndex += pixelsStride;
                            vPlaneIndex++;
                        }
                        if (pixelsStride == 2) {
                            srcIndex += rowStride - width;
                        } else if (pixelsStride == 1) {
                            srcIndex += rowStride - width / 2;
                        }
                    }
                }
            }
            //通过格式，确定合并的数据。
            switch (type) {
                case YUV420P:
                    System.arraycopy(uRawSrcBytes, 0, yuvBytes, dstIndex, uLength);
                    System.arraycopy(vRawSrcBytes, 0, yuvBytes, dstIndex + uLength, vLength);
                    break;
                case YUV420SP:
                    for (int j = 0; j < vLength; j++) {
                        yuvBytes[dstIndex++] = uRawSrcBytes[j];
                        yuvBytes[dstIndex++] = vRawSrcBytes[j];
                    }
                    break;
                case NV21:
                    for (int j = 0; j < vLength; j++) {
                        yuvBytes[dstIndex++] = vRawSrcBytes[j];
                        yuvBytes[dstIndex++] = uRawSrcBytes[j];
                    }
                    break;
            }
            return yuvBytes;
        } catch (final Exception e) {
            // The image is closed only on failure; on success, closing is left to the caller.
            if (image != null) {
                image.close();
            }
            return null;
        }
    }

    private Bitmap getBitmapFromYUV(byte[] data, int width, int height,int rotation) {
        // The bytes are read as NV21 whatever layout produced them, so callers pass NV21-packed
        // data.
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);//写入图片的范围
        // The quality-100 JPEG is only an intermediate that BitmapFactory decodes straight back to
        // pixels.
        yuvImage.compressToJpeg(rect, 100, baos);//把数据写入图片
        byte[] rawImage=baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and drops alpha; inSampleSize 1 keeps full resolution.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        if(rotation==0) {
            return BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
        }else {
            Matrix matrix = new Matrix();
            // For 90 or 270 degrees the result swaps width and height: 1280x720 becomes 720x1280.
            matrix.postRotate(rotation);
            Bitmap bitmap=BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
    }
}
