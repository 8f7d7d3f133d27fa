/*
 * Drives MainActivity's navigation drawer: the remove-ads purchase, the share, rate, privacy and
 * app-list links, the rating prompt on back, and how often the interstitial appears. AppHost runs
 * Room inline and answers the billing bind with [billing], so the test decides the outcome of a
 * purchase by what it marks owned. Each idle moves the main looper a full second, so callbacks
 * posted with short delays also run before the assertions.
 */
package com.sydanex.vocabulary.be.ui

import android.graphics.drawable.BitmapDrawable
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.ui.DevPageClickListener
import app.category.ui.MainMenuListener
import app.info.AppInfo
import app.info.AppInfoAdapter
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.utils.AdPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.sydanex.vocabulary.be.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Public, with a getter annotation, so JUnit applies the rule.
     */
    @get:Rule val host = AppHost()
    /**
     * Taken from the rule, so the test and the bound service share one object.
     */
    private val billing = host.billing
    private val store = "market://details?id="
    private val devPage = "https://play.google.com/store/apps/developer?id=Sydanex"
    private val rateUs = store + "com.sydanex.vocabulary.be"

    @After
    fun tearDown() {
        // Resets the static fill flag that one test turns on, so later tests start with no
        // Facebook fill.
        com.facebook.ads.InterstitialAd.fill = false
    }

    /**
     * Idles a simulated second rather than only the pending work, so delayed posts also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    /**
     * Fires the drawer item as if it were selected, without opening the drawer.
     */
    private fun tap(a: MainActivity, id: Int) = a.findViewById<NavigationView>(R.id.navigationMain).menu.performIdentifierAction(id, 0)
    /**
     * Consumes the next started activity, so each call sees only what the step before it started;
     * null when nothing was started.
     */
    private fun opened(a: MainActivity) = shadowOf(a).nextStartedActivity?.dataString
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun press(button: Int) { dialog()!!.getButton(button).performClick(); idle() }
    private fun text(id: Int) = dialog()!!.findViewById<TextView>(id)!!.text.toString()
    /**
     * With no active network, link taps should show a toast instead of opening anything.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun removeAdsEndsWithTheAdsRemovedOnceTheItemIsAlreadyOwned() {
        val a = start()
        // Marking the item owned before the tap makes the purchase end as already owned.
        billing.markOwned("com.sydanex.vocabulary.be.removeads")
        tap(a, R.id.action_remove_ads)
        idle()
        // Already owned counts as bought, so the ads-removed flag is stored.
        assertTrue(AdPreferences.isAdsRemoved(app))
        assertEquals("Ads removed", text(R.id.alertTitle))
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(a.isFinishing)
    }

    @Test
    fun theDrawersLinksOpenTheirPagesOrAskForANetwork() {
        val a = start()
        tap(a, R.id.action_share_app)
        // Share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.sydanex.vocabulary.be", send.getStringExtra(Intent.EXTRA_TEXT))
        tap(a, R.id.action_rate)
        assertEquals(rateUs, opened(a))
        tap(a, R.id.action_data_policy)
        assertEquals("https://example.com/privacy-policy", opened(a))
        // The app list lives in the drawer's header view.
        val moreApps = a.findViewById<NavigationView>(R.id.navigationMain).getHeaderView(0).findViewById<RecyclerView>(R.id.rcvMoreApp)
        moreApps.getChildAt(0).performClick()
        assertEquals(store + "com.example.moreapp.essay", opened(a))
        // Child 4 of the list opens the developer page instead of a store entry.
        moreApps.getChildAt(4).performClick()
        assertEquals(devPage, opened(a))
        offline()
        // Both a drawer link and an app-list entry must fall back to the toast when offline.
        for (open in listOf({ tap(a, R.id.action_rate) }, { moreApps.getChildAt(1).performClick() })) {
            // Clears earlier toasts so that the latest one comes from this tap.
            ShadowToast.reset()
            open()
            assertNull(opened(a))
            assertEquals(a.getString(R.string.txt_check_internet), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun backOnTheLessonsAsksForARatingUntilRatedOrDeclined() {
        // Each answer starts a fresh activity and presses back on the lessons screen.
        fun answer(button: Int) = start().also {
            it.onBackPressed()
            assertEquals("If you like learning with this app, please rate it.", text(android.R.id.message))
            press(button)
            assertTrue(it.isFinishing)
        }
        // Neutral closes without opening the store, and the prompt shows again on the next start,
        // so this answer only postpones it.
        answer(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(rateUs, opened(answer(DialogInterface.BUTTON_POSITIVE)))
        // After rating, back no longer asks and finishes at once.
        start().run { onBackPressed(); assertTrue(isFinishing) }
        // Clearing the preferences forgets the rating, so the prompt comes back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        // Negative declines: no page opens, and the next line checks that the prompt stops.
        assertNull(opened(answer(DialogInterface.BUTTON_NEGATIVE)))
        start().run { onBackPressed(); assertTrue(isFinishing) }
    }

    @Test
    fun everyFourthArrivalAtTheLessonsShowsTheInterstitialAtMostTwice() {
        // the arrivals (the first is the start) at which the ad held in `field` was shown
        fun shows(field: String, loaded: (Any) -> Boolean): List<Int> {
            // Each call starts a new activity, and arrival 1 is that start.
            val a = start()
            val nav = (a.supportFragmentManager.findFragmentById(R.id.navigationFragment) as NavHostFragment).navController
            // Reads the private ad field by reflection to tell whether the ad is still loaded.
            val ad = MainActivity::class.java.getDeclaredField(field).apply { isAccessible = true }.get(a)!!
            // Each round leaves for the search screen and pops back, which is one arrival per
            // round, numbered 2 to 12.
            return (2..12).filter {
                nav.navigate(R.id.toSearchWord)
                idle()
                nav.popBackStack()
                // An ad that is no longer loaded right after the arrival was shown; the idle
                // afterwards lets it reload before the next round.
                !loaded(ad).also { idle() }
            }
        }
        val google = { ad: Any -> (ad as InterstitialAd).isLoaded }
        // Shown on arrivals 4 and 8 but not on 12, so the ad is capped at two showings.
        assertEquals(listOf(4, 8), shows("interstitialAd", google))
        // With Facebook fill on, the Facebook interstitial is the one shown, on the same schedule.
        com.facebook.ads.InterstitialAd.fill = true
        assertEquals(listOf(4, 8), shows("facebookInterstitialAd") { (it as com.facebook.ads.InterstitialAd).isAdLoaded })
        com.facebook.ads.InterstitialAd.fill = false
        // The is_purchase preference turns the interstitial off entirely.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_purchase", true).commit()
        assertEquals(emptyList<Int>(), shows("interstitialAd", google))
    }

    @Test
    fun theAppListShowsNamesAndIconsAndOpensTheStoreOrTheDeveloperPage() {
        val a = start()
        // Icon data for the first entry; the second gets an unusable value, and only the first is
        // checked for a bitmap.
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        val list = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a) }
        list.adapter = AppInfoAdapter(listOf(AppInfo("Essay", "com.example.essay", png), AppInfo("Grammar", "com.example.grammar", "bad icon")), MainMenuListener(a))
        a.setContentView(list)
        fun icon() = list.getChildAt(0).findViewById<ImageView>(R.id.imgIcon).drawable
        // Up to 100 tries, 20 ms apart, idling the looper each time so the decoded image can be
        // posted to the view.
        for (i in 0 until 100) { idle(); if (icon() is BitmapDrawable) break; Thread.sleep(20) } // Glide decodes on its threads
        assertTrue(icon() is BitmapDrawable)
        assertEquals(listOf("Essay", "Grammar"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAppName).text.toString() })
        list.getChildAt(1).performClick()
        assertEquals(store + "com.example.grammar", opened(a))
        // The listener does not use the clicked view, so null is enough.
        DevPageClickListener(a).onClick(null)
        assertEquals(devPage, opened(a))
        offline()
        // Offline, the developer link opens nothing.
        DevPageClickListener(a).onClick(null)
        assertNull(opened(a))
    }
}
