/*
 * A compound view that inflates its own layout into itself and shows a background, a message and a
 * spinning progress icon. The rotate animation is loaded once and reused. Its listener keeps
 * isAnimationRunning up to date, so showProgress only starts the spin when it is not already
 * running. hideProgress and detaching from the window both clear the animation from the icon.
 */
package com.galvovia.jscam.ali.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.iot.demo.R

class OTAUpgradeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rlContainer: RelativeLayout
    private val ivProgress: ImageView
    private val tvMsg: TextView
    private val rotateAnimation: Animation
    /**
     * Only the animation listener changes this flag: it becomes true in onAnimationStart and false
     * in onAnimationEnd, not at the startAnimation call.
     */
    private var isAnimationRunning = false

    init {
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimationRunning = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                isAnimationRunning = false
            }
        })

        // Passing this view and true attaches the inflated root as a child, so the findViewById
        // calls below search that tree.
        LayoutInflater.from(context).inflate(R.layout.button_ota_upgrade, this, true)
        rlContainer = findViewById(R.id.rl_ota_container)
        ivProgress = findViewById(R.id.iv_ota_progress)
        tvMsg = findViewById(R.id.tv_ota_msg)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清除动画
        ivProgress.clearAnimation()
    }

    fun setBackground(resId: Int) {
        rlContainer.setBackgroundResource(resId)
    }

    fun setMsg(msg: String) {
        tvMsg.text  = msg
    }

    fun showProgress() {
        ivProgress.visibility  = VISIBLE
        if (!isAnimationRunning) {
            ivProgress.startAnimation(rotateAnimation)
        }
    }

    fun hideProgress() {
        ivProgress.visibility = GONE
        ivProgress.clearAnimation()
    }
}
