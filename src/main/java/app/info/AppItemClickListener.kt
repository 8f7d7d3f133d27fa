package app.info

import android.view.View

/**
 * Passes the bound AppInfo item to the holder's onItemClick.
 */
class AppItemClickListener(val viewHolder: AppInfoAdapter.ViewHolder, val appInfo: AppInfo)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        viewHolder.callback.onItemClick(appInfo)
    }
}
