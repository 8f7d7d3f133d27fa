/*
 * Binds each Category to a row with its title, a rank label and a progress bar, and passes row
 * clicks to a CategoryListener as the category id. The list is kept by reference, so a caller that
 * refills it in place and calls notifyDataSetChanged shows the new data.
 */
package app.category.ui

import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdFactory
import app.vocabulary.filter.TestCategoryFilter
import com.facebook.ads.NativeBannerAd
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.data.Test
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.item_category.view.*

class CategoryAdapter(private val context: Context, private var categories: List<Category>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: CategoryListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_category, viewGroup, false)
        return CategoryViewHolder(itemView)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CategoryViewHolder
        val category = categories[position]
        holder.itemView.txtName.text = category.title
        holder.itemView.txtProgress.text = context.getString(R.string.txt_progress, category.rank, 10)
        // Queries all Test records through TestCategoryFilter on every bind; with no matching
        // tests the maximum is 0.
        holder.itemView.questionProgress.max =
            Test().query(TestCategoryFilter(category)).size

        // rank must be non-null or binding throws; the label shows the same rank against a fixed
        // 10, while the bar's maximum is the test count.
        holder.itemView.questionProgress.progress = category.rank!!.toInt()
        try {
            // Positions 0, 8, 16 and so on qualify, and only while adsContainer has no children.
            if (position % 8 == 0) {
                holder.itemView.findViewById<CardView>(R.id.adsContainer).let {
                    if(it.childCount==0) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("hide_ad", false)
                        // Native ads are turned off; the hide_ad preference has no effect
                        if (false) {
                            val fbPlacementId = context.getString(R.string.adsFb_ListTestFragment)
                            val bannerUnitId = context.getString(R.string.adsGg_Banner_Small)
                            val nativeAd = NativeBannerAd(context, fbPlacementId)
                            nativeAd.loadAd()
                            nativeAd.setAdListener(NativeAdFactory(context, it, bannerUnitId, nativeAd))
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int = categories.size

    // Every row gets its own view type, so a holder is only reused for the same position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // adapterPosition is read at click time, not at bind time.
            itemView.btnItem.setOnClickListener {
                listener?.onCategorySelected(categories[adapterPosition].id.toInt())
            }
        }
    }
}
