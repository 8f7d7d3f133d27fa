/*
 * Runs a pronunciation quiz: each question shows a text and four speaker buttons, and each button
 * speaks the word behind one option. setupViews builds the questions for the lesson in testId and
 * shows the first one through scheduleNextQuestion. A speaker tap picks and plays an option, and
 * Submit records an Answer, scores it and marks the right button. It then advances after a delay
 * through the same timer path. State shared across these steps lives in currentIndex, answerIndex,
 * questionCurrent, correctCount and resultList, and onStop writes the best correctCount back to
 * the lesson.
 */
package com.sydanex.vocabulary.be.ui.test.choosePronounce

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.dao.WordDao
import com.sydanex.vocabulary.be.data.database.entity.Word
import com.sydanex.vocabulary.be.data.model.Answer
import com.sydanex.vocabulary.be.data.model.Question
import com.sydanex.vocabulary.be.ui.base.BaseFragment
import com.sydanex.vocabulary.be.ui.result.ResultTestFragment
import com.sydanex.vocabulary.be.utils.AdPreferences
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import com.sydanex.vocabulary.be.utils.Utils
import com.sydanex.vocabulary.be.utils.speech.Speaker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Acts as the click handler for the four speaker buttons and Submit, and as the ResultListener so
 * the result dialog can call onRetry.
 */
class ChoosePronounceFragment : BaseFragment(), BaseFragment.OnViewClickListener, ResultTestFragment.ResultListener {
    override fun getMenuResId(): Int = R.menu.menu_result_test
    private lateinit var wordDao: WordDao
    override fun getLayoutResId(): Int = R.layout.fragment_listen_test_one
    private var testId: Int = 0
    /**
     * Filled once in setupViews; scheduleNextQuestion reads it, so no timer may start before
     * setupViews has run.
     */
    private lateinit var listQuestion: List<Question>
    private lateinit var listBtnAnswer: List<View>
    private var correctCount = 0
    private lateinit var questionCurrent: Question
    /**
     * Starts at -1 so the first scheduleNextQuestion call moves it to 0, the first question.
     */
    private var currentIndex = -1
    /**
     * -1 means no option is chosen, and Submit does nothing in that state; each new question
     * resets it.
     */
    private var answerIndex = -1
    /**
     * Holds one Answer per submitted question, in order, and is what the result dialog shows.
     */
    private val resultList = arrayListOf<Answer>()
    /**
     * The menu action opens the results with isComplete false, so a partial score can be viewed
     * mid-test.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            R.id.action_show_result -> {
                showResultDialog(false)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showResultDialog(isComplete: Boolean) {
        // With no submitted answers, a message is shown instead of an empty dialog, for example
        // when the menu is tapped before the first Submit.
        if (resultList.size > 0)
            ResultTestFragment.newInstance(resultList, isComplete, this@ChoosePronounceFragment)
                .show(requireFragmentManager(), "ResultTestFragment")
        else showMessage(getString(R.string.txt_result_empty))
    }

    override fun onRetry() {
        loadData()
    }

    override fun setupViews() {
        listBtnAnswer = listOf(
            requireView().findViewById(R.id.btnSpeakOne),
            requireView().findViewById(R.id.btnSpeakTwo),
            requireView().findViewById(R.id.btnSpeakThree),
            requireView().findViewById(R.id.btnSpeakFour)
        )
        // Throws if the fragment was created without arguments.
        val args = ChoosePronounceFragmentArgs.fromBundle(arguments!!)
        testId = args.testId
        wordDao = DatabaseUtils.getWordDao(this@ChoosePronounceFragment.requireContext())
        val listData = wordDao.getWordsByLesson(testId)
        listQuestion = WordDao.toQuestions(listData)
        AdPreferences.loadBanner(
            requireContext(),
            requireView().findViewById<FrameLayout>(R.id.adsTestContainer),
            R.string.adsFb_TestListen1,
            R.string.adsGg_TestListen1
        )
        // A zero delay shows the first question at once, through the same code later questions
        // use.
        scheduleNextQuestion(0)
    }

    private fun playWord(word: Word, isShouldStartTimer: Boolean) {
        Speaker.speak(requireContext(), word.vocabulary)
        // Only the wrong-answer path passes true, which gives the spoken word 2000 ms before the
        // next question; speaker taps pass false and never advance.
        if (isShouldStartTimer)
            scheduleNextQuestion(2000)
    }

    @SuppressLint("SetTextI18n")
    private fun scheduleNextQuestion(delay: Int) {
        // The timer fires once after delay milliseconds and is observed on the main thread because
        // the callback updates views.
        val timeCounter = Observable.timer(delay.toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // With 10 questions, index 9 fails 9 < 9, so the result dialog opens with
                // isComplete true instead of advancing.
                if (currentIndex < listQuestion.size - 1) {
                    // Re-attaches the listeners that Submit removed and clears the button
                    // highlights from the previous question.
                    resetOptions()
                    resetAnswer()
                    // Submit shows the highlight colour until an option is picked, then switches
                    // to accent in onClick.
                    requireView().findViewById<CardView>(R.id.btnSubmitTest)
                        .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorHighLight))
                    currentIndex++
                    requireView().findViewById<AppCompatTextView>(R.id.tvNumberQuestion).text =
                        (currentIndex + 1).toString() + "/" + listQuestion.size
                    questionCurrent = listQuestion[currentIndex]
                    requireView().findViewById<AppCompatTextView>(R.id.tvQuestion).text =
                        questionCurrent.text
                } else {
                    showResultDialog(true)
                }
            })
        addDisposable(timeCounter)
    }

    private fun resetOptions() {
        // Lists the views again rather than using listBtnAnswer, because Submit must also get its
        // listener back.
        setOnClickListeners(
            listOf(
                requireView().findViewById(R.id.btnSpeakOne),
                requireView().findViewById(R.id.btnSpeakTwo),
                requireView().findViewById(R.id.btnSpeakThree),
                requireView().findViewById(R.id.btnSpeakFour),
                requireView().findViewById(R.id.btnSubmitTest)
            ), this
        )
        requireView().findViewById<AppCompatImageView>(R.id.btnSpeakOne).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker)
        requireView().findViewById<AppCompatImageView>(R.id.btnSpeakTwo).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker)
        requireView().findViewById<AppCompatImageView>(R.id.btnSpeakThree).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker)
        requireView().findViewById<AppCompatImageView>(R.id.btnSpeakFour).background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker)
    }

    private fun resetAnswer() {
        answerIndex = -1
    }

    override fun onClick(v: View) {
        val answer = questionCurrent.options
        when (v.id) {
            R.id.btnSpeakOne, R.id.btnSpeakTwo, R.id.btnSpeakThree, R.id.btnSpeakFour -> {
                // The else branch lets the when cover all values; the outer branch already limits
                // v.id to the four buttons.
                answerIndex = when (v.id) {
                    R.id.btnSpeakOne -> 0
                    R.id.btnSpeakTwo -> 1
                    R.id.btnSpeakThree -> 2
                    R.id.btnSpeakFour -> 3
                    else -> return
                }
                requireView().findViewById<CardView>(R.id.btnSubmitTest)
                    .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.accent))
                val id = v.id
                // Highlighting compares view ids, so only the tapped button looks active and the
                // rest are reset.
                listBtnAnswer.forEach {
                    if (it.id == id) {
                        it.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker_active)
                    } else {
                        it.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker)
                    }
                }
                // The word to speak is looked up by the option's key, not its displayed text.
                playWord(wordDao.getWordByText(questionCurrent.options[answerIndex].key), false)
            }
            R.id.btnSubmitTest -> {
                if (answerIndex != -1) {
                    // Passing null removes all five listeners, so the answer cannot change and
                    // Submit cannot run twice before resetOptions runs for the next question.
                    setOnClickListeners(
                        listOf(
                            requireView().findViewById(R.id.btnSpeakOne),
                            requireView().findViewById(R.id.btnSpeakTwo),
                            requireView().findViewById(R.id.btnSpeakThree),
                            requireView().findViewById(R.id.btnSpeakFour),
                            requireView().findViewById(R.id.btnSubmitTest)
                        ), null
                    )
                    val correctAnswer = questionCurrent.answer
                    // Stores the question text, the correct answer and the chosen option's text
                    // for the result dialog.
                    resultList.add(
                        Answer(
                            questionCurrent.text,
                            correctAnswer = correctAnswer, yourAnswer = answer[answerIndex].text
                        )
                    )
                    // Correctness compares the option's text with questionCurrent.answer, while
                    // the highlight below matches the option's key against questionCurrent.word.
                    if (answer[answerIndex].text == correctAnswer) {
                        correctCount++
                        val mediaPlayer = Utils.createCorrectSoundPlayer(requireContext())
                        // The next question waits until the sound is prepared and is then delayed
                        // by the sound's length; CompletionListener releases the player
                        // afterwards.
                        mediaPlayer.setOnPreparedListener(PreparedListener(this@ChoosePronounceFragment))
                        mediaPlayer.setOnCompletionListener(CompletionListener)
                    } else {
                        val word = questionCurrent.word
                        // After a wrong answer, the correct word is spoken and the quiz moves on
                        // after 2000 ms.
                        playWord(wordDao.getWordByText(word), true)
                    }
                    // The last option whose key matches the question word is highlighted as correct
                    var positionTrue = 0
                    // positionTrue stays 0 when no key matches, so the first button is marked in
                    // that case.
                    for (i in 0 until questionCurrent.options.size)
                        if (questionCurrent.word == questionCurrent.options[i].key) {
                            positionTrue = i
                        }
                    // An index above 3 matches no branch, so no button is marked.
                    when (positionTrue) {
                        0 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.btnSpeakOne).background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker_correct)
                        }
                        1 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.btnSpeakTwo).background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker_correct)
                        }
                        2 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.btnSpeakThree).background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker_correct)
                        }
                        3 -> {
                            requireView().findViewById<AppCompatImageView>(R.id.btnSpeakFour).background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.background_speaker_correct)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Keeps a reference to the fragment so it can call the private scheduleNextQuestion, which a
     * nested class may access.
     */
    class PreparedListener(private val fragment: ChoosePronounceFragment) : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer?) {
            // duration is in milliseconds: an 800 ms sound shows the next question 800 ms after
            // playback starts.
            fragment.scheduleNextQuestion(mediaPlayer!!.duration)
            mediaPlayer.start()
        }
    }

    /**
     * A single stateless object shared by every player; it releases whichever player has finished.
     */
    object CompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mediaPlayer: MediaPlayer?) {
            mediaPlayer!!.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        // Keep the best score reached for this lesson
        val database = DatabaseUtils.getLessonDao(requireContext())
        // testId is used as the lesson id here, just as in getWordsByLesson.
        val score = database.getLesson(testId)
        // Only a higher count is saved: a stored 5 with correctCount 7 becomes 7, while a
        // correctCount of 4 leaves 5.
        if (score.score < correctCount) {
            score.score = correctCount
            database.updateLesson(score)
        }
        super.onStop()
    }

    companion object
}
