/*
 * ItemTouchHelper asks this callback which directions a row may move, and hands each move over a
 * target row to the adapter as a pair of from and to positions, so the list order follows the
 * drag.
 */
package com.galvovia.jscam.app.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galvovia.jscam.tuya.adapter.SortDevicesAdapter

/** Drag-to-reorder for the device sort list: rows move up and down, no swipe. */
class MyItemTouchHelperCallback(private val adapter: SortDevicesAdapter) : ItemTouchHelper.Callback() {
    /**
     * Swipe flags are 0, so rows can only be dragged, never swiped away.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = true
}
