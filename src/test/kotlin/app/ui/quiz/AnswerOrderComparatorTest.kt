/*
 * Checks that AnswerOrderComparator puts a pair whose two strings differ ahead of one whose
 * strings match, and that two matching pairs tie.
 */
package app.ui.quiz

import app.vocabulary.filter.StringPair
import org.junit.Assert.assertEquals
import org.junit.Test

class AnswerOrderComparatorTest {

    private fun pair(first: String, second: String) = StringPair().also { it.first = first; it.second = second }

    @Test
    fun wrongAnswersComeFirst() {
        val right = pair("a", "a")
        val wrong = pair("a", "b")
        assertEquals(listOf(wrong, right), listOf(right, wrong).sortedWith(AnswerOrderComparator))
        // Two right answers compare equal, so a stable sort keeps their order.
        assertEquals(0, AnswerOrderComparator.compare(right, pair("c", "c")))
    }
}
