/*
 * Checks that ThrottledClickAction drops a repeated click on the same view within its 300 ms
 * window, still lets a different view sharing the listener through, and lets the first view
 * through again once the clock passes the window.
 */
package app.click

import android.view.View
import app.click.bind.ClickListener
import app.click.bind.ThrottledClickAction
import app.click.bind.ViewClickHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThrottledClickTest {

    @Test
    fun secondClickWithinDelayIsDroppedPerView() {
        val clicked = mutableListOf<View>()
        val listener = ThrottledClickAction(ViewClickHandler(object : ClickListener {
            override fun onViewClicked(v: View) { clicked.add(v) }
        }), 300L)
        val context = RuntimeEnvironment.getApplication()
        val first = View(context).apply { setOnClickListener(listener) }
        val other = View(context).apply { setOnClickListener(listener) }

        first.performClick()
        // Same view inside the window, so this click is dropped.
        first.performClick()
        // The window is kept per view, so a second view sharing the listener still gets through.
        other.performClick()
        assertEquals(listOf(first, other), clicked)

        // 301 ms is just past the 300 ms delay given to the action.
        ShadowSystemClock.advanceBy(Duration.ofMillis(301))
        first.performClick()
        assertEquals(listOf(first, other, first), clicked)
    }
}
