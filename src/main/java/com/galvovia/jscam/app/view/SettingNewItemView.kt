/*
 * Builds a simpler settings row, with an icon, a title, an upgrade badge and an arrow, whose
 * height is set from XML. The constructor inflates layout_setting_new_item and reads the
 * SettingNewItemView styleable values. It sets the icon image, the title text and the title
 * colour, and shows or hides the icon, badge and arrow. It then sets the container height by
 * passing an integer attribute through CommonUtils.dpToPx. The attribute names carry a _new
 * suffix, so they do not clash with the similar SettingItemView attributes.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.galvovia.jscam.app.utils.CommonUtils

class SettingNewItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val llContainer by lazy { this.findViewById<LinearLayout>(R.id.ll_container) }
    val ivIcon by lazy { this.findViewById<ImageView>(R.id.iv_icon) }
    val tvTitle by lazy { this.findViewById<TextView>(R.id.tv_title) }
    val ivNewUpgrade by lazy { this.findViewById<ImageView>(R.id.iv_new_upgrade) }
    val ivArrowRight by lazy { this.findViewById<ImageView>(R.id.iv_arrow_right) }

    private var onCheckedListener: OnCheckedListener? = null

    init {
        inflate(context, R.layout.layout_setting_new_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingNewItemView, -1, 0)
        // The icon and arrow are shown by default, and the badge is hidden.
        val mShowIcon = ta.getBoolean(R.styleable.SettingNewItemView_show_setting_icon_new, true)
        val mIcon = ta.getResourceId(R.styleable.SettingNewItemView_setting_icon_src_new, 0)
        val mTitle = ta.getString(R.styleable.SettingNewItemView_setting_title_text_new)
        val mTitleColor = ta.getColor(R.styleable.SettingNewItemView_setting_title_color_new, 0)
        val mShowNewUpgrade = ta.getBoolean(R.styleable.SettingNewItemView_show_setting_new_upgrade_new, false)
        val mShowArrow = ta.getBoolean(R.styleable.SettingNewItemView_show_setting_arrow_new, true)
        // This is read as a plain integer, not a dimension, so XML gives a bare number. When the
        // attribute is absent the value is 56.
        val mContainerHeight = ta.getInt(R.styleable.SettingNewItemView_container_height, 56)
        ta.recycle()

        ivIcon.visibility = if(mShowIcon) View.VISIBLE else View.GONE
        // 0 means no icon source was set, so the layout's image is kept.
        if(mIcon != 0) {
            ivIcon.setImageResource(mIcon)
        }
        tvTitle.text = mTitle
        // An unset colour reads as 0, and 0 leaves the layout's text colour in place.
        if(mTitleColor != 0) {
            tvTitle.setTextColor(mTitleColor)
        }
        ivNewUpgrade.visibility = if(mShowNewUpgrade) View.VISIBLE else View.GONE
        ivArrowRight.visibility = if(mShowArrow) View.VISIBLE else View.GONE
        // Container height is given in dp
        val layoutParams = llContainer.layoutParams
        // The integer is converted by CommonUtils.dpToPx and stored as the pixel height. If the
        // inflated container has no layout params, this line throws.
        layoutParams.height = CommonUtils.dpToPx(context, mContainerHeight)
        // Reassigning the params makes the container lay itself out again at the new height.
        llContainer.layoutParams = layoutParams
    }

    private fun setTvTitleMarginStart(showSettingIcon: Boolean) {
        val layoutParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart =
            if(showSettingIcon) resources.getDimensionPixelSize(R.dimen.tv_title_margin_start_with_icon) else resources.getDimensionPixelSize(R.dimen.tv_title_margin_start_no_icon)
        tvTitle.layoutParams = layoutParams
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }
    interface OnCheckedListener {
        fun onChecked(isChecked: Boolean, id: Int)
    }
}
