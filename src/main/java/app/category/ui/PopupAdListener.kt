package app.category.ui

import com.facebook.ads.b
import com.facebook.ads.f_2
import com.facebook.ads.o
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.sydanex.vocabulary.be.R

class PopupAdListener(val category: CategoryFragment) : o {
    /**
     * Builds the Google interstitial only while the fragment is attached, because InterstitialAd
     * needs the activity as context.
     */
    override fun a(ad: b, adError: f_2) {
        if (category.activity != null) {
            category.interstitialAd =
                InterstitialAd(category.activity).apply {
                    adUnitId = category.getString(R.string.adsGg_Popup)
                }
            // Skips loadAd when a load is running or an ad is already loaded.
            if (!category.interstitialAd!!.isLoading && !category.interstitialAd!!.isLoaded)
                category.interstitialAd?.loadAd(
                    AdRequest.Builder().build()
                )
            // Attached after the first load so every close triggers a reload.
            category.interstitialAd?.adListener = (InterstitialAdListener(category))
        }
    }

    override fun d(ad: b) {

    }

    override fun e(ad: b) {
        // Throws if fbInterstitialAd is null; onViewCreated sets it before attaching this
        // listener.
        category.fbInterstitialAd!!.a()
    }

    override fun a(ad: b?) {
    }

    override fun c(ad: b?) {

    }

    override fun f(ad: b?) {

    }

}
