package com.torrevan.jscam1688.view

import android.text.TextPaint
import android.text.style.UnderlineSpan

/** Takes the underline off a link's text. */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
