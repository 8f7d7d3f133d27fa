/*
 * Checks that each Facebook ad listener falls back to a Google ad. showsGoogleBanner hands a
 * hidden container to a loader, drains the main looper, and expects a large Google banner with
 * unit id gg and the container made visible. The interstitial test hosts CategoryFragment and
 * expects its Google interstitial to be loaded and to load again after it is shown.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.category.ui.CategoryFragment
import app.host
import app.idle
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.sydanex.vocabulary.be.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdFallbackTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun showsGoogleBanner(load: (ViewGroup) -> Unit) {
        // Starts GONE, so the last check proves that the fallback itself made the container
        // visible.
        val container = FrameLayout(context).apply { visibility = View.GONE }
        load(container)
        // Lets the posted ad callbacks run before the container is inspected.
        idle()
        val banner = container.getChildAt(0) as AdView
        assertEquals(AdSize.LARGE_BANNER, banner.adSize)
        assertEquals("gg", banner.adUnitId)
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun facebookNoFillShowsGoogleBanner() {
        // The listener is set after loadAd here and before it on the next two lines, so both
        // orders must end in the fallback.
        showsGoogleBanner { val ad = NativeBannerAd(context, "fb"); ad.loadAd(); ad.setAdListener(NativeAdFactory(context, it, "gg", ad)) }
        showsGoogleBanner { val ad = NativeBannerAd(context, "fb"); ad.setAdListener(BannerAdFactory(context, it, "gg", ad)); ad.loadAd() }
        showsGoogleBanner { val ad = com.facebook.ads.AdView(context, "fb"); ad.setAdListener(GoogleBannerAdListener(context, it, "gg", ad)); ad.loadAd() }
    }

    @Test
    fun facebookInterstitialErrorLoadsGoogleOneThatReloadsAfterClose() {
        val fragment = CategoryFragment()
        host(fragment)
        // The fragment's interstitial must already exist and hold the Google popup unit once
        // hosting finishes.
        val ad = fragment.interstitialAd!!
        assertEquals(context.getString(R.string.adsGg_Popup), ad.adUnitId)
        assertTrue(ad.isLoaded)
        ad.show()
        // Showing starts the next load at once, and draining the looper completes it.
        assertTrue(ad.isLoading)
        idle()
        assertTrue(ad.isLoaded)
    }
}
