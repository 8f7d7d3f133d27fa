/*
 * Reloads the fragment's AdMob interstitial after it closes unless it is loading or loaded;
 * interstitialAd must be non-null.
 */
package app.category.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class InterstitialAdListener(val category: CategoryFragment) : AdListener() {
    override fun onAdClosed() {
        if (!category.interstitialAd!!.isLoading && !category.interstitialAd!!.isLoaded)
            category.interstitialAd?.loadAd(
                AdRequest.Builder().build()
            )
    }
}
