// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the ad callbacks.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
}
