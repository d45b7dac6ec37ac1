/*
 * Colors every literal occurrence of a keyword inside a text by placing ForegroundColorSpans on a
 * SpannableString. The keyword is regex-escaped so that characters such as "." or "(" match
 * themselves. The escaped text is used only for the containment check, and the spans go on the
 * original text.
 */
package com.galvovia.jscam.app.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

object KeyWordUtil {
    /**
     * 改变文字指定地方颜色
     */
    fun matcherSearchTitle(color: Int, text: String, keyword: String): SpannableString {
        val spannableString = SpannableString(text)
        val word = escapeExprSpecialWord(keyword)
        val temp = escapeExprSpecialWord(text)
        // With an empty keyword or no match, the string comes back without spans.
        if (temp.contains(word) && !TextUtils.isEmpty(word)) {
            try {
                //符合value的正则表达式，这有点复杂
                val pattern = Pattern.compile(word)
                val m = pattern.matcher(spannableString)
                // Each non-overlapping match gets its own span.
                while (m.find()) {
                    val start = m.start()
                    val end = m.end()
                    spannableString.setSpan(
                        ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (e: Exception) {
            }
        }
        return spannableString
    }

    private fun escapeExprSpecialWord(keyword: String): String {
        var temp = keyword
        if (!TextUtils.isEmpty(temp)) {
            // The backslash comes first so that backslashes inserted for later characters are not
            // escaped again; for example, "(" becomes "\(".
            val fbsArr = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
            for (key in fbsArr) {
                if (temp.contains(key)) {
                    temp = temp.replace(key, "\\$key")
                }
            }
        }
        return temp
    }
}
