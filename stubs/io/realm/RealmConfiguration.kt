// Stand-in for Realm's RealmConfiguration: names the asset file the store starts from.
package io.realm

class RealmConfiguration private constructor(val assetFile: String?) {
    class Builder {
        private var assetFile: String? = null

        /** The asset file to copy the data from. */
        fun assetFile(assetFile: String) = apply { this.assetFile = assetFile }

        fun build() = RealmConfiguration(assetFile)
    }
}
