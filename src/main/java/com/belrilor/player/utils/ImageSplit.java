/*
 * Cuts a bitmap into its upper or lower half, scales bitmaps to a target width while keeping the
 * aspect ratio, and copies a SurfaceView's pixels onto a canvas. The static ischangePlace flag is
 * set through isChangePlace and read only by the two-argument split. Every caller of that overload
 * therefore shares one setting for which half it returns.
 */
package com.belrilor.player.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;

public class ImageSplit {

    /**
     * Shared swap state, read only by the two-argument splitBitmapInHalf and written by
     * isChangePlace.
     */
    public static boolean ischangePlace = false;

    // 从Bitmap 中切出上半部分或下半部分
    public static Bitmap splitBitmapInHalf(Bitmap inBitmap, boolean isUpHalf) {
        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        // Odd heights lose a row. For height 1081 the output has 540 rows, while the lower source
        // spans rows 540–1081 (541 rows) and is squeezed into those 540.
        int topOrBom = height / 2;

        if (ischangePlace) {
            isUpHalf = !isUpHalf;
        }

        Bitmap outBitmap = Bitmap.createBitmap(width, topOrBom, inBitmap.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(inBitmap, isUpHalf ? new Rect(0, 0, width, topOrBom) : new Rect(0, topOrBom, width, height), new Rect(0, 0, width, topOrBom), null);
        return outBitmap;
    }

    // 从Bitmap 中切出上半部分或下半部分
    public static Bitmap splitBitmapInHalf(Bitmap inBitmap, boolean isUpHalf, boolean changePlace) {
        int width = inBitmap.getWidth();
        int height = inBitmap.getHeight();
        int topOrBom = height / 2;

        // Same cut as the overload above, but the swap comes from this argument rather than the
        // shared flag.
        if (changePlace) {
            isUpHalf = !isUpHalf;
        }

        Bitmap outBitmap = Bitmap.createBitmap(width, topOrBom, inBitmap.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(inBitmap, isUpHalf ? new Rect(0, 0, width, topOrBom) : new Rect(0, topOrBom, width, height), new Rect(0, 0, width, topOrBom), null);
        return outBitmap;
    }

    // 切换上下两个画面显示位置
    public static void isChangePlace(boolean change) {
        ischangePlace = change;
    }

    // 等比缩放Bitmap 到指定宽度
    public static Bitmap scaleBitmapToWidth(Bitmap orginBitmap, int panelWidth) {
        // Null input, a non-positive target width and zero-sized bitmaps are returned as is, with
        // no copy.
        if (orginBitmap == null || panelWidth <= 0) {
            return orginBitmap;
        }

        int height = orginBitmap.getHeight();
        int width = orginBitmap.getWidth();
        if (width==0||height==0){
            return orginBitmap;
        }

        int scaleToWidth = panelWidth;
        float scale = (float) scaleToWidth / width;
        //按比例计算的新高度
        float newHeight= height*scale;
        newHeight=Math.round(newHeight);//四舍五入
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio: 1920x1080 scaled to 960 gives scale
        // 0.5 and a 960x540 result.
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(orginBitmap, 0, 0, width, height, matrix, true);
    }

    // API 24以上 ，截图方式
    public void screenshot(Canvas canvas, SurfaceView surfaceView){
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        // 请求视图截屏
        PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                if (copyResult == PixelCopy.SUCCESS) {
                    Logger.d("screenshot ---"+" SUCCESS ");
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }else {
                    Logger.e("screenshot ----FAILED");
                }
            }
        }, new Handler());
    }

    public void SplitBitmap() {

    }
}
