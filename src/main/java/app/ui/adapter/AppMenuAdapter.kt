/*
 * Binds app entries to RecyclerView rows. Each row is inflated from one menu item layout and shows
 * an icon decoded from Base64 text and an app name. A click listener built from the holder and its
 * item is attached to each row.
 */
package app.ui.adapter

import android.graphics.Bitmap
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.info.AppInfo
import app.info.AppInfoAdapter
import app.info.AppItemClickListener
import app.ui.holder.AppViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

abstract class AppMenuAdapter<Item, ViewHolder : AppViewHolder<Item>>(protected var items : List<Item>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_menu, parent, false)
        // Because of this cast, only an AppInfoAdapter subclass can create holders; any other
        // subclass throws ClassCastException.
        return AppInfoAdapter.ViewHolder(view, (this as AppInfoAdapter).callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The item is cast to AppInfo, so the list must hold AppInfo values whatever Item is
        // declared as.
        val item = items[position] as AppInfo
        val viewHolder = holder as AppInfoAdapter.ViewHolder
        val imgIcon = viewHolder.findView<ImageView>(R.id.imgIcon)
        val base64Image = item.base64Image
        // Any exception from invalid Base64 or from starting the image load is swallowed, and the
        // icon is left unchanged. The row still gets its name and click listener.
        try
        {
            // Load the decoded icon bytes as a bitmap
            val requestManager: RequestManager = Glide.with(imgIcon.context)
            requestManager.asBitmap()
                    .load(Base64.decode(base64Image, Base64.DEFAULT))
                    .into(imgIcon)
        }
        catch (ign: Exception)
        {
        }
        val tvAppName = viewHolder.findView<TextView>(R.id.tvAppName)
        tvAppName.text = item.appName

        viewHolder.containerView.setOnClickListener(AppItemClickListener(viewHolder, item))
    }
}
