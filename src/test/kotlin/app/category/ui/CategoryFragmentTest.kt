/*
 * Hosts CategoryFragment and checks its list of beginner categories, the test screen that a row
 * starts, and the row's refresh when that screen returns. The category's rank is changed in the
 * Realm store while the test screen is open, so the refreshed row proves that the fragment reads
 * its data again on the result instead of reusing what it first loaded.
 */
package app.category.ui

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.host
import app.idle
import app.vocabulary.filter.ItemIdFilter
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.ui.test.TestActivity
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {

    @Test
    fun listsBeginnerCategoriesStartsTheirTestAndRefreshes() {
        val activity = host(CategoryFragment())
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(3, rows.childCount)
        // Row 1 is category id 2, as the catId extra checked below confirms.
        val row = rows.getChildAt(1)
        assertEquals("Food and drink", row.findViewById<TextView>(R.id.txtName).text)
        assertEquals("0/10", row.findViewById<TextView>(R.id.txtProgress).text)
        // The bar's max is 4 while the text reads out of 10, so the two use different scales.
        assertEquals(4, row.findViewById<ProgressBar>(R.id.questionProgress).max)

        row.findViewById<View>(R.id.btnItem).performClick()
        // Started for a result, so the later receiveResult reaches the fragment's result handling.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TestActivity::class.java.name, started.intent.component!!.className)
        assertEquals(2, started.intent.getIntExtra("catId", 0))

        // Raises the stored rank to 3 while the test screen is open, so only a fresh read can show
        // 3/10.
        Category().queryFirst(ItemIdFilter(2))!!.apply { rank = 3 }.save()
        // Even a cancelled result triggers the refresh.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
        val refreshed = rows.getChildAt(1)
        assertEquals("3/10", refreshed.findViewById<TextView>(R.id.txtProgress).text)
        assertEquals(3, refreshed.findViewById<ProgressBar>(R.id.questionProgress).progress)
    }
}
