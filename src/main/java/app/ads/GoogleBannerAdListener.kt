package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.f_2
import com.facebook.ads.g_2
import com.facebook.ads.r
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Listener of a Facebook banner: shows it once loaded, or falls back to a Google LARGE_BANNER
 */
class GoogleBannerAdListener(
        private val context: Context,
        private val container: ViewGroup,
        private val googleUnitId: String,
        private val fbAdView: r)
    : g_2
{
    override fun a(ad: com.facebook.ads.b, error: f_2)
    {
        val view = AdView(context)
        view.adSize = AdSize.LARGE_BANNER
        view.adUnitId = googleUnitId

        view.loadAd(AdRequest.Builder().build())
        view.adListener = BannerAdListener(container, view)
    }

    override fun a(ad: com.facebook.ads.b)
    {
        container.removeAllViews()
        container.addView(fbAdView)
        container.visibility = View.VISIBLE
    }

    override fun c(ad: com.facebook.ads.b)
    {
    }

    override fun f(ad: com.facebook.ads.b)
    {
    }
}
