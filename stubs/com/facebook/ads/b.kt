// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), R8 names: b the ad,
// o the interstitial listener, g_2 the ad listener, u the native ad listener.
package com.facebook.ads

interface b

interface o {
    fun a(ad: b, adError: f_2)
    fun a(ad: b?)
    fun c(ad: b?)
    fun f(ad: b?)
    fun d(ad: b)
    fun e(ad: b)
}

interface g_2 {
    fun a(ad: b, error: f_2)
    fun a(ad: b)
    fun c(ad: b)
    fun f(ad: b)
}

interface u : g_2 {
    fun b(ad: b?)
}
