/*
 * Reads back the coloured ranges of the text KeyWordUtil.matcherSearchTitle builds, checking
 * repeated hits, a keyword that holds a regex dot, and an empty keyword.
 */
package com.galvovia.jscam.app.utils

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AI search screens colour each hit of the typed keyword in the event titles. */
@RunWith(RobolectricTestRunner::class)
class KeyWordUtilTest {
    /**
     * Returns the text under each ForegroundColorSpan, so the assertions compare words rather than
     * offsets.
     */
    private fun hits(text: String, keyword: String): List<String> {
        val s = KeyWordUtil.matcherSearchTitle(Color.RED, text, keyword)
        return s.getSpans(0, s.length, ForegroundColorSpan::class.java).map { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) }
    }

    @Test
    fun everyHitIsColouredAndRegexCharactersMatchLiterally() {
        assertEquals(listOf("cat", "cat"), hits("cat on the cat tree", "cat"))
        // "axb" is not coloured, so the dot matches only a dot.
        assertEquals(listOf("a.b"), hits("axb a.b", "a.b"))
        assertEquals(emptyList<String>(), hits("person at door", ""))
    }
}
