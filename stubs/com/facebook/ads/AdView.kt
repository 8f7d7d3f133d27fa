// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the banner view.
// Every load reports a no-fill error on the main looper.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context, val placementId: String) : FrameLayout(context), Ad {
    private var listener: AdListener? = null

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onError(this, AdError.NO_FILL) }
    }

    override fun destroy() {
        listener = null
    }
}
