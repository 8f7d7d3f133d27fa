// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an interstitial whose load
// succeeds with a blank ad on the main looper; showing it opens and at once closes it.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(val context: Context?) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoading = false
        private set
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            isLoaded = true
            adListener?.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        adListener?.onAdOpened()
        adListener?.onAdClosed()
    }
}
