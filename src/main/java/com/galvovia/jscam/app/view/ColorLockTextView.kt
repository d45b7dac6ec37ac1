/*
 * Only the Int overload of setTextColor is overridden, so colors set through
 * setTextColor(ColorStateList) are applied unchanged.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.aliyun.iot.demo.R

/**
 * 拦截 setTextColor(Int)：当 color == text_dark 时，替换为 cozy_text_label。
 */
class ColorLockTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val darkColor by lazy { context.getColor(R.color.text_dark) }
    private val replaceColor by lazy { context.getColor(R.color.cozy_text_label) }

    override fun setTextColor(color: Int) {
        // The check is exact ARGB equality, so a color that differs only in alpha is passed
        // through.
        if (color == darkColor) super.setTextColor(replaceColor)
        else super.setTextColor(color)
    }
}
