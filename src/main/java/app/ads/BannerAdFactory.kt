package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.f_2
import com.facebook.ads.g_2
import com.facebook.ads.u
import com.facebook.ads.w
import com.facebook.ads.x
import com.facebook.ads.y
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
        private val adInfo: x)
    : g_2, u
{
    /**
     * Ad error handler. Will try load banner from Google
     * @param ad - AdInfo
     * @param error - ad error
     */
    override fun a(ad: com.facebook.ads.b, error: f_2)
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

    override fun c(ad: com.facebook.ads.b)
    {
    }

    override fun f(ad: com.facebook.ads.b)
    {
    }

    /**
     * Ad loaded handler. Creates facebook banner with HEIGHT_100
     * @param ad - AdInfo
     */
    override fun a(ad: com.facebook.ads.b)
    {
        var adChoicesPlacement: w? = null
        val adHeight = y.HEIGHT_100
        // The ad's own placement is used only when both checks pass, otherwise the default w(). If
        // z() returns null, null is passed on.
        if (adInfo.a_4.d() && adInfo.a_4.h.s())
        {
            val adChoices = if (adInfo.a_4.d())
                adInfo.a_4.h.z()
            else null

            if (adChoices != null)
                adChoicesPlacement = w(
                        adChoices
                )
        }
        else adChoicesPlacement = w()
        adInfo.a_4.u = adHeight.b
        val adView = com.facebook.ads.a(context, adInfo, adChoicesPlacement?.a)

        // Replaces any earlier ad before the container is made visible.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }

    override fun b(ad: com.facebook.ads.b?)
    {
    }
}
