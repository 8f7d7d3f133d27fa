// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the error log (R8 name j).
package com.facebook.ads.b0.z.b

import android.content.Context
import android.util.Log
import com.facebook.ads.internal.protocol.b

object j {
    @JvmStatic
    fun a(context: Context?, tag: String, code: Int, event: b) {
        Log.w(tag, "$code ${event.a}: ${event.b}")
    }
}
