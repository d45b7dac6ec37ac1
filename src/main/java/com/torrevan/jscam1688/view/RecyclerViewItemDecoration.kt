package com.torrevan.jscam1688.view

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing of [spaceDp] dp around every item of a list or grid. */
class RecyclerViewItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp.toFloat(), view.resources.displayMetrics).toInt()
        val half = px / 2
        outRect.set(half, half, half, half)
    }
}
