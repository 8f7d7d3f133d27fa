package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdViewAttributes
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Ad Factory to create ad view for Facebook native banner or LARGE_BANNER from Google
 */
class BannerAdFactory(
        private val context: Context,
        private val container: ViewGroup,
        private val adUnitId: String,
        private val adInfo: NativeBannerAd)
    : AdListener, NativeAdListener
{
    /**
     * Ad error handler. Will try load banner from Google
     * @param ad - AdInfo
     * @param error - ad error
     */
    override fun onError(ad: Ad, error: AdError)
    {
        // On any Facebook load error, falls back to a Google LARGE_BANNER with the same adUnitId;
        // the container is shown only once that banner loads.
        val view = AdView(context)
        view.adSize = AdSize.LARGE_BANNER
        view.adUnitId = adUnitId

        val adRequest: AdRequest = AdRequest.Builder().build()
        view.loadAd(adRequest)
        view.adListener = BannerAdListener(container, view)
    }

    override fun onAdClicked(ad: Ad)
    {
    }

    override fun onLoggingImpression(ad: Ad)
    {
    }

    /**
     * Ad loaded handler. Creates facebook banner with HEIGHT_100
     * @param ad - AdInfo
     */
    override fun onAdLoaded(ad: Ad)
    {
        var viewAttributes: NativeAdViewAttributes? = null
        val adHeight = NativeBannerAdView.Type.HEIGHT_100
        // The ad's own attributes are used only when both checks pass, otherwise the default ones. If
        // z() returns null, null is passed on.
        if (adInfo.a_4.d() && adInfo.a_4.h.s())
        {
            val adChoices = if (adInfo.a_4.d())
                adInfo.a_4.h.z()
            else null

            if (adChoices != null)
                viewAttributes = NativeAdViewAttributes(
                        adChoices
                )
        }
        else viewAttributes = NativeAdViewAttributes()
        adInfo.a_4.u = adHeight.b
        val adView = com.facebook.ads.BannerTemplateLayout(context, adInfo, viewAttributes?.a)

        // Replaces any earlier ad before the container is made visible.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }

    override fun onMediaDownloaded(ad: Ad?)
    {
    }
}
