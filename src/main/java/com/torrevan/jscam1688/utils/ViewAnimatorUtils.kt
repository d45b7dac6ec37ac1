/*
 * Slides views in or out along the X or Y axis over 300 ms, using the full device screen width or
 * height as the travel distance. The show methods place the view one screen away on the chosen
 * side, make it visible and animate it back to rest. The hide methods animate the view one screen
 * away, then make it invisible and reset the translation so a later show starts from zero.
 */
package com.torrevan.jscam1688.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View

object ViewAnimatorUtils {
    fun showViewAnimation(view: View, isMoveToRight: Boolean) {
        // System display metrics give the whole screen size, not the parent's; for example, on a
        // 1080 px wide screen, isMoveToRight starts at -1080, so the view enters from the left.
        val width = Resources.getSystem().displayMetrics.widthPixels
        if (isMoveToRight)
            view.translationX = -width.toFloat()
        else
            view.translationX = width.toFloat()
        view.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(view, "translationX", 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.translationX = 0f
            }

        })
        animator.setDuration(300)
        animator.start()
    }

    fun hideViewAnimation(view: View, isMoveLeft: Boolean) {
        val width = Resources.getSystem().displayMetrics.widthPixels
        // isMoveLeft true ends at -width, off the left edge; false ends off the right edge.
        val animator = ObjectAnimator.ofFloat(
            view, "translationX", if (isMoveLeft) -width.toFloat() else width.toFloat()
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
                view.translationX = 0f
            }
        })
        animator.setDuration(300)
        animator.start()
    }

    fun showViewAnimationY(view: View, isMoveTop: Boolean) {
        val height = Resources.getSystem().displayMetrics.heightPixels
        if (isMoveTop)
            view.translationY = -height.toFloat()
        else
            view.translationY = height.toFloat()
        view.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.translationY = 0f
            }

        })
        animator.setDuration(300)
        animator.start()
    }

    fun hideViewAnimationY(view: View, isMoveBottom: Boolean) {
        val height = Resources.getSystem().displayMetrics.heightPixels
        // isMoveBottom true animates to -height, which moves the view upward off the top edge;
        // false moves it down.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            if (isMoveBottom) -height.toFloat() else height.toFloat()
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE rather than GONE, so the view keeps its layout space after hiding.
                view.visibility = View.INVISIBLE
                view.translationY = 0f
            }
        })
        animator.setDuration(300)
        animator.start()
    }
}
