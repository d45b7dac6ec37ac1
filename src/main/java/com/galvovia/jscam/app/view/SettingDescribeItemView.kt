/*
 * Builds a settings row with a description from XML attributes. The constructor inflates
 * layout_setting_describe_item into this LinearLayout and reads the SettingDescribeItemView
 * styleable values. It then fills the title and description, shows the tag and content only when
 * they have text, and shows or hides the cruise-time block, the switch frame and the right arrow.
 * A tap on the image over the switch is passed to the registered OnCheckedListener as the opposite
 * of the switch's current state. The switch itself does not change, so the caller updates it
 * through setSwitchBtn.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.kyleduo.switchbutton.SwitchButton

class SettingDescribeItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each lookup is deferred until first access, so none runs before the init block below has
     * inflated the layout that holds these children.
     */
    val llContainer by lazy { this.findViewById<LinearLayout>(R.id.ll_container) }
    val tvTitle by lazy { this.findViewById<TextView>(R.id.tv_title) }
    val tvTag by lazy { this.findViewById<TextView>(R.id.tv_tag) }
    val tvDescription by lazy { this.findViewById<TextView>(R.id.tv_description) }
    val tvContent by lazy { this.findViewById<TextView>(R.id.tv_content) }
    val ivSelected by lazy { this.findViewById<ImageView>(R.id.iv_selected) }
    val llCruiseTime by lazy { this.findViewById<LinearLayout>(R.id.ll_cruise_time) }
    val tvCruiseTime by lazy { this.findViewById<TextView>(R.id.tv_cruise_time) }
    val flSwitch by lazy { this.findViewById<FrameLayout>(R.id.fl_switch) }
    val switchBtn by lazy { this.findViewById<SwitchButton>(R.id.switch_btn) }
    val ivSwitch by lazy { this.findViewById<ImageView>(R.id.iv_switch) }
    val ivArrowRight by lazy { this.findViewById<ImageView>(R.id.iv_arrow_right) }

    /**
     * Null until setOnCheckedListener is called. While it is null, taps on ivSwitch do nothing.
     */
    private var onCheckedListener: OnCheckedListener? = null

    init {
        inflate(context, R.layout.layout_setting_describe_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingDescribeItemView, -1, 0)
        // Attributes missing from XML fall back to null strings, resource id 0 and false flags, so
        // the optional parts stay hidden by default.
        val mTitle = ta.getString(R.styleable.SettingDescribeItemView_setting_describe_title_text)
        val mTag = ta.getString(R.styleable.SettingDescribeItemView_setting_describe_tag_text)
        val mTagBg = ta.getResourceId(R.styleable.SettingDescribeItemView_setting_describe_tag_bg_src, 0)
        val mDescription = ta.getString(R.styleable.SettingDescribeItemView_setting_describe_description_text)
        val mContent = ta.getString(R.styleable.SettingDescribeItemView_setting_describe_content_text)
        val mShowCruiseTime = ta.getBoolean(R.styleable.SettingDescribeItemView_show_setting_describe_cruise_time, false)
        val mShowSwitchBtn = ta.getBoolean(R.styleable.SettingDescribeItemView_show_setting_describe_switch_btn, false)
        val mShowArrow = ta.getBoolean(R.styleable.SettingDescribeItemView_show_setting_describe_arrow, false)
        // The TypedArray must be recycled, and only after every value above has been read from it.
        ta.recycle()

        tvTitle.text = mTitle
        tvDescription.text = mDescription
        // A null or empty tag leaves tvTag's visibility as the layout defines it, so the tag is
        // only made visible when it has text.
        if (!mTag.isNullOrEmpty()) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = mTag
        }
        // A result of 0 means no background resource was given, so the layout's own background is
        // kept. A background that is given is applied even when the tag stays hidden.
        if(mTagBg != 0) {
            tvTag.setBackgroundResource(mTagBg)
        }
        if (!mContent.isNullOrEmpty()) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = mContent
        }

        // GONE rather than INVISIBLE, so hidden parts take no space in the row.
        llCruiseTime.visibility = if (mShowCruiseTime) View.VISIBLE else View.GONE
        flSwitch.visibility = if (mShowSwitchBtn) View.VISIBLE else View.GONE
        ivArrowRight.visibility = if (mShowArrow) View.VISIBLE else View.GONE

        // Report the toggled state without changing the switch itself
        ivSwitch.setOnClickListener {
            // The value reported is the inverse of switchBtn.isChecked: an unchecked switch
            // reports true. It is sent with this view's id, so one listener can serve several
            // rows.
            if(onCheckedListener != null) {
                onCheckedListener?.onChecked(!switchBtn.isChecked, this.id)
            }
        }
    }

    fun setContent(content: String) {
        // An empty string is ignored, so this can show or replace the content but never clear or
        // hide it.
        if(content.isNotEmpty()) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
        }
    }

    fun showSelected(show: Boolean) {
        ivSelected.visibility = if(show) View.VISIBLE else View.GONE
    }

    fun setSwitchBtn(isChecked: Boolean) {
        // This is the state that the ivSwitch tap handler inverts when it reports the next
        // requested value.
        switchBtn.isChecked = isChecked
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }
    /**
     * Receives the state the user asked for and the id of the row that was tapped.
     */
    interface OnCheckedListener {
        fun onChecked(isChecked: Boolean, id: Int)
    }
}
