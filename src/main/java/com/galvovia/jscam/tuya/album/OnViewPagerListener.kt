/*
 * Callbacks for a paged list: one when a page settles as selected, one when it is released.
 */
package com.galvovia.jscam.tuya.album

import android.view.View

interface OnViewPagerListener {
    // 选中的时候，传出底和position
    fun onPageSelected(itemView: View, position: Int, isBottom: Boolean)
    // 释放的时候，传出是否上划和当前position
    fun onPageRelease(itemView: View, isNext: Boolean, position :Int)
}
