/*
 * Waits for a Facebook banner to finish loading. On success it puts that banner alone into the
 * container and makes the container visible. On error it builds a Google LARGE_BANNER with the
 * given unit id, starts its request and gives it to a BannerAdListener with the same container.
 * Clicks and impressions do nothing.
 */
package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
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
        private val fbAdView: com.facebook.ads.AdView)
    : AdListener
{
    override fun onError(ad: Ad, error: AdError)
    {
        val view = AdView(context)
        view.adSize = AdSize.LARGE_BANNER
        view.adUnitId = googleUnitId

        view.loadAd(AdRequest.Builder().build())
        view.adListener = BannerAdListener(container, view)
    }

    override fun onAdLoaded(ad: Ad)
    {
        // Clearing first leaves the Facebook banner as the only child, whatever the container held
        // before.
        container.removeAllViews()
        container.addView(fbAdView)
        container.visibility = View.VISIBLE
    }

    override fun onAdClicked(ad: Ad)
    {
    }

    override fun onLoggingImpression(ad: Ad)
    {
    }
}
