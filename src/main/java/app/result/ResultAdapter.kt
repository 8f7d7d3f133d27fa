/*
 * Shows a finished test as a list: a header with the score, a pass/fail verdict and a progress
 * bar, then one row per question with the question, the user's answer and the correct answer.
 * Position 0 is the header and position i maps to entry i - 1, so the adapter has one more item
 * than the list. Each pair holds the correct answer in first and the user's answer in second. The
 * correct-answer count is computed once at construction and feeds both the header and the
 * placement of the "right answers" label. Ads are requested into a card at the top of the header
 * and at the bottom of the last row unless the "hide_ad" preference is set.
 */
package app.result

import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.GoogleBannerAdListener
import app.ads.NativeAdFactory
import app.ui.ViewIds
import app.vocabulary.filter.StringPair
import com.facebook.ads.AdView
import com.facebook.ads.NativeBannerAd
import com.sydanex.vocabulary.be.R

class ResultAdapter(private val context: Context, private val resultTestList : List<StringPair>, private val useFacebookAds : Boolean) : RecyclerView.Adapter<ResultAdapter.ItemViewHolder>() {

    /**
     * A pair is correct when both strings are equal, so an unanswered entry counts as wrong unless
     * its correct answer is also empty; the list must not change after this is computed.
     */
    private val correctCount: Int = resultTestList.count { it.first == it.second }

    /**
     * Only rows are filled here; the header gets its content when it is created, because its view
     * type is unique to position 0.
     */
    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, i: Int) {
        val view = itemViewHolder.itemView
        if (i > 0) {
            val pair = resultTestList[i - 1]
            // An entry with no user answer collapses its row but keeps its slot in the count, and
            // `!!` throws if second is null.
            if (pair.second!!.isEmpty()) {
                view.visibility = View.GONE
            } else {
                // Turns each literal backslash-n followed by a space in the question into a real
                // line break.
                view.findViewById<TextView>(ViewIds.txtQuestion).text = pair.label!!.replace("\\n ", System.getProperty("line.separator"), false)
                view.findViewById<TextView>(ViewIds.txtUserAns).text = context.getString(R.string.your_choose, pair.second)
                view.findViewById<TextView>(ViewIds.txtCorrectAns).text = context.getString(R.string.correct_ans, pair.first)
                // The bottom ad goes only on the last row (i equals the list size), and only when
                // there are at least 8 entries; with 10 entries, only row 10 qualifies.
                if (i == resultTestList.size && i >= 8) {

                    val facebookBannerAdsViewContainer = view.findViewById<CardView>(R.id.resultAdsContainerBottom)
                    // Both branches differ only in which ad unit string is passed to the AdView.
                    if (useFacebookAds) {
                        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_ad", false)) {
                            val adsGg_idBannerBig = context.getString(R.string.adsGg_Banner_Large)
                            val adView = AdView(context, context.getString(R.string.adsFb_ResultTestFragmentBottom))
                            // The listener is given the bottom container, the large banner id and
                            // the ad view itself.
                            val adListener = GoogleBannerAdListener(
                                context,
                                facebookBannerAdsViewContainer,
                                adsGg_idBannerBig,
                                adView
                            )
                            adView.setAdListener(adListener)
                            adView.loadAd()
                        }
                    } else {
                        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_ad", false)) {
                            val adsGg_idBannerBig = context.getString(R.string.adsGg_Banner_Large)
                            val adView = AdView(context, context.getString(R.string.adsFb_UnResultTestFragmentBottom))
                            val adListener = GoogleBannerAdListener(
                                context,
                                facebookBannerAdsViewContainer,
                                adsGg_idBannerBig,
                                adView
                            )
                            adView.setAdListener(adListener)
                            adView.loadAd()
                        }
                    }
                }
                // A wrong answer is shown in red, and the "wrong answers" label appears only when
                // row 1 is wrong.
                if (pair.first != pair.second) {
                    view.findViewById<TextView>(ViewIds.txtUserAns).setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (i == 1) {
                        view.findViewById<TextView>(ViewIds.txtHeader).text = context.getString(R.string.wrong_ans)
                        view.findViewById<TextView>(ViewIds.txtHeader).visibility = View.VISIBLE
                    }
                } else {
                    // The correct-answer line is hidden because it would repeat the user's answer;
                    // for 10 entries with 7 correct, the "right answers" label lands on row 4.
                    view.findViewById<TextView>(ViewIds.txtCorrectAns).visibility = View.GONE
                    // first correct answer follows all the wrong ones
                    if (i == resultTestList.size - correctCount + 1) {
                        view.findViewById<TextView>(ViewIds.txtHeader).text = context.getString(R.string.right_ans)
                        view.findViewById<TextView>(ViewIds.txtHeader).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Returning the position makes every position its own view type, so a holder is only reused
     * for the same position and the header test below can check for 0.
     */
    override fun getItemViewType(i: Int): Int {
        return i
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        return when (i) {
            0 -> {
                val layoutView = LayoutInflater.from(context).inflate(R.layout.item_result_header, viewGroup, false)
                val topAdsContainer = layoutView.findViewById<CardView>(R.id.resultAdsContainerTop)
                if (useFacebookAds) {
                    // An ad is requested only while the top card has no children.
                    if (topAdsContainer.childCount == 0) {
                        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_ad", false)) {
                            val testTakenId = context.getString(R.string.adsFb_ResultTestFragmentTop)
                            val adsGg_Small_Banner = context.getString(R.string.adsGg_Banner_Small)
                            val adView = NativeBannerAd(context, testTakenId)
                            adView.loadAd()
                            adView.setAdListener(NativeAdFactory(context, topAdsContainer, adsGg_Small_Banner, adView))
                        }
                    }
                    // The result block inside the header is made visible only when useFacebookAds
                    // is true; otherwise it keeps its layout visibility.
                    val headerResult = layoutView.findViewById<LinearLayout>(R.id.headerResult)
                    headerResult.visibility = View.VISIBLE
                } else {
                        if (topAdsContainer.childCount == 0) {
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_ad", false)) {
                                val testTakenId = context.getString(R.string.adsFb_UnResultTestFragmentTop)
                                val adsGg_Small_Banner = context.getString(R.string.adsGg_Banner_Small)
                                val adView = NativeBannerAd(context, testTakenId)
                                adView.loadAd()
                                adView.setAdListener(NativeAdFactory(context, topAdsContainer, adsGg_Small_Banner, adView))
                            }
                        }
                }

                // the test counts as passed from 70% correct answers
                if(correctCount * 10 >= resultTestList.size * 7){
                    // An empty list reaches here and shows as perfect, since 0 == 0.
                    if(correctCount == resultTestList.size)
                    // Integer comparison avoids rounding: with 10 entries, 7 correct gives 70 >=
                    // 70 and passes, 6 gives 60 and fails, and 10 is shown as perfect.
                    layoutView.findViewById<TextView>(ViewIds.txtResult).text =  context.getString(R.string.perfect)
                    else{
                    layoutView.findViewById<TextView>(ViewIds.txtResult).text =  context.getString(R.string.passed)}
                } else layoutView.findViewById<TextView>(ViewIds.txtResult).text =  context.getString(R.string.failed)

                // The text and the bar both show correct answers out of all entries, unanswered
                // ones included.
                layoutView.findViewById<TextView>(ViewIds.txtProgress).text = context.getString(R.string.txt_progress, correctCount, resultTestList.size)
                layoutView.findViewById<ProgressBar>(ViewIds.resultProgress).progress = correctCount
                layoutView.findViewById<ProgressBar>(ViewIds.resultProgress).max = resultTestList.size
                ItemViewHolder(layoutView)
            }
            else -> {
                val layoutView = LayoutInflater.from(context).inflate(R.layout.item_result, viewGroup, false)
                ItemViewHolder(layoutView)
            }
        }
    }

    /**
     * Holds only the root view; child views are looked up again on each bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        /**
         * The header plus one row per entry; binding hides an unanswered one.
         */
        return resultTestList.size + 1
    }
}
