// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): every load reports
// a no-fill error on the main looper, so the app's Google fallback runs and no controller is made.
// Test hook, off by default: with `fill` set, loads succeed with a blank ad, which show() displays
// and dismisses. The fields with short names are the SDK's internal ones that the app reads.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(val a_4: Context?, val placementId: String) : Ad {
    /** The controller of a loaded ad: a(destroy), b() show. */
    interface Controller {
        fun a(destroy: Boolean)
        fun b()
    }

    var c: Controller? = null
    /** loaded */
    var d = false
    /** shown */
    var e = false
    /** the listener */
    var f: InterstitialAdListener? = null

    val isAdLoaded get() = d

    fun setAdListener(listener: InterstitialAdListener?) {
        f = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            d = fill
            if (fill) f?.onAdLoaded(this) else f?.onError(this, AdError.NO_FILL)
        }
    }

    fun show(): Boolean {
        if (!d) return false
        d = false
        e = true
        f?.onInterstitialDisplayed(this)
        f?.onInterstitialDismissed(this)
        return true
    }

    override fun destroy() {
        f = null
    }

    companion object {
        /** Test hook: loads succeed while true. */
        @JvmField var fill = false
    }
}
