/*
 * Builds a generic settings row from XML attributes. The constructor inflates layout_setting_item
 * and reads the SettingItemView styleable values. It sets the icon, title, title colour and
 * content, and toggles the upgrade badge, arrow, switch frame and copy button. The title's start
 * margin comes from one of two dimension resources, depending on whether the icon is shown, so the
 * title stays aligned with or without it. A tap on the image over the switch reports the inverse
 * of the switch state to an OnCheckedListener and leaves the switch unchanged until setSwitchBtn
 * is called.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.kyleduo.switchbutton.SwitchButton

class SettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val llContainer by lazy { this.findViewById<LinearLayout>(R.id.ll_container) }
    val ivIcon by lazy { this.findViewById<ImageView>(R.id.iv_icon) }
    val tvTitle by lazy { this.findViewById<TextView>(R.id.tv_title) }
    val tvContent by lazy { this.findViewById<TextView>(R.id.tv_content) }
    val ivNewUpgrade by lazy { this.findViewById<ImageView>(R.id.iv_new_upgrade) }
    val ivArrowRight by lazy { this.findViewById<ImageView>(R.id.iv_arrow_right) }
    val flSwitch by lazy { this.findViewById<FrameLayout>(R.id.fl_switch) }
    val switchBtn by lazy { this.findViewById<SwitchButton>(R.id.switch_btn) }
    val ivSwitch by lazy { this.findViewById<ImageView>(R.id.iv_switch) }
    val ivSelected by lazy { this.findViewById<ImageView>(R.id.iv_selected) }
    val ivCopy by lazy { this.findViewById<ImageView>(R.id.iv_copy) }

    private var onCheckedListener: OnCheckedListener? = null

    init {
        inflate(context, R.layout.layout_setting_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, -1, 0)
        // The icon and arrow are shown unless the XML turns them off. The badge, switch and copy
        // button stay hidden unless they are turned on.
        val mShowIcon = ta.getBoolean(R.styleable.SettingItemView_show_setting_icon, true)
        val mIcon = ta.getResourceId(R.styleable.SettingItemView_setting_icon_src, 0)
        val mTitle = ta.getString(R.styleable.SettingItemView_setting_title_text)
        // 0 is the value returned when no colour is set, and it is treated as no override. A
        // colour that is exactly 0 in XML is therefore also not applied.
        val mTitleColor = ta.getColor(R.styleable.SettingItemView_setting_title_color, 0)
        val mContent = ta.getString(R.styleable.SettingItemView_setting_content_text)
        val mShowNewUpgrade = ta.getBoolean(R.styleable.SettingItemView_show_setting_new_upgrade, false)
        val mShowArrow = ta.getBoolean(R.styleable.SettingItemView_show_setting_arrow, true)
        val mShowSwitchBtn = ta.getBoolean(R.styleable.SettingItemView_show_setting_switch_btn, false)
        val mShowCopyBtn = ta.getBoolean(R.styleable.SettingItemView_show_copy_btn, false)
        ta.recycle()

        ivIcon.visibility = if(mShowIcon) View.VISIBLE else View.GONE
        // The margin is chosen from the same flag as the icon's visibility, so a hidden icon gets
        // the no-icon margin instead of leaving a gap.
        setTvTitleMarginStart(mShowIcon)
        // Without a source, the ImageView keeps whatever image the layout gives it.
        if(mIcon != 0) {
            ivIcon.setImageResource(mIcon)
        }
        tvTitle.text = mTitle
        if(mTitleColor != 0) {
            tvTitle.setTextColor(mTitleColor)
        }
        if (!mContent.isNullOrEmpty()) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = mContent
        }
        ivNewUpgrade.visibility = if(mShowNewUpgrade) View.VISIBLE else View.GONE
        ivArrowRight.visibility = if(mShowArrow) View.VISIBLE else View.GONE
        flSwitch.visibility = if(mShowSwitchBtn) View.VISIBLE else View.GONE
        ivCopy.visibility = if(mShowCopyBtn) View.VISIBLE else View.GONE

        // Report the toggled state without changing the switch itself
        ivSwitch.setOnClickListener {
            if(onCheckedListener != null) {
                // As in the existing note, the value sent is the inverse of switchBtn.isChecked,
                // paired with this view's id so the listener can tell rows apart.
                onCheckedListener?.onChecked(!switchBtn.isChecked, this.id)
            }
        }
    }

    private fun setTvTitleMarginStart(showSettingIcon: Boolean) {
        // The cast requires the title's parent in the layout to supply margin-capable layout
        // params. Otherwise it throws ClassCastException.
        val layoutParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart =
            if(showSettingIcon) resources.getDimensionPixelSize(R.dimen.tv_title_margin_start_with_icon) else resources.getDimensionPixelSize(R.dimen.tv_title_margin_start_no_icon)
        // Assigning the params back is what makes the view lay itself out again with the new
        // margin.
        tvTitle.layoutParams = layoutParams
    }

    fun setContent(content: String?) {
        // Null or empty input is ignored, so existing content is never cleared or hidden through
        // this method.
        if (!content.isNullOrEmpty()) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
        }
    }

    fun setSwitchBtn(isChecked: Boolean) {
        // The tap handler on ivSwitch inverts this value when it reports a change.
        switchBtn.isChecked = isChecked
    }

    fun showSelected(show: Boolean) {
        ivSelected.visibility = if(show) View.VISIBLE else View.GONE
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }
    /**
     * Called with the requested switch state and the id of the row that was tapped.
     */
    interface OnCheckedListener {
        fun onChecked(isChecked: Boolean, id: Int)
    }
}
