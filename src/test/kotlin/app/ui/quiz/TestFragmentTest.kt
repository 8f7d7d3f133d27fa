/*
 * Runs a three-question quiz for category 1 in TestActivity and checks the card colours, the timed
 * move to the next question, the result screen and the stored best rank. pass advances the main
 * looper by a given time, which drives the delay between an answer and the next question. rank
 * reads the category's rank from Realm. Later runs check that a worse run leaves the rank alone
 * and that a screen sent to the background still advances.
 */
package app.ui.quiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.result.ResultFragment
import app.vocabulary.filter.ItemIdFilter
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.ui.test.TestActivity
import com.vicpin.krealmextensions.queryFirst
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TestFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cards = listOf(R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD)

    private fun start() = Robolectric.buildActivity(TestActivity::class.java,
        Intent(app, TestActivity::class.java).putExtra("catId", 1)).setup()

    /**
     * Finds a card by the text of its first child, so the test does not depend on which card holds
     * which answer.
     */
    private fun card(a: Activity, text: String) =
        cards.map { a.findViewById<CardView>(it) }.first { (it.getChildAt(0) as TextView).text == text }

    private fun color(a: Activity, text: String) = card(a, text).cardBackgroundColor.defaultColor
    private fun color(id: Int) = ContextCompat.getColor(app, id)
    private fun number(a: Activity) = a.findViewById<TextView>(R.id.txtQuesNumber).text.toString()
    private fun rank() = Category().queryFirst(ItemIdFilter(1))!!.rank
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun quizColoursAnswersShowsResultsAndKeepsBestRank() {
        val a = start().get()
        assertEquals("Everyday words", a.supportActionBar!!.title)
        assertEquals("1/3", number(a))
        assertEquals(setOf("big", "small", "large", "tall"),
            cards.map { (a.findViewById<CardView>(it).getChildAt(0) as TextView).text.toString() }.toSet())

        card(a, "small").performClick()
        assertEquals(color(R.color.green), color(a, "small"))
        pass(500)
        // Tapping another card after answering leaves it white, so only the first answer to a
        // question counts.
        card(a, "big").performClick()
        assertEquals(color(R.color.white), color(a, "big"))
        // 500 plus 1500 ms: two seconds after the answer, the next question is showing.
        pass(1500)
        assertEquals("2/3", number(a))

        card(a, "sad").performClick()
        assertEquals(color(R.color.red), color(a, "sad"))
        pass(2000)
        assertEquals("3/3", number(a))
        // The third question has only three choices, so card D is hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnD).visibility)
        card(a, "start").performClick()
        pass(2000)
        val result = a.supportFragmentManager.findFragmentById(R.id.container) as ResultFragment
        // One wrong answer (sad) and two right, with the wrong one listed first.
        assertEquals(listOf(false, true, true), result.resultTestList.map { it.matches() })
        // The stored rank equals this run's two right answers.
        assertEquals(2L, rank())

        val worse = start()
        // A new run answers its first question wrongly and is then paused, and the saved rank must
        // stay at 2.
        card(worse.get(), "big").performClick()
        worse.pause()
        assertEquals(2L, rank())

        val away = start()
        card(away.get(), "small").performClick()
        // Going to the background after answering must not lose the pending move: the question
        // still advances once the delay passes.
        away.pause().stop().start().resume()
        pass(2000)
        assertEquals("2/3", number(away.get()))
    }
}
