/*
 * Adapts a ClickListener to the (View) -> Unit function type by forwarding each call.
 */
package app.click.bind

import android.view.View

class ViewClickHandler(val handler: ClickListener) : (View) -> Unit {
    override fun invoke(view: View) {
        handler.onViewClicked(view)
    }
}
