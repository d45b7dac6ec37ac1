/*
 * Draws hour headers for a RecyclerView of playback records: getItemOffsets reserves a gap above
 * each item, onDraw paints a light band with an hour label into that gap, and onDrawOver paints
 * one header for the first visible item on top of the content, pinned to the top edge. Labels are
 * read from recordList by adapter position, so that list must line up one-to-one with the
 * adapter's items.
 */
package com.torrevan.jscam1688.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torrevan.jscam1688.adapter.PlayBackAdapter
import com.torrevan.jscam1688.utils.DateTimeUtils

class MyDecoration(context: Context, recordLists: MutableList<PlayBackAdapter.RecordInfo>) :
    RecyclerView.ItemDecoration() {
    var recordList: MutableList<PlayBackAdapter.RecordInfo> = ArrayList()
    var hasRecordHourList: MutableList<String> = mutableListOf()

    //每个悬停位置title的高度
    var mTitleHeight: Int
    var mDividerHeight: Int
    //标题的字体大小
    var mTitleTextSize: Float? = null
    var mTextPaint: Paint? = null
    var mPaint: Paint? = null
    var mDividerPaint: Paint? = null

    init {
        hasRecordHourList.clear()
        // Holds the caller's list object, not a copy, so labels follow later changes the caller
        // makes to it.
        this.recordList = recordLists
//        设置标题
        mTitleHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics)
                .toInt() //dp转换为px
        mDividerHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
                .toInt() //dp转换为px

        //标题的字号
        mTitleTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)

        //初始化，设置颜色，防锯齿，字号，颜色
        mTextPaint = Paint()
        mTextPaint?.textSize = mTitleTextSize!!
        mTextPaint?.isAntiAlias = true
        mTextPaint?.color = Color.parseColor("#666666")

        mPaint = Paint()
        mPaint?.isAntiAlias = true
        mPaint?.color = Color.parseColor("#F6F9FF")

        mDividerPaint = Paint()
        mDividerPaint?.isAntiAlias = true
        mDividerPaint?.color = Color.WHITE
    }

    //在item绘制之前调用
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        //拿到当前屏幕所有可见的view
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i) ?: continue
            val rect = Rect()
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) continue
            // The band runs from one header height above the child's top down to that top, which
            // is exactly the gap getItemOffsets reserved, so it never covers the item.
            if (isTitleItem(position)) {
                //画背景
                // top:当前view的顶部减去我们弄好的title的高度
                //bottom：当前view的顶部
                rect.top = view.top - mTitleHeight
                rect.bottom = view.top
            } else {
                rect.top = view.top - mDividerHeight
                rect.bottom = view.top
            }
            rect.left = parent.paddingLeft
            //右边是屏幕宽度减去右边的间距
            rect.right = parent.width - parent.paddingRight
            if (isTitleItem(position)) {
                // drawText takes a baseline: with density 2 and a 64px band at top 100, the text
                // starts 36.5px from the canvas's left edge and its baseline sits at 100 + 32 +
                // 12.5 = 144.5.
                c.drawRect(rect, mPaint!!) //画背景
                //矩形画完后再画文字，文字大小位置自己定义
                c.drawText(getTitleStr(position), dip2px(18f), rect.top + (mTitleHeight / 2f + dip2px(6f)), mTextPaint!!)
            } else {
                mDividerPaint?.let { c.drawRect(rect, it) }
            }
        }
    }

    /**
     * Uses the system display density rather than the decoration's context, and keeps the +0.5
     * offset without truncating, so 6dp at density 2 gives 12.5f.
     */
    fun dip2px(dipValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return (dipValue * scale + 0.5f)
    }

    //在item绘制之后调用,优先级高
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val firstView = parent.getChildAt(0)
        val secondView = if (1 < parent.childCount) parent.getChildAt(1) else null
        if (firstView != null) {
            val rect = Rect()
            val firstPosition = parent.getChildAdapterPosition(firstView)
            if (firstPosition == RecyclerView.NO_POSITION) return
            val height = mTitleHeight
            // Push-up case: when the first child's bottom is less than one header height below the
            // top padding and the next child starts another hour, the header ends at that bottom.
            // With a 64px header, paddingTop 0 and bottom 40, it spans -24..40 and slides off as
            // the next band arrives.
            if (secondView != null && firstView.bottom - height < parent.paddingTop //判断第一和第二个view是属于交界
                && parent.getChildAdapterPosition(secondView) != RecyclerView.NO_POSITION
                && isTitleItem(parent.getChildAdapterPosition(secondView)) //判断第二个view是否是title类型的数据
                && !isSameTitle(parent.getChildAdapterPosition(secondView), firstPosition) //判断两者是否为同一个组
            ) {
                //标题随第一个view一起被顶上去
                rect.top = firstView.bottom - height
                rect.bottom = firstView.bottom
            } else {
                //标题固定在顶部
                rect.top = parent.paddingTop
                rect.bottom = rect.top + height
            }
            rect.left = parent.paddingLeft
            rect.right = parent.width - parent.paddingRight
            // Painted after the items, so it covers content that has scrolled under the top edge.
            mPaint?.let { c.drawRect(rect, it) }
            mTextPaint?.let {
                c.drawText(getTitleStr(firstPosition), dip2px(18f), rect.top + mTitleHeight / 2f + dip2px(6f), it)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // May be NO_POSITION; isTitleItem ignores its argument, so the title height is still
        // reserved.
        val position = parent.getChildAdapterPosition(view) //拿到当前view的position

        //标题项留出标题高度，否则留出分隔高度
        if (isTitleItem(position)) {
            outRect.top = mTitleHeight
        } else {
            outRect.top = mDividerHeight
        }
    }

    //判断是不是悬浮数据，目前每一项都带标题
    private fun isTitleItem(position: Int): Boolean {
        return true
    }

    //判断两个位置是否为同一个组
    private fun isSameTitle(position1: Int, position2: Int): Boolean {
        // Both positions must be valid indices of recordList; startTime is scaled by 1000,
        // treating it as seconds, before getTodayHour reduces it to an hour string.
        var item = recordList[position1]
        val firstTitle = DateTimeUtils.getTodayHour(item.startTime * 1000L) //获取第一个位置的小时标题
        item = recordList[position2]
        val secondTitle = DateTimeUtils.getTodayHour(item.startTime * 1000L) //获取第二个位置的小时标题
        return firstTitle == secondTitle
    }

    private fun getTitleStr(position: Int): String {
        // An empty list yields an empty label instead of an index failure, but a non-empty list
        // still needs position below its size.
        return if (!recordList.isEmpty()) {
            val recordInfo = recordList[position]
            DateTimeUtils.getTodayHour(recordInfo.startTime * 1000L) + ":00"
        } else {
            ""
        }
    }

}
