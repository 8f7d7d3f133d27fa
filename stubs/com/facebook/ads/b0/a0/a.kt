// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): error types (R8 name a).
package com.facebook.ads.b0.a0

enum class a(val c: String) {
    INTERSTITIAL_CONTROLLER_IS_NULL("Interstitial controller is null")
}
