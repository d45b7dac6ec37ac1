/*
 * Turns the first occurrence of colorText inside a TextView's current text into a tappable,
 * recoloured span that runs click. Because the extension is declared inside an object, callers
 * need that object in scope to use it.
 */
package com.torrevan.jscam1688.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

object TextViewColorLine {
    fun TextView.colorText(colorText: String, color: String, click: () -> Unit) {
        val spanableInfo = SpannableStringBuilder()
        val startIndex = this.text.indexOf(colorText)
        spanableInfo.append(this.text)
        spanableInfo.setSpan(
            object :ClickableSpan(){
                override fun onClick(widget: View) {
                    click()
                }
            },
            startIndex,
            startIndex + colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanableInfo.setSpan(NoUnderlineSpan(), startIndex, startIndex + colorText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val colorSpan = ForegroundColorSpan(Color.parseColor(color))
        spanableInfo.setSpan(colorSpan, startIndex, startIndex + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
        text = spanableInfo
    }
}
