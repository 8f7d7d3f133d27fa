// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a load error.
package com.facebook.ads

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField val NO_FILL = AdError(1001, "No fill")
        @JvmField val INTERNAL_ERROR = AdError(2001, "Internal error")
    }
}
