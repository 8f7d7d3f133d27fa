// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the ad listener and
// the native ad listener.
package com.facebook.ads

interface AdListener {
    fun onError(ad: Ad, error: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad?)
}
