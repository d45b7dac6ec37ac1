/*
 * Counterpart of DoublePlayView1 that draws the bottom half of the shared bitmap
 * (splitBitmapInHalf called with false), scaled to the parent layout's width. Unlike
 * DoublePlayView1, it draws the scaled bitmap without comparing widths.
 */
package com.belrilor.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.belrilor.player.utils.ImageSplit;

public class DoublePlayView2 extends View {
    private Bitmap bitmap;
    private FrameLayout parentLayout;
    private boolean isChangePlace;

    public DoublePlayView2(Context context,FrameLayout parent) {
        super(context);
        this.parentLayout = parent;
    }

    /**
     * Creates a Handler on the calling thread's Looper and a runnable that invalidates the view
     * and reposts itself every 60 ms; nothing in this class removes it.
     */
    private void initTimer() {
        handler = new Handler();
        drawRunnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
                handler.postDelayed(this, 60);
            }
        };
        handler.post(drawRunnable);
    }

    public void updateBitmapBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Also stores isChangePlace for later draws, while the one-argument form keeps the previous
     * value.
     */
    public void updateBitmapBitmap(Bitmap bitmap,boolean isChangePlace) {
        this.bitmap = bitmap;
        this.isChangePlace = isChangePlace;
        invalidate();
    }

    private Handler handler;
    private Runnable drawRunnable;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same size guard as DoublePlayView1: both sides must exceed 1 pixel.
        if(bitmap!=null&&bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            Bitmap bottomBitmap = ImageSplit.splitBitmapInHalf(bitmap,false,isChangePlace);
            Bitmap newBottomBitmap  = ImageSplit.scaleBitmapToWidth(bottomBitmap,parentLayout.getWidth());
            canvas.drawBitmap(newBottomBitmap, 0, 0, null);
        }
    }
}
