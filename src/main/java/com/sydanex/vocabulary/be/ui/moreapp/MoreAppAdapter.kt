/*
 * Binds a fixed list of MoreAppItem entries into rows showing an icon and a name, and passes the
 * tapped item to MoreAppItemListener. What a tap does, for an app or the developer page, is up to
 * the listener.
 */
package com.sydanex.vocabulary.be.ui.moreapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydanex.vocabulary.be.R

/**
 * The drawer's list of apps: icon and name; a tap goes to the listener.
 */
class MoreAppAdapter(private val items: List<MoreAppItem>, private val listener: MoreAppItemListener) :
        RecyclerView.Adapter<MoreAppAdapter.ViewHolder>() {

    interface MoreAppItemListener {
        fun onMoreAppClick(item: MoreAppItem)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_menu, parent, false))

    /**
     * The ViewHolder caches no views, so both lookups run on every bind. The click listener is
     * replaced each time, so a recycled row reports the item now bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(item.iconRes)
        holder.itemView.findViewById<TextView>(R.id.tvAppName).text = item.name
        holder.itemView.setOnClickListener { listener.onMoreAppClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
