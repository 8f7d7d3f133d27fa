/*
 * Drives each test screen of lesson 1 through its five questions in Robolectric and checks the
 * counter, the answer colours, the spoken words, the result dialog and the score stored
 * afterwards. setUp routes Rx work onto the main looper and gives lesson 1 known stored scores.
 * Each test then calls open to start MainActivity and tap one button in the first lesson row, and
 * answers through answerAll or its own loop. The idle calls then move the looper clock past each
 * screen's delays. The expected scores only make sense against the values set in setUp, because
 * some screens keep a better score only.
 */
package com.sydanex.vocabulary.be.ui.test

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.data.database.entity.Word
import com.sydanex.vocabulary.be.ui.MainActivity
import com.sydanex.vocabulary.be.ui.lesson.LessonFragment
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.sydanex.vocabulary.be.AppHost
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The height qualifier gives the activity a screen 2000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LessonTestsTest {
    @get:Rule val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()
    private val lessons = DatabaseUtils.getLessonDao(app)
    /**
     * Read once for each test instance. Later checks compare the words asked and the options shown
     * against this list.
     */
    private val words = DatabaseUtils.getWordDao(app).getWordsByLesson(1)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // the tests' timers run on the main looper, whose clock the test moves
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        // With IO work also on the main thread, database loads and writes finish when the test
        // idles the looper.
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.mainThread() }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/${R.raw.correct}")),
                ShadowMediaPlayer.MediaInfo(800, 0))
        // The stored scores the tests compare against: a run must beat 4, 2, 1 and 1 to replace
        // them.
        lessons.updateLesson(lessons.getLesson(1).apply { vocabularyScore = 4; meaningScore = 2; score = 1; bestScore = 1 })
    }

    @After
    fun tearDown() {
        // Undoes the scheduler routing so it does not carry over into other test classes.
        RxJavaPlugins.reset()
    }

    /**
     * Moves the main looper clock forward and runs the tasks that are then due; with 0 it runs
     * only what is already queued.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each call builds a new MainActivity. The first idle lets the lesson list fill; the second
     * lets the chosen test screen appear.
     */
    private fun open(style: Int) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<RecyclerView>(R.id.rcvLesson).getChildAt(0).findViewById<View>(style).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun color(id: Int) = activity.findViewById<CardView>(id).cardBackgroundColor.defaultColor
    private fun color(id: Int, res: Int) = assertEquals(ContextCompat.getColor(app, res), color(id))
    /**
     * Reads the fill colour of a speaker button's rounded background; the !! fails the test if no
     * colour was set.
     */
    private fun speaker(id: Int) = (activity.findViewById<View>(id).background as GradientDrawable).color!!.defaultColor
    /**
     * Reports a successful init to the app's listener before reading the shadow's last spoken
     * text, so speech requested on init is included.
     */
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            .apply { onInitListener.onInit(TextToSpeech.SUCCESS) }.lastSpokenText
    /**
     * True when the navigation host's first child fragment is the lesson list, meaning the app
     * went back.
     */
    private fun onLessonList() = activity.supportFragmentManager.findFragmentById(R.id.navigationFragment)!!
            .childFragmentManager.fragments[0] is LessonFragment
    private fun resultRows() = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcvResult).adapter!!.itemCount

    /**
     * Answers every question on four cards, right for the first [right] questions, and checks the
     * colours and that a second tap counts nothing. [asked] gives the question's word.
     */
    private fun answerAll(cards: List<Pair<Int, Int>>, right: Int, asked: () -> Word, answer: (Word) -> String, number: Int): Set<Word> {
        val seen = mutableSetOf<Word>()
        repeat(5) { i ->
            assertEquals("${i + 1}/5", text(number))
            val word = asked()
            seen += word
            val options = cards.map { text(it.second) }
            assertEquals(4, options.toSet().size)
            // Every option must be the answer field of some lesson word.
            assertTrue(options.all { o -> words.any { answer(it) == o } })
            val correct = cards[options.indexOf(answer(word))].first
            val tapped = if (i < right) correct else cards.first { it.first != correct }.first
            click(tapped)
            click(cards.first { it.first != tapped }.first)
            cards.forEach { color(it.first, if (it.first != tapped) R.color.white else if (i < right) R.color.green300 else R.color.red300) }
            idle(2000)
        }
        // rememberTest requires this set to equal all of the lesson's words, so five questions
        // must cover every word of lesson 1.
        return seen
    }

    /**
     * Each card is clicked and coloured through its first id; its option text is read from the
     * second.
     */
    private val letters = listOf(R.id.btnA to R.id.txtA, R.id.btnB to R.id.txtB, R.id.btnC to R.id.txtC, R.id.btnD to R.id.txtD)

    private fun rememberTest(style: Int, title: Int, right: Int, asked: (String) -> Word, answer: (Word) -> String) {
        open(style)
        assertEquals(app.getString(title), activity.supportActionBar!!.title)
        assertEquals(words.toSet(), answerAll(letters, right, { asked(text(R.id.txtQuestion)) }, answer, R.id.txtQuesNumber))
        assertEquals(5, resultRows())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(onLessonList())
    }

    @Test
    fun vocabularyTestAsksEachWordForItsMeaningAndKeepsABetterScoreOnly() {
        // Three right does not beat the stored 4, so the score stays 4.
        rememberTest(R.id.btnVocabularyTest, R.string.txt_test_vocabulary, 3, { w -> words.first { it.vocabulary == w } }, { it.meaning!! })
        assertEquals(4, lessons.getLesson(1).vocabularyScore)
    }

    @Test
    fun meaningTestAsksEachMeaningForItsWordAndStoresABetterScore() {
        // Three right beats the stored 2 and replaces it.
        rememberTest(R.id.btnMeaningTest, R.string.txt_meaning_test, 3, { m -> words.first { it.meaning == m } }, { it.vocabulary })
        assertEquals(3, lessons.getLesson(1).meaningScore)
    }

    @Test
    fun listenAndChooseSpeaksTheWordAndStoresTheScore() {
        open(R.id.btnListenChoose)
        val cards = listOf(R.id.btnAnswerOne to R.id.tvAnswerOne, R.id.btnAnswerTwo to R.id.tvAnswerTwo,
                R.id.btnAnswerThree to R.id.tvAnswerThree, R.id.btnAnswerFour to R.id.tvAnswerFour)
        // Waits 500 ms so the question word is spoken. Tapping the sound button must then speak
        // the same word again.
        val asked = {
            idle(500)
            val word = spoken()
            click(R.id.imgQuestionSound)
            assertEquals(word, spoken())
            words.first { it.vocabulary == word }
        }
        assertEquals(words.toSet(), answerAll(cards, 2, asked, { it.meaning!! }, R.id.tvNumberQuestion))
        assertEquals(5, resultRows())
        activity.onBackPressed()
        idle()
        // Two right beats the stored best score of 1.
        assertEquals(2, lessons.getLesson(1).bestScore)
    }

    @Test
    fun choosePronounceSpeaksTheChoiceMarksTheRightOneAndStoresTheScore() {
        open(R.id.btnChoosePronounce)
        val speakers = listOf(R.id.btnSpeakOne, R.id.btnSpeakTwo, R.id.btnSpeakThree, R.id.btnSpeakFour)
        val (plain, active, correct) = listOf(R.color.speaker, R.color.speaker_active, R.color.speaker_correct).map { ContextCompat.getColor(app, it) }
        click(R.id.btnSubmitTest) // nothing chosen: nothing happens
        // Even after 3 seconds the counter must still show the first question.
        idle(3000)
        assertEquals("1/5", text(R.id.tvNumberQuestion))
        repeat(5) { i ->
            assertEquals("${i + 1}/5", text(R.id.tvNumberQuestion))
            val word = words.first { it.meaning == text(R.id.tvQuestion) }.vocabulary
            // Tapping each speaker turns it the active colour and records the word it speaks,
            // mapping each button to its word.
            val spokenBy = speakers.associateWith { click(it); assertEquals(active, speaker(it)); spoken() }
            val right = speakers.first { spokenBy[it] == word }
            // The first three questions choose the right speaker, and the last two choose the
            // first wrong one.
            click(if (i < 3) right else speakers.first { it != right })
            click(R.id.btnSubmitTest)
            // The right speaker turns the correct colour whether or not it was chosen; the others
            // stay plain or active.
            assertEquals(correct, speaker(right))
            speakers.filter { it != right }.forEach { assertTrue(speaker(it) in listOf(plain, active)) }
            if (i >= 3) assertEquals(word, spoken()) // a wrong choice speaks the right word
            idle(if (i < 3) 800 else 2000) // a right one moves on when its sound is done
        }
        assertEquals(5, resultRows())
        activity.onBackPressed()
        idle()
        // Three right beats the stored score of 1.
        assertEquals(3, lessons.getLesson(1).score)
    }

    @Test
    fun resultDialogShowsTheAnswersSoFarRetriesAndGoesBack() {
        open(R.id.btnVocabularyTest)
        shadowOf(activity).clickMenuItem(R.id.action_show_result)
        // With no answers yet, the result menu item shows a toast instead of a dialog.
        assertEquals(app.getString(R.string.txt_result_empty), ShadowToast.getTextOfLatestToast())
        click(R.id.btnA)
        idle(2000)
        assertEquals("2/5", text(R.id.txtQuesNumber))
        shadowOf(activity).clickMenuItem(R.id.action_show_result)
        idle()
        assertEquals(1, resultRows())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRetry).performClick()
        idle()
        // Retry starts the test again at the first question.
        assertEquals("1/5", text(R.id.txtQuesNumber))
        click(R.id.btnA)
        shadowOf(activity).clickMenuItem(R.id.action_show_result)
        idle()
        // Asked before any idling, the dialog already lists the one answer just given.
        assertEquals(1, resultRows())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(onLessonList())
    }

    @Test
    fun aTestScreenShowsTheFallbackBannerUnlessAdsAreRemoved() {
        open(R.id.btnChoosePronounce)
        val container = activity.findViewById<ViewGroup>(R.id.adsTestContainer)
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.getChildAt(0) is AdView)

        // With this preference set, the next test screen, opened in a new activity, adds no banner
        // to the container.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_purchase", true).apply()
        open(R.id.btnListenChoose)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.adsTestContainer).childCount)
    }
}
