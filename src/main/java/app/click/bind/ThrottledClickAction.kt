/*
 * Carries the callback that ThrottledClickListener.onClick runs when a click passes throttling.
 */
package app.click.bind

import android.view.View
import app.click.throttle.ThrottledClickListener

class ThrottledClickAction(val callback: (View) -> Unit, delayMillis: Long) :
        ThrottledClickListener(delayMillis)
