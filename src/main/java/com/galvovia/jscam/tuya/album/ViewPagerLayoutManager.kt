/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager by attaching a PagerSnapHelper, and
 * reports page selection and release to an OnViewPagerListener. A page is selected either when the
 * first fitting child attaches, which gives the initial page, or when scrolling goes idle on a
 * snapped view whose position differs from currentPosition. A page is released when the selected
 * child detaches, and the direction comes from the sign of the last scroll delta. currentPosition,
 * pendingInitialPosition and hasSelectedPage are shared by these paths. Call setInitialPosition
 * before the children attach so that the attach callback waits for that position.
 */
package com.galvovia.jscam.tuya.album

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ViewPagerLayoutManager : LinearLayoutManager, RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Last dx or dy passed to a scroll. On release, zero or positive counts as moving to the next
     * page.
     */
    private var drift = 0

    /**
     * Represent current item index
     */
    private var currentPosition = RecyclerView.NO_POSITION
    /**
     * While false, the attach callback may still pick the initial page. It becomes true once any
     * page has been reported.
     */
    private var hasSelectedPage = false
    /**
     * When set, the attach callback ignores every child except the one at this position.
     */
    private var pendingInitialPosition = RecyclerView.NO_POSITION

    private var onViewPagerListener: com.galvovia.jscam.tuya.album.OnViewPagerListener? = null
    private val pagerSnapHelper = PagerSnapHelper()

    constructor(context: Context) : this(context, HORIZONTAL)
    constructor(context: Context, orientation: Int) : this(context, orientation, false)
    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
    ) : super(context, orientation, reverseLayout)

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // The snap helper makes a fling stop on one page and also supplies the snapped view that
        // onScrollStateChanged reads.
        pagerSnapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(this)
    }

    override fun onDetachedFromWindow(
        view: RecyclerView,
        recycler: RecyclerView.Recycler,
    ) {
        view.removeOnChildAttachStateChangeListener(this)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 停止滑动值执行
                val view = pagerSnapHelper.findSnapView(this) ?: return
                val position = getPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                Log.d(TAG, "onScrollStateChanged position=$position, current=$currentPosition")
                // Reports only on the first settle or on a real page change; settling back on the
                // same page sends nothing. The last argument is true for the second-to-last item,
                // for example position 8 of 10.
                if (!hasSelectedPage || currentPosition != position) {
                    hasSelectedPage = true
                    pendingInitialPosition = RecyclerView.NO_POSITION
                    currentPosition = position
                    onViewPagerListener?.onPageSelected(view, currentPosition, currentPosition == itemCount - 2)
                }
            }
        }
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        drift = dy // 用于标记是下滑还是上滑
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        drift = dx // 用于标记是左滑动还是右滑动
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    fun setOnViewPagerListener(listener: com.galvovia.jscam.tuya.album.OnViewPagerListener) {
        onViewPagerListener = listener
    }

    fun setInitialPosition(position: Int) {
        pendingInitialPosition = position
        currentPosition = position
        hasSelectedPage = false
    }

    fun syncCurrentPosition(position: Int) {
        pendingInitialPosition = RecyclerView.NO_POSITION
        currentPosition = position
        // Passing NO_POSITION leaves hasSelectedPage false, so the next attached child becomes the
        // selected page.
        hasSelectedPage = position != RecyclerView.NO_POSITION
    }

    /**
     * Selects the first attached page (or the pending initial one) if none is selected yet.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        if (hasSelectedPage) {
            return
        }
        val position = getPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // With a pending position of 5, children 3 and 4 attaching are skipped, and only child 5
        // is selected.
        if (pendingInitialPosition != RecyclerView.NO_POSITION && position != pendingInitialPosition) {
            return
        }
        hasSelectedPage = true
        pendingInitialPosition = RecyclerView.NO_POSITION
        currentPosition = position
        onViewPagerListener?.onPageSelected(view, position, position == (itemCount - 2))
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val position = getPosition(view)
        Log.d(TAG, "onChildViewDetached position=$position, current=$currentPosition")
        if (position == RecyclerView.NO_POSITION || currentPosition != position) {
            return
        }
        // This skips a child whose position is out of range for the current item count.
        if (position < 0 || position >= itemCount) {
            return
        }
        // drift is 0 after onReset, so a release before any scroll is reported as moving to the
        // next page.
        onViewPagerListener?.onPageRelease(view, drift >= 0, position)
    }

    fun onReset() {
        // 重置值
        currentPosition = RecyclerView.NO_POSITION
        pendingInitialPosition = RecyclerView.NO_POSITION
        drift = 0
        hasSelectedPage = false
    }

    companion object {
        private const val TAG = "ViewPagerLayoutManager"
    }
}
