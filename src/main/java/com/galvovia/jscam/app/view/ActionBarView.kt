/*
 * Builds a title bar from layout_action_bar and configures it from the ActionBarView XML
 * attributes when the view is constructed. The attributes set the title, the background, the
 * function icon and whether the delete and save buttons are visible. Child views are exposed as
 * properties so callers can attach listeners or change text afterwards.
 */
package com.galvovia.jscam.app.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R

class ActionBarView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?): LinearLayout(ctx, attrs){
    /**
     * The lookups are lazy so findViewById first runs after inflate() in init; an eager lookup
     * would run before the children exist.
     */
    val llContainer by lazy { findViewById<LinearLayout>(R.id.ll_container) }
    val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    val ivFunctionBtn by lazy { findViewById<ImageView>(R.id.iv_function_btn) }
    val ivDeleteBtn by lazy { findViewById<ImageView>(R.id.iv_delete_btn) }
    val tvSave by lazy { findViewById<TextView>(R.id.tv_save) }
    val clSelectCountry by lazy { findViewById<ConstraintLayout>(R.id.cl_select_country) }
    val tvSelectCountry by lazy { findViewById<TextView>(R.id.tv_select_country) }
    init {
        inflate(ctx, R.layout.layout_action_bar, this)
        val typeArray = ctx.obtainStyledAttributes(attrs, R.styleable.ActionBarView, -1, 0)
        val title = typeArray.getString(R.styleable.ActionBarView_action_title)
        val backgroundSrcResId = typeArray.getResourceId(R.styleable.ActionBarView_action_background_src, 0)
        val functionBtnIconResId = typeArray.getResourceId(R.styleable.ActionBarView_action_function_btn_src, 0)
        val showDeleteBtn = typeArray.getBoolean(R.styleable.ActionBarView_show_delete_btn, false)
        val showSaveBtn = typeArray.getBoolean(R.styleable.ActionBarView_show_save_btn, false)
        // The TypedArray must not be read after recycle(), so every attribute is pulled out first.
        typeArray.recycle()
        // The back button finishes the hosting screen, which requires the view to be built with an
        // Activity context.
        ivBack.setOnClickListener { (ctx as Activity).finish()}
        title?.let { tvTitle.text = it }
        // A resource id of 0 means the attribute was not set, so the layout's own background is
        // kept.
        if (backgroundSrcResId != 0) {
            llContainer.setBackgroundResource(backgroundSrcResId)
        }

        // Without an icon attribute, the function button keeps whatever visibility the layout
        // gives it.
        if (functionBtnIconResId != 0) {
            ivFunctionBtn.visibility = View.VISIBLE
            ivFunctionBtn.setImageResource(functionBtnIconResId)
        }

        ivDeleteBtn.visibility = if (showDeleteBtn) View.VISIBLE else View.GONE
        tvSave.visibility = if (showSaveBtn) View.VISIBLE else View.GONE

    }

}
