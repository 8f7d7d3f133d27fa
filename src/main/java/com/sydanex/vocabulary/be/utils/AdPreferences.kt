package com.sydanex.vocabulary.be.utils

import android.content.Context
import android.preference.PreferenceManager
import android.view.ViewGroup
import app.ads.NativeAdFactory
import com.facebook.ads.NativeBannerAd

object AdPreferences {

    /** True once the remove-ads item is owned (MainActivity.markAdsRemoved writes the flag). */
    fun isAdsRemoved(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_purchase", false)

    /** A Facebook native banner in [container], or Google's when it fails; none once ads are removed. */
    fun loadBanner(context: Context, container: ViewGroup, fbRes: Int, ggRes: Int) {
        if (isAdsRemoved(context)) return
        val nativeAd = NativeBannerAd(context, context.getString(fbRes))
        nativeAd.setAdListener(NativeAdFactory(context, container, context.getString(ggRes), nativeAd))
        nativeAd.loadAd()
    }
}
