// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): every load reports
// a no-fill error on the main looper, so the app's Google fallback runs. Test hook, off by
// default: with `fill` set, loads succeed with a blank ad, which show() displays and dismisses.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(val context: Context, val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null
    var isAdLoaded = false
        private set

    fun setAdListener(listener: InterstitialAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isAdLoaded = fill
            if (fill) listener?.onAdLoaded(this) else listener?.onError(this, AdError.NO_FILL)
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        listener?.onInterstitialDisplayed(this)
        listener?.onInterstitialDismissed(this)
        return true
    }

    override fun destroy() {
        listener = null
    }

    companion object {
        /** Test hook: loads succeed while true. */
        @JvmField var fill = false
    }
}
