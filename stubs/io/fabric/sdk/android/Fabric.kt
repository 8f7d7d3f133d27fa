// Stand-in for Fabric (crash reporting, a service, not served): keeps the kits it is started with.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    val kits = ArrayList<Any>()

    @JvmStatic
    fun with(context: Context, vararg kits: Any) {
        this.kits.addAll(kits)
    }
}
