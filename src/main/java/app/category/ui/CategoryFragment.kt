/*
 * Lists the beginner-level categories, opens TestActivity for the chosen one and reloads the list
 * when that screen returns. onViewCreated builds the list and a Facebook interstitial whose
 * PopupAdListener can fall back to an AdMob interstitial. onActivityResult refills the list that
 * the adapter shares and counts returns for request 1000 in adShowCount, which showInterstitial
 * resets.
 */
package app.category.ui

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.AdError
import com.facebook.ads.b0.z.b.j
import com.google.android.gms.ads.InterstitialAd
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.ui.test.TestActivity
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryFragment : Fragment(), CategoryListener {

    // The same list instance the adapter holds; onActivityResult clears and refills it as an
    // ArrayList.
    private var categories: List<Category>? = null


    private var adapter: CategoryAdapter? = null
    // Stays null until PopupAdListener handles a Facebook interstitial error.
    var interstitialAd: InterstitialAd? = null
    var fbInterstitialAd: com.facebook.ads.InterstitialAd? = null
    // Counts returns from TestActivity since showInterstitial last reset it.
    private var adShowCount = 0
    private var level: String = "beginner"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    // Calls a(true) on the interstitial's c and then sets c to null, so a later showInterstitial
    // would take its error branch.
    override fun onDestroy() {
        fbInterstitialAd?.c?.a(true)
        fbInterstitialAd?.c = null
        super.onDestroy()
    }

    // Request code 1000 is the only one onActivityResult counts.
    override fun onCategorySelected(categoryId: Int) {
        startActivityForResult(
            Intent(
                activity,
                TestActivity::class.java
            ).apply { putExtra("catId", categoryId) },
            1000
        )

    }

    // When it.d is true the Facebook branch resets adShowCount and returns whatever happens. The
    // AdMob interstitial is tried only when there is no Facebook ad or that check fails.
    fun showInterstitial() {
        fbInterstitialAd?.let {
            if (it.d) {
                // Shows the loaded Facebook interstitial through its controller
                val controller = it.c
                if (controller != null) {
                    controller.b()
                    it.e = true
                    it.d = false
                } else {
                    // Reports the missing controller with code 1006 and passes
                    // AdError.INTERNAL_ERROR to onError instead of showing anything.
                    val errorCode = com.facebook.ads.b0.a0.a.INTERSTITIAL_CONTROLLER_IS_NULL
                    j.a(it.a_4, "api", 1006, com.facebook.ads.internal.protocol.b(errorCode, errorCode.c))
                    it.f?.onError(it, AdError.INTERNAL_ERROR)
                }
                adShowCount = 0
                return

            }

        }
        if (interstitialAd?.isLoaded == true) {
            interstitialAd!!.show()
            adShowCount = 0
        }
    }

    // The reload runs for every request code, so the adapter redraws with fresh categories.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (categories as ArrayList).clear()
        (categories as ArrayList).addAll(Category.findBySubject(level))
        adapter?.notifyDataSetChanged()
        // Only request 1000 increments the count. The first return gives 1, the second gives 2 and
        // passes, and it stays at 2 or more until showInterstitial sets it to 0.
        if (requestCode == 1000 && ++adShowCount >= 2) {
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("hide_ad", false)
            // Interstitials are turned off; the hide_ad preference has no effect
            if (false)
                try {
                    showInterstitial()
                } catch (e: Exception) {
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The interstitial of an earlier view is released before a new one replaces it.
        fbInterstitialAd?.c?.a(true)
        // With no attached activity, fbInterstitialAd keeps its earlier value.
        if (activity != null) {
            fbInterstitialAd = com.facebook.ads.InterstitialAd(activity, getString(R.string.adsFb_Popup)).apply {
                setAdListener(PopupAdListener(this@CategoryFragment))
                loadAd()
            }
        }
        categories = Category.findBySubject(level)
        // activity!! throws if the fragment is detached, and the list is handed over without a
        // copy.
        adapter = CategoryAdapter(activity!!, categories!!)
        adapter?.listener = this@CategoryFragment
        recycler_view.layoutManager =
            LinearLayoutManager(activity)
        recycler_view.adapter = adapter
    }
}
