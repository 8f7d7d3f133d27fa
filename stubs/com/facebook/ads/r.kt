// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the banner view
// (R8 name r). Every load reports a no-fill error on the main looper.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class r(context: Context, val placementId: String) : FrameLayout(context), b {
    private var listener: g_2? = null

    /** setAdListener */
    fun a(listener: g_2) {
        this.listener = listener
    }

    /** loadAd */
    fun c() {
        Handler(Looper.getMainLooper()).post { listener?.a(this, f_2.c) }
    }
}
