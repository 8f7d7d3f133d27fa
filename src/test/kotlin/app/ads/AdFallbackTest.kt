package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.category.ui.CategoryFragment
import app.host
import app.idle
import com.facebook.ads.r
import com.facebook.ads.x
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
        val container = FrameLayout(context).apply { visibility = View.GONE }
        load(container)
        idle()
        val banner = container.getChildAt(0) as AdView
        assertEquals(AdSize.LARGE_BANNER, banner.adSize)
        assertEquals("gg", banner.adUnitId)
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun facebookNoFillShowsGoogleBanner() {
        showsGoogleBanner { val ad = x(context, "fb"); ad.c(); ad.a(NativeAdFactory(context, it, "gg", ad)) }
        showsGoogleBanner { val ad = x(context, "fb"); ad.a(BannerAdFactory(context, it, "gg", ad)); ad.c() }
        showsGoogleBanner { val ad = r(context, "fb"); ad.a(GoogleBannerAdListener(context, it, "gg", ad)); ad.c() }
    }

    @Test
    fun facebookInterstitialErrorLoadsGoogleOneThatReloadsAfterClose() {
        val fragment = CategoryFragment()
        host(fragment)
        val ad = fragment.interstitialAd!!
        assertEquals(context.getString(R.string.adsGg_Popup), ad.adUnitId)
        assertTrue(ad.isLoaded)
        ad.show()
        assertTrue(ad.isLoading)
        idle()
        assertTrue(ad.isLoaded)
    }
}
