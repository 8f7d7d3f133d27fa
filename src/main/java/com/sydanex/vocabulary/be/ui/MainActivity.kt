/*
 * Hosts the drawer and the Navigation-component screens, and ties in the interstitial ads and the
 * remove-ads purchase. onCreate wires up the toolbar, drawer, "more apps" header list and
 * destination listener. It also starts loading a Facebook interstitial and, unless ads are already
 * removed, binds the Play billing service to look for an existing purchase. onDestinationChanged
 * counts visits to the lesson screen and shows an interstitial, Facebook first and AdMob second,
 * once four visits have built up, and at most twice per activity instance. Tapping remove-ads
 * creates an IabHelper whose setup callback starts the purchase, and every success path ends in
 * markAdsRemoved.
 */
package com.sydanex.vocabulary.be.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.IInAppBillingService
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.sydanex.vocabulary.be.R
import com.sydanex.vocabulary.be.ui.moreapp.MoreAppAdapter
import com.sydanex.vocabulary.be.ui.moreapp.MoreAppItem
import com.sydanex.vocabulary.be.ui.lesson.LessonFragment
import com.sydanex.vocabulary.be.utils.AdPreferences
import com.sydanex.vocabulary.be.utils.Utils
import com.sydanex.vocabulary.be.utils.purchase.IabHelper
import com.sydanex.vocabulary.be.utils.purchase.Purchase
import com.sydanex.vocabulary.be.utils.purchase.PurchaseResult
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), NavController.OnDestinationChangedListener, NavigationView.OnNavigationItemSelectedListener, MoreAppAdapter.MoreAppItemListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnIabSetupFinishedListener {

    // AdMob interstitial. It stays null until loadInterstitialAd runs, and here that happens only
    // after the Facebook ad reports an error.
    private var interstitialAd: InterstitialAd? = null
    // Created in onCreate, reloaded after each dismissal and destroyed in onDestroy.
    private var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    // Counts lesson-screen visits since the last shown interstitial. It is reset to 0 only when an
    // ad is actually shown.
    private var lessonVisitCount = 0
    // Counts interstitials shown by this activity instance. Once it reaches MAX_ADS_COUNT, visits
    // stop being counted.
    private var adShownCount = 0
    // Null until the user taps remove-ads while online, and a new helper is created on each such
    // tap. While it is null, onActivityResult skips purchase handling.
    private var iabHelper: IabHelper? = null


    // Handles drawer menu taps. It returns true for every id, including ids not matched below.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_remove_ads -> {
                run {
                    if (Utils.isNetworkAvailable(this@MainActivity)) {
                        // Setup runs asynchronously and reports to onIabSetupFinished, which
                        // launches the purchase. When there is no network, nothing happens and no
                        // message is shown.
                        iabHelper = IabHelper(this@MainActivity, "YOUR_BASE64_PUBLIC_KEY")
                        iabHelper?.startSetup(this)
                    }
                }
            }
            R.id.action_share_app -> {
                val shareUrl = "https://play.google.com/store/apps/details?id=$packageName"
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                share.putExtra(Intent.EXTRA_TEXT, shareUrl)
                startActivity(Intent.createChooser(share, getString(R.string.app_name)))
            }
            R.id.action_rate -> {
                run {
                    if (Utils.isNetworkAvailable(this@MainActivity))
                        // The market: link needs an app that can handle it. If starting it throws,
                        // the web address of the same store listing is opened instead.
                        try {
                            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(goToMarket)
                        } catch (e: Exception) {
                            startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                        }
                    else
                        Toast.makeText(this@MainActivity, getString(R.string.txt_check_internet), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.action_data_policy -> {
                run { Utils.openUrl(this@MainActivity, getString(R.string.txt_url_policy)) }
            }
        }
        return true
    }

    // Returns the NavHostFragment from the layout. The cast throws if that id holds a different
    // kind of fragment.
    private fun getNavHostFragment(): NavHostFragment {
        return supportFragmentManager.findFragmentById(R.id.navigationFragment)
                as NavHostFragment
    }


    // Used only for the billing bind made in onCreate, and only when ads are not yet removed.
    private var serviceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {
            billingService = null
        }

        // As soon as the service connects, it asks for owned in-app items using API version 3. A
        // response code of 0 means success, and the returned SKU list is then searched for the
        // remove-ads item.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            billingService = IInAppBillingService.Stub.asInterface(service)
            try {
                val ownedItems = billingService!!.getPurchases(3/*api_version*/, packageName, "inapp", null)
                val response = ownedItems.getInt("RESPONSE_CODE")
                if (response == 0) {
                    val ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                    if (ownedSkus != null) {
                        for (i in 0 until ownedSkus.size)
                            if (ownedSkus[i] == "com.sydanex.vocabulary.be.removeads") {
                                markAdsRemoved()
                            }
                    }
                }
            } catch (e: Exception) {
                // Remote or Bundle errors are only printed, and the ads stay enabled.
                e.printStackTrace()
            }

        }
    }

    // Set when the bind connects and cleared on disconnect. It stays null when the bind is
    // skipped.
    var billingService: IInAppBillingService? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this, getString(R.string.app_ads_id))
        // The stored flag read through AdPreferences decides two things: whether the remove-ads
        // item is visible and whether the billing check runs at all.
        if (AdPreferences.isAdsRemoved(this)) {
            val itemRemoveAds = navigationMain.menu.findItem(R.id.action_remove_ads)
            itemRemoveAds.setVisible(false)
        } else {
            val itemRemoveAds = navigationMain.menu.findItem(R.id.action_remove_ads)
            itemRemoveAds.setVisible(true)
            // Explicit bind to the Play Store package's billing service; its results arrive in
            // serviceConnection.
            val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            serviceIntent.setPackage("com.android.vending")
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        facebookInterstitialAd = com.facebook.ads.InterstitialAd(this, getString(R.string.adsFb_Popup))
        facebookInterstitialAd?.setAdListener(object : InterstitialAdListener {
            // Any Facebook load failure creates and loads the AdMob interstitial as a fallback.
            override fun onError(ad: Ad, adError: AdError) {
                loadInterstitialAd(this@MainActivity)
            }

            override fun onAdLoaded(ad: Ad?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

            // Reloading after each dismissal keeps a Facebook ad ready for the next qualifying
            // lesson visit.
            override fun onInterstitialDismissed(ad: Ad) {
                facebookInterstitialAd?.loadAd()
            }

        })
        facebookInterstitialAd?.loadAd()

        val toolbar = toolbar as Toolbar
        setSupportActionBar(toolbar)
        val drawerToggle = ActionBarDrawerToggle(
                this,
                drawerMain,
                toolbar, R.string.txt_open_drawer, R.string.txt_close_drawer)
        drawerMain.addDrawerListener(drawerToggle)
        // Matches the drawer icon to the drawer's current open or closed state.
        drawerToggle.syncState()

        // The header holds a RecyclerView of other apps, and taps on it come back through
        // onMoreAppClick.
        val viewOfLayout = navigationMain.inflateHeaderView(R.layout.more_app)
        val rcvMoreApp = viewOfLayout.findViewById<RecyclerView>(R.id.rcvMoreApp)
        val listItem = mutableListOf<MoreAppItem>()
        listItem.add(MoreAppItem("IELTS Essay", R.drawable.essay_256, getString(R.string.package_essay)))
        listItem.add(MoreAppItem("IELTS Grammar Test", R.drawable.ielts_test_256, getString(R.string.package_ielts_test)))
        listItem.add(MoreAppItem("English Grammar", R.drawable.grammar_icon_256, getString(R.string.package_grammar)))
        listItem.add(MoreAppItem("Vocabulary Builder", R.drawable.voca_builder_256, getString(R.string.package_vocabulary_builder)))
        // The trailing true marks the developer-page entry, whose third value is a URL rather than
        // a package name.
        listItem.add(MoreAppItem("More App", R.drawable.icon_dev, getString(R.string.dev_page), true))

        rcvMoreApp.adapter = MoreAppAdapter(listItem, this)

        navigationMain.setNavigationItemSelectedListener(this)
        val navGraph = getNavHostFragment().navController.graph
        // The app bar is built from the whole graph with the drawer attached. When NavigationUI
        // cannot navigate up, the fallback listener returns false and nothing more happens.
        val config = AppBarConfiguration.Builder(navGraph)
                .setDrawerLayout(drawerMain)
                .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
                .build()
        toolbar?.setupWithNavController(getNavHostFragment().navController, config)
        // Registers onDestinationChanged, which drives the interstitial counting.
        getNavHostFragment().navController.addOnDestinationChangedListener(this)
        navigationMain.setNavigationItemSelectedListener(this)
    }

    // Without network, only a toast appears. The developer entry opens its stored URL. Every other
    // entry opens the store listing for its package in a new task, kept off the history stack.
    override fun onMoreAppClick(item: MoreAppItem) {
        if (Utils.isNetworkAvailable(this)) {
            if (item.isDevPage) {
                val devPage = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dev_page)))
                devPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(devPage)
                return
            }
            val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${item.packageName}"))
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(goToMarket)
        } else
            Toast.makeText(this, getString(R.string.txt_check_internet), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Upper bound on interstitials per activity instance.
         */
        private const val MAX_ADS_COUNT = 2
        /**
         * Number of lesson visits needed before an interstitial is attempted.
         */
        private const val LESSON_NUM_TO_SHOW = 4

        /** Opens the store page of [packageName]. */
        fun openMarket(activity: Activity, packageName: String) {
            Utils.openUrl(activity, "market://details?id=$packageName")
        }

        /**
         * Replaces any existing AdMob interstitial with a new object and requests an ad only when
         * that object is neither loading nor loaded. The listener requests a fresh ad after each
         * close, so one is ready for the next qualifying visit.
         */
        fun loadInterstitialAd(mainActivity: MainActivity) {
            mainActivity.interstitialAd = InterstitialAd(mainActivity)
            mainActivity.interstitialAd?.adUnitId = mainActivity.getString(R.string.adsGg_Popup)
            if (!mainActivity.interstitialAd!!.isLoading && !mainActivity.interstitialAd!!.isLoaded) {
                val adRequest = AdRequest.Builder().build()
                mainActivity.interstitialAd?.loadAd(adRequest)
            }
            mainActivity.interstitialAd?.adListener = object : AdListener() {
                override fun onAdClosed() {
                    if (!mainActivity.interstitialAd!!.isLoading && !mainActivity.interstitialAd!!.isLoaded) {
                        val adRequest = AdRequest.Builder().build()
                        mainActivity.interstitialAd?.loadAd(adRequest)
                    }
                }
            }
        }
    }

    // Only lesson-destination visits count, and only while fewer than MAX_ADS_COUNT ads have been
    // shown. For example, visits 1 to 3 just raise the counter. On visit 4, a loaded Facebook ad
    // is shown, or else a loaded AdMob ad, and the counter goes back to 0. If neither ad is
    // loaded, the counter stays at 4 and the next visit tries again.
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id == R.id.lessonFragment && adShownCount < MAX_ADS_COUNT) {
            lessonVisitCount++
            if (lessonVisitCount >= LESSON_NUM_TO_SHOW) {
                // When ads are removed, visits are still counted but no ad is shown.
                if (!AdPreferences.isAdsRemoved(this)) {
                    if (facebookInterstitialAd != null && facebookInterstitialAd?.isAdLoaded!!) {
                        facebookInterstitialAd?.show()
                        lessonVisitCount = 0
                        adShownCount++
                    } else if (interstitialAd != null && interstitialAd?.isLoaded!!) {
                        interstitialAd?.show()
                        lessonVisitCount = 0
                        adShownCount++
                    }
                }
            }
        }
    }

    // Drops the AdMob reference and releases the Facebook ad before teardown.
    override fun onDestroy() {
        interstitialAd = null
        facebookInterstitialAd?.destroy()
        super.onDestroy()
    }

    // Back first closes an open drawer. Only the nav host's first child fragment is checked to
    // tell whether the lesson screen is showing. If it is and Utils.shouldShowRate agrees, the
    // rate dialog appears instead of the normal back action.
    override fun onBackPressed() {
        if (drawerMain.isDrawerOpen(GravityCompat.START)) {
            drawerMain.closeDrawer(GravityCompat.START)
        } else {
            val fragmentManager = getNavHostFragment().childFragmentManager
            if (fragmentManager.fragments[0] is LessonFragment) {
                if (Utils.shouldShowRate(this))
                    Utils.showRateDialog(this)
                else
                    super.onBackPressed()
            } else
                super.onBackPressed()
        }
    }

    // Stores "is_purchase" as true in the default shared preferences, then shows a dialog that
    // cannot be cancelled and whose OK button finishes the activity.
    fun markAdsRemoved() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_purchase", true).apply()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.title_remove_ads))
        builder.setMessage(getString(R.string.mess_remove_ads))
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.txt_ok)) { _, _ -> finish() }
        builder.create().show()
    }


    // The helper claims results from the purchase flow it launched. When no helper has been
    // created, no result is passed on to it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (iabHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!iabHelper!!.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // After a successful setup, the remove-ads purchase flow starts with this activity as the
    // listener. A failed setup is ignored without any message. If another async operation is
    // already running, the exception is only printed.
    override fun onIabSetupFinished(result: PurchaseResult) {
        if (result.isSuccess) {
            try {
                iabHelper?.launchPurchaseFlow(this@MainActivity, "com.sydanex.vocabulary.be.removeads", this@MainActivity)
            } catch (e: IabHelper.IabAsyncInProgressException) {
                e.printStackTrace()
            }
        }
    }

    // Returns at once when no helper exists. Failures other than code 7 do nothing, while code 7
    // marks ads removed directly. On success, ads are marked removed only when the purchased SKU
    // is the remove-ads item.
    override fun onIabPurchaseFinished(result: PurchaseResult, info: Purchase?) {
        if (iabHelper == null) return
        val amazonResponseId = result.responseCode
        // 7: the item is already owned
        if (result.isFailure && amazonResponseId != 7) return
        if (amazonResponseId == 7) {
            markAdsRemoved()
            return
        }
        if (info!!.sku == "com.sydanex.vocabulary.be.removeads")
            markAdsRemoved()
    }
}
