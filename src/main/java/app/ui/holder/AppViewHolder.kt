package app.ui.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder for [RecyclerView].
 *
 * @param Item  the type of data bound to the holder
 *
 */
abstract class AppViewHolder<Item>(val view: View) : RecyclerView.ViewHolder(view)
