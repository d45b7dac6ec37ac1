/*
 * Wraps a row of a title, a toggle button and a separate image button, inflated from a layout,
 * into one compound view. The title text and the toggle background come from XML attributes at
 * construction. A tap on the image button does not flip the toggle. Instead it reports the
 * opposite of the toggle's current state to the registered listener, and the caller then applies
 * that state with setToggleBtn.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.aliyun.iot.demo.R

class DetectionItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val llContainer by lazy {
        findViewById<LinearLayout>(R.id.ll_container)
    }
    val ivBtn by lazy {
        findViewById<ImageView>(R.id.iv_btn)
    }

    val toggleBtn by lazy {
        findViewById<ToggleButton>(R.id.toggle_btn)
    }

    val tvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)
    }

    private var onCheckedListener: OnCheckedListener? = null

    init {
        inflate(context, R.layout.layout_detection_item, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.DetectionItemView, -1, 0)
        val btnBg = array.getResourceId(R.styleable.DetectionItemView_detection_btn_bg, 0)
        val title = array.getString(R.styleable.DetectionItemView_detection_title_text)
        array.recycle()
        // A resource id of 0 means the attribute was not set, so the toggle keeps the background
        // the layout gives it.
        if (btnBg != 0) {
            toggleBtn.setBackgroundResource(btnBg)
        }
        tvTitle.text = title
        ivBtn.setOnClickListener {
            onCheckedListener?.let {
                val isChecked = !toggleBtn.isChecked
                // The view's own id is passed so that one listener can serve several rows. With no
                // listener set, the tap does nothing.
                onCheckedListener?.onChecked(isChecked, id)
            }
        }
    }

    fun setToggleBtn(checked: Boolean) {
        toggleBtn.isChecked = checked
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }

    interface OnCheckedListener {
        fun onChecked(isChecked: Boolean, id: Int)
    }
}
