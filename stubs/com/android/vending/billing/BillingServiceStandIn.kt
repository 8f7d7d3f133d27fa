// Stand-in for the Google Play billing service (a service, not rebuilt): it answers unpaid.
// Nothing is owned and a buy ends cancelled (response 1); only a test's own markOwned(sku) makes
// an item owned, which getPurchases then lists and a buy answers with 7 (already owned).
// Hosts (tests, the start command) register it with Robolectric for the bind intent
// "com.android.vending.billing.InAppBillingService.BIND" of package com.android.vending.
package com.android.vending.billing

import android.os.Bundle

class BillingServiceStandIn : IInAppBillingService.Stub() {

    private val owned = ArrayList<String>()

    fun markOwned(sku: String) {
        owned.add(sku)
    }

    override fun isBillingSupported(apiVersion: Int, packageName: String, type: String) = 0

    override fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?) =
            Bundle().apply { putInt("RESPONSE_CODE", if (sku in owned) 7 else 1) }

    override fun getPurchases(apiVersion: Int, packageName: String, type: String, continuationToken: String?) =
            Bundle().apply {
                putInt("RESPONSE_CODE", 0)
                putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(owned))
            }
}
