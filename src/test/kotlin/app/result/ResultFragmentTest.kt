/*
 * Checks the result list: a verdict row with the score, then wrong answers before right ones, each
 * group under its own header, plus the home button and the header-free variant in
 * TestListFragment. pairs builds answers in which the first `wrong` items hold the answer x and
 * the rest repeat their correct answer, so a pair's first and second differ exactly for the wrong
 * ones.
 */
package app.result

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.host
import app.vocabulary.filter.StringPair
import com.sydanex.vocabulary.be.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultFragmentTest {

    /**
     * Example: pairs(1, 3) gives q0 answered x against a0, then q1 to q3 answered correctly.
     */
    private fun pairs(wrong: Int, right: Int) = List(wrong + right) { i ->
        StringPair().apply { label = "q$i"; first = "a$i"; second = if (i < wrong) "x" else "a$i" }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun rows(f: ResultFragment) = host(f).findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Reads the verdict text from the first row of a fresh fragment built from pairs(wrong,
     * right).
     */
    private fun verdict(wrong: Int, right: Int) =
        text(rows(ResultFragment().apply { resultTestList = pairs(wrong, right) }).getChildAt(0), R.id.txtResult)

    @Test
    fun resultShowsVerdictAndWrongAnswersFirst() {
        val fragment = ResultFragment().apply { resultTestList = pairs(1, 3) }
        val rows = rows(fragment)
        assertEquals("Passed", text(rows.getChildAt(0), R.id.txtResult))
        // Three right out of four is a pass; below, two out of two is Perfect and one out of three
        // Failed.
        assertEquals("3/4", text(rows.getChildAt(0), R.id.txtProgress))
        assertEquals("Wrong answers", text(rows.getChildAt(1), R.id.txtHeader))
        assertEquals("Your answer: x", text(rows.getChildAt(1), R.id.txtUserAns))
        assertEquals("Correct answer: a0", text(rows.getChildAt(1), R.id.txtCorrectAns))
        assertEquals("Right answers", text(rows.getChildAt(2), R.id.txtHeader))
        rows.rootView.findViewById<Button>(R.id.btnHome).performClick()
        // The home button finishes the host activity.
        assertTrue(fragment.requireActivity().isFinishing)

        // An empty answer stands for a skipped question.
        val skipped = StringPair().apply { label = "q"; first = "a"; second = "" }
        val shown = rows(ResultFragment().apply { resultTestList = listOf(skipped) + pairs(1, 1) })
        // Row 1 is hidden while the adapter still counts 4 items, the verdict row plus all three
        // answers, so the skipped pair is hidden rather than removed.
        assertEquals(View.GONE, shown.getChildAt(1).visibility)
        assertEquals(4, shown.adapter!!.itemCount)
        assertEquals("Perfect!", verdict(0, 2))
        assertEquals("Failed", verdict(2, 1))
    }

    @Test
    fun testListShowsTheSameRowsWithoutHeader() {
        // The same answers without a verdict: the three children are the hidden header row, one
        // wrong answer and one right answer.
        val list = host(TestListFragment().apply { resultTestList = pairs(1, 1) })
            .findViewById<RecyclerView>(R.id.test_list_recycler_view)
        assertEquals(3, list.childCount)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.headerResult).visibility)
        assertEquals("Wrong answers", text(list.getChildAt(1), R.id.txtHeader))
        assertEquals("Right answers", text(list.getChildAt(2), R.id.txtHeader))
    }
}
