// Stand-in for Firebase Remote Config (a service, not served): keeps the settings; there is nothing
// to fetch, so nothing is ever activated.
package com.google.firebase.remoteconfig

object FirebaseRemoteConfig {
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    @JvmStatic
    fun getInstance() = this

    /** setConfigSettings */
    fun a(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /** activateFetched: nothing was fetched */
    fun a() = false
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalSeconds: Long) {
    class Builder {
        private var interval = 43200L

        /** setMinimumFetchIntervalInSeconds */
        fun a(seconds: Long) = apply { interval = seconds }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
