// Stand-in for Google Play's in-app billing interface (com.android.vending.billing, AIDL v3, a
// service not rebuilt): the calls the app makes, and a Stub that hands a local binder back as the
// interface. BillingServiceStandIn answers them.
package com.android.vending.billing

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface

interface IInAppBillingService : IInterface {

    fun isBillingSupported(apiVersion: Int, packageName: String, type: String): Int

    fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?): Bundle

    fun getPurchases(apiVersion: Int, packageName: String, type: String, continuationToken: String?): Bundle

    abstract class Stub : Binder(), IInAppBillingService {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"

            fun asInterface(binder: IBinder?): IInAppBillingService? =
                    binder?.queryLocalInterface(DESCRIPTOR) as? IInAppBillingService
        }
    }
}
