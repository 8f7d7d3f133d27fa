/*
 * Runs a multiple-choice quiz over testList, one question at a time, on a single fragment view.
 * onViewCreated attaches click handling to the four answer cards, sets the title from the Category
 * row for categoryId, and shows either the question at currentIndex or the results. Each click
 * records the correct and chosen option text, colours the card, advances currentIndex and posts a
 * DelayedAction that shows the next question or the result 2000 ms later. onPause cancels that
 * pending action and raises the category's stored rank, and onResume posts it again. testList and
 * categoryId must be set before the view is created.
 */
package app.ui.quiz

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.ViewIds
import app.result.ResultFragment
import app.vocabulary.filter.ItemIdFilter
import app.vocabulary.filter.StringPair
import com.facebook.ads.NativeBannerAd
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.data.Test
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import app.ads.BannerAdFactory
import app.click.bind.ClickListener
import app.click.bind.ThrottledClickAction
import app.click.bind.ViewClickHandler

class TestFragment : Fragment(), ClickListener {
    /**
     * lateinit, so reading it before assignment throws; an empty list sends onViewCreated straight
     * to showResult.
     */
    lateinit var testList: List<Test>
    var categoryId: Int = 0

    /**
     * Incremented on each answer, so after the last answer it equals testList.size, which selects
     * the result path everywhere.
     */
    var currentIndex: Int = 0
    /**
     * Set true by showQuestion and false by the first click; false means a delayed step is still
     * pending.
     */
    var answerable = true
    /**
     * Both are kept only so onPause can remove them and onResume can post them again.
     */
    var resultRunnable: Runnable? = null
    var nextRunnable: Runnable? = null

    /**
     * One pair per answered question, in answer order until showResult sorts it.
     */
    val testResults = ArrayList<StringPair>()
    val resultHandler: Handler = Handler()
    val nextHandler: Handler = Handler()

    /**
     * Compares the correct option text with the chosen text, e.g. 7 equal pairs out of 10 gives 7.
     */
    fun countCorrect(): Int = testResults.count { it.first == it.second }
    fun showResult() {
        // Sort results so that wrong answers come before correct ones
        testResults.sortWith(CorrectFirstComparator)

        // If fragmentManager is null the transaction is null and no result screen is shown.
        val transaction = fragmentManager?.beginTransaction()
        val resultFragment = ResultFragment()
        resultFragment.resultTestList = testResults
        transaction?.replace(R.id.container, resultFragment)
        transaction?.commit()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_test, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Pending delayed steps are cancelled so no question or result is shown while paused;
        // onResume posts the pending one again.
        resultRunnable?.let { resultHandler.removeCallbacks(it) }
        nextRunnable?.let { nextHandler.removeCallbacks(it) }

        // The rank only ever rises, even mid-quiz: with rank 5, 7 correct saves 7, while 4 correct
        // leaves 5; a missing category row throws.
        if (testResults.isNotEmpty()) {
            categoryId.let {
                val category = Category().queryFirst(ItemIdFilter(it))
                if (countCorrect() > category?.rank ?: throw NullPointerException()) {
                    category?.rank = countCorrect().toLong()
                    category?.save()
                }
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // An answer whose next step has not run yet leaves answerable false.
        if (!answerable) {
            // The delay restarts at the full 2000 ms rather than the time left before pausing.
            if (currentIndex == testList.size) resultRunnable?.let { resultHandler.postDelayed(it, 2000) }
            else nextRunnable?.let { nextHandler.postDelayed(it, 2000) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(
                view.findViewById<CardView>(ViewIds.btnA),
                view.findViewById<CardView>(ViewIds.btnB),
                view.findViewById<CardView>(ViewIds.btnC),
                view.findViewById<CardView>(ViewIds.btnD)).forEach {
            // Each answer card gets a ThrottledClickAction with a 300 ms value, wrapping a
            // ViewClickHandler that holds this fragment.
            it.setOnClickListener(ThrottledClickAction(ViewClickHandler(this), 300L))
        }

        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        actionBar?.let {
            // The !! throws if no Category row has categoryId.
            val category = Category().queryFirst(ItemIdFilter(categoryId))
            it.title = category!!.title
        }

        // When the view is recreated after the last answer, the result screen replaces the quiz.
        if (currentIndex < testList.size) {
            showQuestion(testList[currentIndex])
            try {
                // The ad is only requested while the container has no children, so a recreated
                // view with an ad already present gets no second one.
                if (view.findViewById<CardView>(ViewIds.adsTestContainer).childCount == 0) {
                    // Ads are switched off: the condition is always false
                    if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("hide_ad", false)
                            and false) {

                        val currentActivity = activity!!
                        val adsContainer = view.findViewById<CardView>(ViewIds.adsTestContainer)
                        val fbPlacementId = getString(R.string.adsFb_TestFragment)
                        val ggBannerId = getString(R.string.adsGg_Banner_Small)
                        val fbAd = NativeBannerAd(currentActivity, fbPlacementId)
                        fbAd.setAdListener(BannerAdFactory(currentActivity, adsContainer, ggBannerId, fbAd))
                        fbAd.loadAd()
                    }
                }
            } catch (e: Exception) {
                // Any failure while setting up the ad is only logged; the question is already on
                // screen.
                Log.e("BE", e.message)
            }
        } else {
            showResult()
        }
    }

    /**
     * Every card is reset to white because the previous answer left one green or red.
     */
    fun showQuestion(currentTest: Test) {
        answerable = true

        requireView().findViewById<CardView>(ViewIds.btnA).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
        requireView().findViewById<CardView>(ViewIds.btnB).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
        requireView().findViewById<CardView>(ViewIds.btnC).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
        requireView().findViewById<CardView>(ViewIds.btnD).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))

        val tv = requireView().findViewById<TextView>(ViewIds.txtQuesNumber)
        tv?.let {
            // The counter is 1-based: currentIndex 2 of 10 questions formats 3 and 10 into
            // txt_progress.
            it.text = resources.getString(R.string.txt_progress, currentIndex + 1, testList.size)
        }

        // "\\n " is a backslash, the letter n and a space as literal characters, swapped for the
        // system line separator before HTML parsing.
        val delimiter = "\\n "
        val textToShow: String = currentTest.decryptText().replace(delimiter, System.getProperty("line.separator"))
        val txtQuestion = requireView().findViewById<TextView>(ViewIds.txtQuestion)
        txtQuestion?.let {
            it.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(textToShow, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(textToShow)
            }
        }

        // Options A to C are required and a null one throws; D is added only when non-null and
        // non-empty, giving three or four answers.
        val answerA: MutableList<String> = currentTest.run {
            arrayListOf(optionA ?: throw NullPointerException(), optionB ?: throw NullPointerException(), optionC ?: throw NullPointerException())
        }
        val answers: MutableList<String> = ArrayList(answerA)
        val answerD = currentTest.optionD
        answerD?.let {
            if (answerD.isNotEmpty()) {
                answers.add(answerD)
            }
        }
        // Shuffling means screen positions do not follow answer letters, so grading compares
        // option text.
        answers.shuffle()

        requireView().findViewById<TextView>(ViewIds.txtA)?.text = answers[0]
        requireView().findViewById<TextView>(ViewIds.txtB)?.text = answers[1]
        requireView().findViewById<TextView>(ViewIds.txtC)?.text = answers[2]
        // With three answers the fourth card is hidden so it cannot be clicked.
        if (answers.size > 3) {
            requireView().findViewById<TextView>(ViewIds.txtD)?.text = answers[3]
            requireView().findViewById<CardView>(ViewIds.btnD)?.visibility = View.VISIBLE
        } else requireView().findViewById<CardView>(ViewIds.btnD)?.visibility = View.GONE
    }

    override fun onViewClicked(v: View) {
        if (answerable) { //Answerable just once for each question
            answerable = false

            // currentIndex still points at the question on screen here; it is advanced only after
            // the answer is stored.
            val currentTest = testList[currentIndex]
            val answer = StringPair()
            answer.label = currentTest.decryptText()
            // An answer other than A to D gives an empty correct answer.
            answer.first = when (currentTest.answer) {
                "A" -> currentTest.optionA ?: throw NullPointerException()
                "B" -> currentTest.optionB ?: throw NullPointerException()
                "C" -> currentTest.optionC ?: throw NullPointerException()
                "D" -> currentTest.optionD ?: throw NullPointerException()
                else -> ""
            }
            // The chosen text is read from the card's first child, which must be a TextView or the
            // cast throws.
            answer.second = (v as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() }
            testResults.add(answer)

            // Set color based on result
            if (answer.matches()) {
                (v as CardView).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green))
            } else (v as CardView).setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.red))

            // With 10 questions, answering index 9 makes currentIndex 10, so the result is
            // scheduled instead of a question.
            currentIndex += 1
            if (currentIndex == testList.size) {
                val showResultAction = DelayedAction(0, this)
                resultRunnable = showResultAction
                resultHandler.postDelayed(showResultAction, 2000)
            } else {
                val showNextAction = DelayedAction(1, this)
                nextRunnable = showNextAction
                nextHandler.postDelayed(showNextAction, 2000)
            }
        }
    }

    /**
     * sortWith on an ArrayList is stable, so pairs with the same matches() result keep their
     * answer order.
     */
    object CorrectFirstComparator : Comparator<StringPair> {
        override fun compare(result1: StringPair, result2: StringPair): Int {
            val num1 = if (result1.matches()) 1 else 0
            val num2 = if (result2.matches()) 1 else 0
            return when {
                num1 < num2 -> -1
                num1 == num2 -> 0
                else -> 1
            }
        }
    }

    /**
     * Mode 0 shows the result and mode 1 the question at the already advanced currentIndex; any
     * other mode throws.
     */
    class DelayedAction(private val mode: Int, private val fragment: TestFragment) : Runnable {
        override fun run() {
            when (mode) {
                0 -> fragment.showResult()
                1 -> fragment.showQuestion(fragment.testList[fragment.currentIndex])
                else -> throw NullPointerException()
            }
        }
    }
}
