// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a load error (R8 name f_2).
package com.facebook.ads

class f_2(val a: Int, val b: String) {
    companion object {
        val c = f_2(1001, "No fill")
        val d = f_2(2001, "Internal error")
    }
}
