/*
 * Adapter over a list of AppInfo. Each ViewHolder keeps the AppInfoCallback, so
 * AppItemClickListener can report a clicked item through it.
 */
package app.info

import android.view.View
import app.ui.holder.AppViewHolder
import app.ui.adapter.AppMenuAdapter

class AppInfoAdapter(list: List<AppInfo>, val callback: AppInfoCallback):
        AppMenuAdapter<AppInfo,  AppInfoAdapter.ViewHolder>(list) {

    interface AppInfoCallback {
        fun onItemClick(appInfo: AppInfo)
    }

    class ViewHolder(override val containerView: View, val callback: AppInfoCallback)
        : AppViewHolder<AppInfo>(containerView)
}
