// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the native ad's data
// (R8 name t0), read from the ad's JSON.
package com.facebook.ads.b0.k

import org.json.JSONObject

class t0(val j: JSONObject) {
    /** native config enabled: the ad brings its own view attributes */
    fun s() = j.has("viewAttributes")
    /** the ad's view attributes */
    fun z(): JSONObject? = j.optJSONObject("viewAttributes")
    /** the social context */
    fun E(): String = j.optString("social")
    /** the sponsored label */
    fun F(): String = j.optString("sponsored")
    /** has a call to action */
    fun n() = j.has("cta")
}
