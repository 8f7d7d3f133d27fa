package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.R

import com.facebook.ads.AdIconView
import com.facebook.ads.b0.k.t0
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import java.util.ArrayList

/**
 * Ad Factory to create ad view for Facebook native banner in a custom layout or LARGE_BANNER from Google
 */
class NativeAdFactory(
        private val context: Context,
        private val container: ViewGroup,
        private val placementId: String,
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
        // On any Facebook load error, falls back to a Google LARGE_BANNER; placementId is used as
        // its ad unit id.
        val view = AdView(context)
        view.adSize = AdSize.LARGE_BANNER
        view.adUnitId = placementId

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

    override fun onAdLoaded(ad: Ad)
    {
        val inflater = LayoutInflater.from(context)

        // Add the ad view to your activity layout
        val adView = inflater
                .inflate(R.layout.custom_layout_ads_fb_small, container, false) as LinearLayout

        // The layout is attached and shown before its fields are filled in below.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE

        val adData = adInfo.a_4
        adData.c()

        // Create native UI using the ad metadata.
        val adChoicesContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // Add the Ad Choices icon
        val adChoicesView = com.facebook.ads.AdChoicesView(context, adInfo, true)
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0)
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<TextView>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = adInfo.a_4.f()
        // Social context and sponsored label are set only when a_4.d() holds; otherwise their text
        // is cleared to null.
        nativeAdSocialContext.text = if (adInfo.a_4.d()) adInfo.a_4.h.E() else null
        val adHelper: t0? = adInfo.a_4.h
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.visibility = if (adHelper != null && adHelper.n()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = adInfo.adCallToAction
        nativeAdSponsoredLabel.text = if (adInfo.a_4.d()) adInfo.a_4.h.F() else null

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        // The whole container is clickable, not only the icon, title and call-to-action.
        clickableViews.add(container)
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the clickable views to listen for clicks.
        nativeAdIcon?.setNativeBannerAd(adInfo)
        // Registration comes after all text is set and uses the same clickableViews list.
        adInfo.a_4.a(adView, nativeAdIcon, clickableViews)
    }

    override fun onMediaDownloaded(ad: Ad?)
    {
    }
}
