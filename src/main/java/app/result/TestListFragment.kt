/*
 * Shows the same question list as the result screen, but the adapter is built with useFacebookAds
 * set to false. That flag selects the other pair of ad unit ids and leaves the header's result
 * block at its layout visibility. The list must be assigned before the view is created.
 */
package app.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import app.vocabulary.filter.StringPair
import com.sydanex.vocabulary.be.R

class TestListFragment : Fragment() {

    /**
     * Must be set before onViewCreated, or reading it throws.
     */
    lateinit var resultTestList: List<StringPair>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_test_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ResultAdapter(activity!!, resultTestList, false)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.test_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }
}
