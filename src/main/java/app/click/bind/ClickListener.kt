/*
 * Callback contract for receiving the view that was clicked.
 */
package app.click.bind

import android.view.View

interface ClickListener {
    fun onViewClicked(v: View)
}
