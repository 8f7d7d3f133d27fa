/*
 * On click, opens the address held in the dev_page string with ACTION_VIEW, but only when the
 * device reports an active network; otherwise the click does nothing. The flags start it in a new
 * task and keep it out of history.
 */
package app.category.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.ui.MainActivity

class DevPageClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.dev_page)))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }
}
