/*
 * Runs a multiple-choice test over one lesson's words, in the vocabulary or meaning style named by
 * the navigation arguments. setupViews builds the question list and starts the first timer tick.
 * Each tick of scheduleNext either shows the next question or opens the result dialog. Each click
 * on an option card records an Answer, colours the card, blocks further clicks and schedules the
 * next tick two seconds later. The shared fields questionIndex, canAnswer, answers and
 * correctCount carry the state between ticks and clicks. saveProgress stores correctCount as the
 * lesson's score only when it beats the stored one.
 */
package com.sydanex.vocabulary.be.ui.test.remember

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.model.Answer
import com.sydanex.vocabulary.be.data.model.LessonStyle
import com.sydanex.vocabulary.be.data.model.Question
import com.sydanex.vocabulary.be.data.database.dao.WordDao
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.result.ResultTestFragment
import com.sydanex.vocabulary.be.utils.AdPreferences
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_test_remember.*
import java.util.concurrent.TimeUnit

/**
 * Khu bài test
 */
class RememberTestFragment : BaseFragment(), BaseFragment.OnViewClickListener,
        ResultTestFragment.ResultListener {
    private val answers = ArrayList<Answer>()
    /**
     * Starts at -1 so that the first tick increments it to 0 before reading the first question.
     */
    private var questionIndex: Int = -1
    /**
     * Cleared after a choice and set again when the next question is drawn, so each question is
     * recorded at most once.
     */
    private var canAnswer = true
    private var correctCount = 0
    private var setId = 0
    private lateinit var questionList: List<Question>
    private lateinit var wordDao: WordDao
    private lateinit var testStyle: String

    override fun setupViews() {
        setId = RememberTestFragmentArgs.fromBundle(arguments!!).setId
        testStyle = RememberTestFragmentArgs.fromBundle(arguments!!).testStyle
        wordDao = DatabaseUtils.getWordDao(requireContext())
        AdPreferences.loadBanner(
                requireContext(), adsTestContainer,
                R.string.adsFb_TestRemember, R.string.adsGg_TestRemember
        )

        //Tải trước câu hỏi
        val wordList = wordDao.getWordsByLesson(setId)
        // In the vocabulary style, each word becomes a question, and its options come from the
        // words at the indices WordDao.indicesExcept gives for that index and the list size; the
        // !! calls throw if any of those words has a null meaning.
        questionList = if (LessonStyle.valueOf(testStyle) == LessonStyle.VOCABULARY_TEST) {
            setTitle(getString(R.string.txt_test_vocabulary))
            // Bài trắc nghiệm
            wordList.mapIndexed { index, word ->
                val question = Question(word.vocabulary, word.meaning!!, word.vocabulary)
                WordDao.indicesExcept(index, wordList.size).forEach {
                    question.addOption(wordList[it].meaning!!, wordList[it].vocabulary)
                }
                // The options are shuffled so the correct one does not keep a fixed slot, and then
                // the finished question list is shuffled too.
                question.options.shuffle()
                question
            }.shuffled()
        } else {
            setTitle(getString(R.string.txt_meaning_test))
            // Từ nào nghĩa đó
            WordDao.toQuestions(wordList)
        }

        // Bắt đầu điền vào các câu hỏi
        scheduleNext(0L)
        // The four option cards are routed to this fragment's onClick.
        setOnClickListeners(
                listOf(
                        btnA,
                        btnB,
                        btnC,
                        btnD
                ),
                this
        )
    }

    override fun getLayoutResId() = R.layout.fragment_test_remember

    override fun getMenuResId() = R.menu.menu_result_test

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == R.id.action_show_result) {
            // Passing false tells the result dialog the test was left early; if nothing has been
            // answered yet, a message is shown instead.
            showResult(false)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Truyền vào thời gian kích hoạt
     *
     * @param delay Thời gian chờ, đơn vị mili giây
     */
    @SuppressLint("SetTextI18n")
    private fun scheduleNext(delay: Long) {
        // The timer waits on the io scheduler and delivers on the main thread, so even a zero
        // delay fills the views asynchronously; the subscription is registered through
        // addDisposable.
        val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //Kiểm tra xem đã tới câu cuối chưa
                    if (questionIndex < questionList.size - 1) {
                        // Clears the green or red highlight left on the card chosen for the
                        // previous question.
                        btnA.setCardBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.white))
                        btnB.setCardBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.white))
                        btnC.setCardBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.white))
                        btnD.setCardBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.white))
                        // Đánh dấu được phép trả lời
                        canAnswer = true
                        // With 10 questions, the tick after index 9 finds 9 < 9 false and shows
                        // the finished result instead of advancing.
                        questionIndex++
                        txtQuesNumber.text =
                                "${questionIndex + 1}/${questionList.size}"
                        val question = currentQuestion()
                        txtQuestion.text = question.text
                        // Reads exactly four options, so every question must hold at least four,
                        // or this throws an index error.
                        txtA.text =
                                question.options[0].text
                        txtB.text =
                                question.options[1].text
                        txtC.text =
                                question.options[2].text
                        txtD.text =
                                question.options[3].text
                    } else {
                        //Khi đã tới câu cuối
                        showResult(true)
                    }
                }
        // Registering the subscription with addDisposable hands its disposal over to BaseFragment.
        addDisposable(disposable)
    }

    override fun onClick(v: View) {
        if (canAnswer) {
            // The answer is taken from the shown option text, so a choice counts as correct only
            // when that text equals question.answer exactly.
            var userAnswer = ""
            when (v.id) {
                R.id.btnA -> userAnswer =
                        txtA.text.toString()
                R.id.btnB -> userAnswer =
                        txtB.text.toString()
                R.id.btnC -> userAnswer =
                        txtC.text.toString()
                R.id.btnD -> userAnswer =
                        txtD.text.toString()
            }
            val question = currentQuestion()
            val result = Answer(question.text, question.answer, userAnswer)
            // Every recorded choice is kept for the result dialog, whether it is right or wrong.
            answers.add(result)
            val isCorrect = userAnswer == question.answer
            if (isCorrect) {
                correctCount++
                (v as CardView).setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                        R.color.green300))
            } else {
                (v as CardView).setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                        R.color.red300))
            }
            // Blocks further clicks until the next question is drawn two seconds later, which
            // leaves the coloured card visible meanwhile.
            canAnswer = false
            scheduleNext(2000L)
        }
    }

    private fun showResult(isFinish: Boolean) {
        // An empty answer list shows a message instead of opening the dialog.
        if (answers.size > 0) {
            ResultTestFragment.newInstance(answers, isFinish, this)
                    .show(parentFragmentManager, "ResultTestFragment")
        } else {
            showMessage(getString(R.string.txt_result_empty))
        }
    }

    override fun onBack() {
        navigateBack()
    }

    /**
     * Keeps the best score only: with a stored score of 7, a run with 5 correct answers writes
     * nothing, while a run with 8 correct answers updates the lesson.
     */
    override fun saveProgress() {
        //Cập nhật lên Database:
        val database = DatabaseUtils.getLessonDao(requireContext())
        val lesson = database.getLesson(setId)
        // testStyle is matched by its enum name, and each style updates only its own score field.
        if (testStyle == LessonStyle.VOCABULARY_TEST.name && lesson.vocabularyScore < correctCount) {
            lesson.vocabularyScore = correctCount
            database.updateLesson(lesson)
        } else if (testStyle == LessonStyle.MEANING_TEST.name && lesson.meaningScore < correctCount) {
            lesson.meaningScore = correctCount
            database.updateLesson(lesson)
        }
        super.saveProgress()
    }

    /**
     * Indexes questionList directly, so it needs questionIndex to be at least 0, which holds only
     * after the first tick.
     */
    private fun currentQuestion() = questionList[questionIndex]

    companion object
}
