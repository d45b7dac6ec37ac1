/*
 * View that draws the top half of each bitmap it is given, scaled to its parent layout's width.
 * VideoFrameQueue passes it each non-null decoded bitmap through updateBitmapBitmap, which stores
 * the bitmap and requests a redraw. The split and the scaling are redone on every onDraw.
 */
package com.belrilor.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.belrilor.player.utils.ImageSplit;
import com.belrilor.player.utils.Logger;

public class DoublePlayView1 extends View {
    private Bitmap bitmap;
    /**
     * Its width, not this view's, is the scale target.
     */
    private FrameLayout parentLayout;

    private int frameID;
    private boolean isChangePlace;
    public DoublePlayView1(Context context, FrameLayout parent) {
        super(context);
        this.parentLayout = parent;
    }


    /**
     * Keeps the earlier isChangePlace value; only the two-argument overload changes it.
     */
    public void updateBitmapBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
    public void updateBitmapBitmap(Bitmap bitmap,boolean isChangePlace) {
        this.bitmap = bitmap;
        this.isChangePlace = isChangePlace;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmaps of 1 pixel or less in either dimension are skipped, so there is always a half to
        // split.
        if(bitmap!=null&&bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            Bitmap topBitmap = ImageSplit.splitBitmapInHalf(bitmap,true,isChangePlace);
            Logger.d("onDraw-------topBitmap.getWidth() = " + topBitmap.getWidth() +"parentLayout.getWidth() = "+parentLayout.getWidth());
            Bitmap newTopBitmap  = ImageSplit.scaleBitmapToWidth(topBitmap,parentLayout.getWidth());
            Logger.d("onDraw-------newTopBitmap.getWidth() = " + newTopBitmap.getWidth() +"parentLayout.getWidth() = "+parentLayout.getWidth());
            // Draws at the top-left only when the scaled width is at least the parent's width; a
            // narrower result leaves this frame undrawn.
            if(newTopBitmap.getWidth()>parentLayout.getWidth()||newTopBitmap.getWidth() == parentLayout.getWidth())
            {
                Logger.d("onDraw-------newTopBitmap ");
                canvas.drawBitmap(newTopBitmap, 0, 0, null);
            }
        }
    }
}
