/*
 * Handles a click on an app info item by passing the activity and its package name to
 * MainActivity.openMarket.
 */
package app.category.ui

import app.info.AppInfo
import app.info.AppInfoAdapter
import com.sydanex.vocabulary.be.ui.MainActivity

/**
 * AppInfoCallback
 */
internal class MainMenuListener(private val activity: MainActivity) :
    AppInfoAdapter.AppInfoCallback {
    override fun onItemClick(appInfo: AppInfo) {
        MainActivity.openMarket(activity, appInfo.packageName)
    }
}
