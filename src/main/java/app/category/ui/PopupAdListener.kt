/*
 * On an error from the fragment's Facebook interstitial, replaces the fragment's interstitialAd
 * with a new AdMob interstitial for adsGg_Popup, loads it and then attaches an
 * InterstitialAdListener. After a dismissal it loads the Facebook ad again, and the other
 * callbacks do nothing.
 */
package app.category.ui

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.sydanex.vocabulary.be.R

class PopupAdListener(val category: CategoryFragment) : InterstitialAdListener {
    override fun onError(ad: Ad, adError: AdError) {
        // Without an activity no fallback is made, and each error builds a new AdMob ad.
        if (category.activity != null) {
            category.interstitialAd =
                InterstitialAd(category.activity).apply {
                    adUnitId = category.getString(R.string.adsGg_Popup)
                }
            if (!category.interstitialAd!!.isLoading && !category.interstitialAd!!.isLoaded)
                category.interstitialAd?.loadAd(
                    AdRequest.Builder().build()
                )
            category.interstitialAd?.adListener = (InterstitialAdListener(category))
        }
    }

    override fun onInterstitialDisplayed(ad: Ad) {

    }

    override fun onInterstitialDismissed(ad: Ad) {
        category.fbInterstitialAd!!.loadAd()
    }

    override fun onAdLoaded(ad: Ad?) {
    }

    override fun onAdClicked(ad: Ad?) {

    }

    override fun onLoggingImpression(ad: Ad?) {

    }

}
