/*
 * Hosts the result list for a just-taken test, with a button that closes the host activity. The
 * caller must assign the result list before the view is created. The adapter is built with
 * useFacebookAds set to true, which picks the top and bottom ad units for this screen and shows
 * the header's result block.
 */
package app.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import app.vocabulary.filter.StringPair
import com.sydanex.vocabulary.be.R

class ResultFragment : Fragment() {

    /**
     * Must be assigned before onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultTestList: List<StringPair>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // `activity!!` throws if the fragment is no longer attached.
        val adapter = ResultAdapter(activity!!, resultTestList, true)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        val btnHome = view.findViewById<Button>(ViewIds.btnHome)
        btnHome.setOnClickListener {
            activity!!.finish()
        }
    }
}
