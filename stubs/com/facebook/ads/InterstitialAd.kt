// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): every load reports
// a no-fill error on the main looper, so the app's Google fallback runs.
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
        Handler(Looper.getMainLooper()).post { listener?.onError(this, AdError.NO_FILL) }
    }

    fun show(): Boolean = false

    override fun destroy() {
        listener = null
    }
}
