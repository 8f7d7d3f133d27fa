// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the native banner ad
// and its views: BannerTemplateLayout the rendered banner, AdChoicesView, AdIconView,
// NativeAdViewAttributes, NativeBannerAdView.Type the banner heights. Every load reports a no-fill
// error on the main looper, so the ad holds no data. The ad's internal data (a_4, h, u) keeps the
// SDK's short names that the app reads.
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

class NativeBannerAd(val context: Context, val placementId: String) : Ad {
    val a_4 = Data()
    private var listener: NativeAdListener? = null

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

    val adCallToAction: String get() = a_4.h.j.optString("cta")

    fun setAdListener(listener: NativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onError(this, AdError.NO_FILL) }
    }

    override fun destroy() {
        listener = null
    }
}

class BannerTemplateLayout(context: Context, ad: NativeBannerAd, attributes: JSONObject?) : TextView(context) {
    init {
        text = ad.a_4.f()
        minHeight = (ad.a_4.u * resources.displayMetrics.density).toInt()
    }
}

class AdChoicesView(context: Context, val ad: NativeBannerAd, val expandable: Boolean) : ImageView(context)

class AdIconView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var ad: NativeBannerAd? = null
        private set

    fun setNativeBannerAd(ad: NativeBannerAd) {
        this.ad = ad
    }
}

class NativeAdViewAttributes(val a: JSONObject? = null)

class NativeBannerAdView {
    enum class Type(val b: Int) {
        HEIGHT_100(100)
    }
}
