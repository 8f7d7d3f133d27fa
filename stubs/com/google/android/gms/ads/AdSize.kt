// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): banner sizes in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
    }
}
