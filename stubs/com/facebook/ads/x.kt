// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the native banner ad
// (R8 name x) and its views: a the rendered banner, c_2 the AdChoices icon, AdIconView, w the view
// attributes, y the banner heights. Every load reports a no-fill error on the main looper, so the
// ad holds no data.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.ads.b0.k.t0
import org.json.JSONObject

class x(val context: Context, val placementId: String) : b {
    val a_4 = Data()
    private var listener: u? = null

    /** The loaded ad's data and views. */
    class Data {
        val h = t0(JSONObject())
        /** The height of the rendered banner, in dp. */
        var u = 0
        var views: List<View> = emptyList()
            private set

        /** isAdLoaded */
        fun d() = h.j.length() > 0
        /** unregisterView */
        fun c() {
            views = emptyList()
        }
        /** the advertiser's name */
        fun f(): String = h.j.optString("title")
        /** registerViewForInteraction */
        fun a(adView: View, icon: AdIconView?, clickable: List<View>) {
            views = clickable
        }
    }

    /** the call to action */
    fun a(): String = a_4.h.j.optString("cta")

    /** setAdListener */
    fun a(listener: u) {
        this.listener = listener
    }

    /** loadAd */
    fun c() {
        Handler(Looper.getMainLooper()).post { listener?.a(this, f_2.c) }
    }
}

class a(context: Context, ad: x, attributes: JSONObject?) : TextView(context) {
    init {
        text = ad.a_4.f()
        minHeight = (ad.a_4.u * resources.displayMetrics.density).toInt()
    }
}

class c_2(context: Context, val ad: x, val expandable: Boolean) : ImageView(context)

class AdIconView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var ad: x? = null
        private set

    fun setNativeBannerAd(ad: x) {
        this.ad = ad
    }
}

class w(val a: JSONObject? = null)

enum class y(val b: Int) {
    HEIGHT_100(100)
}
