// Stand-in for the vendor UI kit's menu row with a title, a description and an arrow
// (com.brirolin.base.ui.design.BasicMenuTextArrow): a column of the two texts and an arrow mark.
package com.brirolin.base.ui.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class BasicMenuTextArrow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val name = TextView(context)
    val desc = TextView(context).apply { visibility = View.GONE }
    private val arrow = TextView(context).apply { text = ">" }

    init {
        orientation = VERTICAL
        addView(name)
        addView(desc)
        addView(arrow)
    }
}
