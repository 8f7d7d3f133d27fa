/*
 * Drops clicks on a view that arrive within delayMillis of that view's previous click, and times
 * each view separately. onClick casts itself to ThrottledClickAction to reach the callback, so it
 * only works for that subclass.
 */
package app.click.throttle

import android.os.SystemClock
import android.view.View
import app.click.bind.ThrottledClickAction
import java.util.WeakHashMap

abstract class ThrottledClickListener(val delayMillis: Long) : View.OnClickListener {

    /**
     * The map has weak keys, so a view's entry can go away once the view is collected.
     */
    val lastClickTimes: MutableMap<View, Long> = WeakHashMap()

    override fun onClick(clickedView: View) {
        val previousClickTime = lastClickTimes[clickedView]
        val currentClickTime = SystemClock.uptimeMillis()
        // The time is stored even when the click is dropped, so rapid tapping keeps the block
        // going. With delayMillis 500, clicks at 1000, 1300 and 1900 run, are dropped, and run:
        // 1900 is 600 after 1300.
        lastClickTimes[clickedView] = currentClickTime

        //the first click on a view always goes through
        if (previousClickTime == null || Math.abs(currentClickTime - previousClickTime) > delayMillis) {
            (this as ThrottledClickAction).callback.invoke(clickedView)
        }
    }
}
