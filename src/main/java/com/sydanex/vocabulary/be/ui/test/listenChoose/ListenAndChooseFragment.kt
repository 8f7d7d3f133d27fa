/*
 * Runs a listening quiz over the words of one lesson. Each word becomes a question whose answer is
 * its meaning, with options built from other words' meanings, and the question order is shuffled.
 * setupViews builds the questions and starts a zero-delay timer. On each tick,
 * NextQuestionObserver advances questionIndex, fills the four answer cards and speaks the word
 * after 500 ms. onClick records an Answer, colours the tapped card, blocks further taps through
 * canAnswer and schedules the next tick after 2000 ms, and onStop saves correctCount as the
 * lesson's best score when it is higher.
 */
package com.sydanex.vocabulary.be.ui.test.listenChoose

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.model.Answer
import com.sydanex.vocabulary.be.data.model.Question
import com.sydanex.vocabulary.be.data.database.dao.WordDao
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.result.ResultTestFragment
import com.sydanex.vocabulary.be.utils.AdPreferences
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import com.sydanex.vocabulary.be.utils.speech.Speaker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit

class ListenAndChooseFragment : BaseFragment(),
    BaseFragment.OnViewClickListener, ResultTestFragment.ResultListener {

    private lateinit var questionCurrent: Question
    /**
     * Counts correct picks in this run; onStop compares it against the stored best score.
     */
    private var correctCount: Int = 0
    private lateinit var questions: List<Question>
    private var topicId: Int = 0
    private lateinit var wordDao: WordDao
    /**
     * Set to false between an answer and the next question, so card taps during the 2000 ms
     * feedback delay are ignored.
     */
    private var canAnswer: Boolean = true
    private val answers = ArrayList<Answer>()
    /**
     * Starts at -1 so the first timer tick moves it to 0, the first question.
     */
    private var questionIndex = -1

    override fun getLayoutResId(): Int = R.layout.fragment_listen_test_two

    override fun getMenuResId(): Int = R.menu.menu_result_test

    /**
     * Runs on every stop and writes only when this run beats the stored score: bestScore 3 and
     * correctCount 5 stores 5, while equal or lower counts leave the lesson untouched.
     */
    override fun onStop() {
        val database = DatabaseUtils.getLessonDao(requireContext())
        val lesson = database.getLesson(topicId)

        if (lesson.bestScore < correctCount) {
            lesson.bestScore = correctCount
            database.updateLesson(lesson)
        }
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Opens the result dialog marked as not completed, then still passes the item on to the
        // superclass.
        if (item?.itemId == R.id.action_show_result) {
            showResult(false)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * isCompleted tells the dialog whether the quiz ran to the end; with no recorded answers, a
     * message is shown instead of an empty dialog.
     */
    private fun showResult(isCompleted: Boolean) {
        if (answers.size > 0) {
            ResultTestFragment.newInstance(answers, isCompleted, this)
                .show(
                    parentFragmentManager,
                    "ResultTestFragment"
                )
        } else {
            showMessage(getString(R.string.txt_result_empty))
        }
    }

    /**
     * Called from the result dialog's retry action and delegates to loadData.
     */
    override fun onRetry() {
        loadData()
    }

    override fun setupViews() {
        // Throws if the fragment was created without an arguments bundle.
        val args = ListenAndChooseFragmentArgs.fromBundle(arguments!!)
        topicId = args.topicId
        wordDao = DatabaseUtils.getWordDao(requireContext())

        AdPreferences.loadBanner(requireContext(), requireView().findViewById<FrameLayout>(R.id.adsTestContainer),
            R.string.adsFb_TestListen2, R.string.adsGg_TestListen2)

        val views = listOf(
            requireView().findViewById<CardView>(R.id.btnAnswerOne),
            requireView().findViewById<CardView>(R.id.btnAnswerTwo),
            requireView().findViewById<CardView>(R.id.btnAnswerThree),
            requireView().findViewById<CardView>(R.id.btnAnswerFour),
            requireView().findViewById<AppCompatImageView>(R.id.imgQuestionSound)
        )

        // Routes taps on all four answer cards and the sound icon to onClick below.
        setOnClickListeners(views, this@ListenAndChooseFragment)

        // get words of topic
        val allWords = wordDao.getWordsByLesson(topicId)

        // create list question, answer from all word
        questions = allWords.mapIndexed { index, word ->
            Question(
                word.vocabulary,
                word.meaning!!,
                word.vocabulary
            ).apply {
                // Adds as options the meaning and vocabulary of every word at the indices
                // indicesExcept returns for this word's position.
                WordDao.indicesExcept(index, allWords.size).forEach { wordIndex ->
                    addOption(allWords[wordIndex].meaning!!, allWords[wordIndex].vocabulary)
                }
                // Shuffles the options so the card slot of each one varies between questions.
                options.shuffle()
            }
        }

        // Shuffles the question order, then shows the first question at once through the same
        // timer path used between later questions.
        Collections.shuffle(questions)
        scheduleTimer(0)
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Replays the current word by looking it up by text and speaking its vocabulary.
            R.id.imgQuestionSound -> {
                val findWord = questionCurrent.word
                val word = wordDao.getWordByText(findWord)

                Speaker.speak(requireContext(), word.vocabulary)
            }

            R.id.btnAnswerOne,
            R.id.btnAnswerTwo,
            R.id.btnAnswerThree,
            R.id.btnAnswerFour -> {
                if (canAnswer) {
                    // The chosen option is read back from the card's label, so the comparison
                    // below is against the text as displayed.
                    val itemSelected = when (v.id) {
                        R.id.btnAnswerOne -> requireView().findViewById<AppCompatTextView>(R.id.tvAnswerOne)
                            .text.toString()
                        R.id.btnAnswerTwo -> requireView().findViewById<AppCompatTextView>(R.id.tvAnswerTwo)
                            .text.toString()
                        R.id.btnAnswerThree -> requireView().findViewById<AppCompatTextView>(R.id.tvAnswerThree)
                            .text.toString()

                        else -> requireView().findViewById<AppCompatTextView>(R.id.tvAnswerFour).text.toString()
                    }

                    // Each accepted tap records one Answer, right or wrong, and showResult passes
                    // that list to the dialog.
                    this.answers.add(
                        Answer(
                            questionCurrent.text,
                            questionCurrent.answer,
                            itemSelected
                        )
                    )

                    // Correctness is an exact string match between the label text and the
                    // question's answer.
                    if (itemSelected == questionCurrent.answer) {
                        //correct
                        correctCount++
                        (v as CardView).setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.green300
                            )
                        )
                    } else {
                        //incorrect
                        (v as CardView).setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.red300
                            )
                        )
                    }
                    // Locks input before the delay so a second tap cannot add another Answer or
                    // colour another card for the same question.
                    canAnswer = false
                    scheduleTimer(2000)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun scheduleTimer(long: Long) {
        // The timer emits once after the given delay and is observed on the main thread, because
        // NextQuestionObserver changes views.
        addDisposable(
            Observable.timer(long, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NextQuestionObserver())
        )
    }

    /**
     * Handles each timer tick by either loading the next question or, once past the last one,
     * opening the final result.
     */
    private inner class NextQuestionObserver : Consumer<Any> {
        @SuppressLint("SetTextI18n")
        override fun accept(t: Any) {
            // With 5 questions, index 4 is the last one; the tick after it is answered finds 4 < 4
            // false and shows the result with isCompleted true.
            if (questionIndex < questions.size - 1) {
                canAnswer = true
                // Resets all four cards to white to clear the green or red feedback from the
                // previous answer.
                requireView().findViewById<CardView>(R.id.btnAnswerOne).setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                requireView().findViewById<CardView>(R.id.btnAnswerTwo).setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                requireView().findViewById<CardView>(R.id.btnAnswerThree)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                requireView().findViewById<CardView>(R.id.btnAnswerFour).setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

                // Incremented before use, so the first tick moves it from -1 to 0 and the counter
                // reads "1/5".
                questionIndex++

                requireView().findViewById<TextView>(R.id.tvNumberQuestion).text =
                    (questionIndex + 1).toString() + "/" + questions.size

                questionCurrent = questions[questionIndex]

                val q = questionCurrent

                // Needs at least four options per question; fewer would throw an index error here.
                requireView().findViewById<AppCompatTextView>(R.id.tvAnswerOne).text = q.options[0].text
                requireView().findViewById<AppCompatTextView>(R.id.tvAnswerTwo).text = q.options[1].text
                requireView().findViewById<AppCompatTextView>(R.id.tvAnswerThree).text = q.options[2].text
                requireView().findViewById<AppCompatTextView>(R.id.tvAnswerFour).text = q.options[3].text

                // play the word of the new question shortly after it is shown
                val disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Any?> {
                        // Reads questionCurrent when the delay fires, which is the question loaded
                        // just before.
                        override fun accept(t: Any?) {
                            val findWord = questionCurrent.word
                            val word = wordDao.getWordByText(findWord)

                            Speaker.speak(requireContext(), word.vocabulary)
                        }

                    })
                addDisposable(disposable)
            } else {
                showResult(true)
            }
        }
    }

    /**
     * The companion object is empty.
     */
    companion object {
    }

}
