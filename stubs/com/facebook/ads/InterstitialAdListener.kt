// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): interstitial callbacks.
package com.facebook.ads

interface InterstitialAdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}
