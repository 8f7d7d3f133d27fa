package app.info

import android.view.View

/**
 * Here callback is the AppInfo item passed to the holder's onItemClick.
 */
class AppItemClickListener(val viewHolder: AppInfoAdapter.ViewHolder, val callback: AppInfo)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        viewHolder.callback.onItemClick(callback)
    }
}
