// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the interstitial
// (R8 name m). Every load reports a no-fill error on the main looper, so no controller is made.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class m(val a_4: Context?, val placementId: String) : b {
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
    var f: o? = null

    /** loadAd */
    fun a() {
        Handler(Looper.getMainLooper()).post { f?.a(this, f_2.c) }
    }
}
