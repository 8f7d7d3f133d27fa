/*
 * Runs MainActivity on its bundled data with AppHost in place. It checks the lesson list and its
 * scores, the screen each lesson style opens, the word-card pager in step with its seek bar, word
 * search with speech, and ads going away once billing reports the item owned. texts flattens a
 * view tree into its TextView strings depth-first, and rows and pages are compared that way. The
 * tall screen qualifier gives the lists room to lay out every row as a child, since RecyclerView
 * creates children only for rows on screen.
 */
package com.sydanex.vocabulary.be.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.utils.AdPreferences
import com.sydanex.vocabulary.be.utils.DatabaseUtils
import com.xw.repo.BubbleSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.sydanex.vocabulary.be.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val host = AppHost()
    /**
     * The same object that AppHost bound as the billing service.
     */
    private val billing = host.billing

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Each call builds a new activity and idles a second, so Room's LiveData results reach the
     * views.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Depth-first: a group's texts appear in child order, with nested groups inline.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /**
     * In the same order as the screens listed in the expectation below.
     */
    private val styleButtons = listOf(R.id.btnViewLesson, R.id.btnVocabularyTest, R.id.btnMeaningTest, R.id.btnChoosePronounce, R.id.btnListenChoose)

    @Test
    fun startListsTheLessonsWithTheirScores() {
        val activity = start()
        assertEquals("Vocabulary", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(3, rows(activity, R.id.rcvLesson).size)
        // A new lesson shows zero for every score.
        assertEquals(listOf("Lesson 1", "View", "Vocabulary: 0", "Meaning: 0", "Pronounce: 0", "Listen: 0"), texts(rows(activity, R.id.rcvLesson)[0]))

        // Updating through the DAO is enough, because the list observes the database and redraws
        // after idling; bestScore is what the Listen label shows, as the 3 there confirms.
        DatabaseUtils.getLessonDao(app).run { updateLesson(getLesson(2).apply { meaningScore = 4; bestScore = 3 }) }
        idle()
        assertEquals(listOf("Lesson 2", "View", "Vocabulary: 0", "Meaning: 4", "Pronounce: 0", "Listen: 3"), texts(rows(activity, R.id.rcvLesson)[1]))
    }

    @Test
    fun eachStyleOfARowOpensItsScreenWithTheLessonId() {
        val activity = start()
        val opened = mutableListOf<String>()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navigationFragment) as NavHostFragment
        // records where the fragment navigator is sent
        navHost.navController.navigatorProvider.addNavigator("fragment", object : Navigator<NavDestination>() {
            override fun createDestination() = NavDestination(this)
            // Nothing is ever pushed, so there is nothing to pop.
            override fun popBackStack() = false
            override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?): NavDestination? {
                // Appends the destination's resource name followed by its arguments sorted by key,
                // for example rememberTestFragment[setId=2, testStyle=MEANING_TEST].
                opened += activity.resources.getResourceEntryName(destination.id) + args!!.keySet().sorted().map { "$it=${args.get(it)}" }
                // Returning null tells NavController that no destination was added.
                return null
            }
        })
        // Row index 1 is lesson 2, so every id argument is 2.
        val row = rows(activity, R.id.rcvLesson)[1]
        styleButtons.forEach { row.findViewById<View>(it).performClick() }
        assertEquals(listOf("listWordFragment[lessonNumber=2]", "rememberTestFragment[setId=2, testStyle=VOCABULARY_TEST]",
                "rememberTestFragment[setId=2, testStyle=MEANING_TEST]", "choosePronounceFragment[testId=2]",
                "listenAndChooseFragment[topicId=2]"), opened)
    }

    @Test
    fun wordCardsShowTheLessonPageByPageInStepWithTheSeekBar() {
        val activity = start()
        rows(activity, R.id.rcvLesson)[0].findViewById<View>(R.id.btnViewLesson).performClick()
        idle()
        assertEquals("Lesson 1", activity.supportActionBar!!.title)
        val pager = activity.findViewById<ViewPager>(R.id.vpFlashCard)
        val seekBar = activity.findViewById<BubbleSeekBar>(R.id.progress)
        // Gets the fragment for the current page through the adapter and reads its texts.
        fun page() = texts((pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).requireView())
        assertEquals(5, pager.adapter!!.count)
        assertEquals(listOf("apple", "a round fruit with red or green skin", "She eats an apple every morning."), page())

        // Moving the pager drives the seek bar.
        pager.currentItem = 2
        idle()
        assertEquals(2, seekBar.progress) // 3 on the bar's 1..5
        assertEquals("cherry", page()[0])

        // The other direction: seek-bar value 5 is the last page, index 4.
        seekBar.setProgress(5f)
        idle()
        assertEquals(4, pager.currentItem)
        assertEquals("lemon", page()[0])
    }

    @Test
    fun searchListsFiltersAndSpeaksTheWords() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_search)
        idle()
        fun words() = rows(activity, R.id.rcvSearchWord).map { texts(it)[0] }
        // The expected list is every word sorted without regard to case, the order the search
        // screen shows.
        val all = DatabaseUtils.getWordDao(app).getAllWords().map { it.vocabulary }.sortedWith(String.CASE_INSENSITIVE_ORDER)
        assertEquals(15, all.size)
        assertEquals(all, words())

        val searchView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // Matching ignores case and finds the query anywhere in a word: AP matches apple, grape
        // and happy.
        searchView.setQuery("AP", false)
        idle()
        assertEquals(listOf("apple", "grape", "happy"), words())
        // An empty query brings back the full list.
        searchView.setQuery("", false)
        idle()
        assertEquals(all, words())

        // The first row in that order is airport, and tapping it opens the detail dialog.
        rows(activity, R.id.rcvSearchWord)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("airport", "Meaning : a place where planes land and take off", "Example : The airport was busy before the holidays."),
                listOf(R.id.tvVocabulary, R.id.tvMeaning, R.id.tvExample).map { dialog.findViewById<TextView>(it).text.toString() })
        dialog.findViewById<View>(R.id.btnSpeakVocabulary).performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS) // the engine gets ready
        // The word asked for before the engine was ready is spoken once init succeeds.
        assertEquals("airport", speech.lastSpokenText)
    }

    @Test
    fun adsStayUntilTheBillingServiceReportsRemoveAdsOwned() {
        val drawer = start().findViewById<NavigationView>(R.id.navigationMain)
        assertTrue(drawer.menu.findItem(R.id.action_remove_ads).isVisible)
        drawer.menu.performIdentifierAction(R.id.action_remove_ads, 0) // the buy ends cancelled
        idle()
        assertFalse(AdPreferences.isAdsRemoved(app))

        // Ownership is picked up at the next start, without any buy flow.
        billing.markOwned("com.sydanex.vocabulary.be.removeads")
        // The start alone asks billing and stores the ads-removed flag.
        start()
        assertTrue(AdPreferences.isAdsRemoved(app))
        // A start after that hides the remove-ads entry.
        assertFalse(start().findViewById<NavigationView>(R.id.navigationMain).menu.findItem(R.id.action_remove_ads).isVisible)
    }
}
