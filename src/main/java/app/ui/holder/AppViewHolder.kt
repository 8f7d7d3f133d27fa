package app.ui.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * Base view holder for [RecyclerView].
 *
 * @param Item  the type of data bound to the holder
 *
 */
abstract class AppViewHolder<Item>(val view: View) : RecyclerView.ViewHolder(view), LayoutContainer {

    fun <T : View> findView(id: Int): T = view.findViewById(id)
}
