/*
 * Checks that IabHelper passes a buy result to its listener as a purchase only when the signature
 * of the purchase data verifies against the public key given to the helper. A billing service
 * object is registered with Robolectric for the Play billing bind intent, so setup can bind and
 * buys can open a screen. A fresh RSA key pair signs the purchase JSON. Each buy starts a purchase
 * flow and then hands the request code Robolectric recorded back through handleActivityResult. The
 * listener's answers are collected in call order.
 */
package com.sydanex.vocabulary.be.utils.purchase

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import com.android.vending.billing.IInAppBillingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class IabHelperTest {
    @Test
    fun aBuyResultSignedWithTheAppsKeyReachesTheListenerAsAPurchase() {
        val app = RuntimeEnvironment.getApplication()
        // a billing service whose buy screen opens (the stand-in's buy ends cancelled at once)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                ComponentName("com.android.vending", "billing"), object : IInAppBillingService.Stub() {
            // Answering 0 lets setup report success.
            override fun isBillingSupported(v: Int, p: String, t: String) = 0
            // Gives launchPurchaseFlow a pending intent to start, so Robolectric records its
            // request code.
            override fun getBuyIntent(v: Int, p: String, sku: String, t: String, d: String?) = Bundle().apply {
                putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
            }
            override fun getPurchases(v: Int, p: String, t: String, c: String?) = Bundle()
        })
        // Generated on each run, so only signatures made with this key's private half can verify.
        val keys = KeyPairGenerator.getInstance("RSA").genKeyPair()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = IabHelper(activity, Base64.encodeToString(keys.public.encoded, 0))
        val answers = mutableListOf<String>()
        helper.startSetup(object : IabHelper.OnIabSetupFinishedListener {
            override fun onIabSetupFinished(result: PurchaseResult) = answers.plusAssign("setup ${result.isSuccess}")
        })
        // Runs the queued bind and setup callback before any buy is started.
        shadowOf(Looper.getMainLooper()).idle()
        val data = """{"productId":"removeads"}"""
        val signature = Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(data.toByteArray()); sign() }
        fun buy(resultCode: Int, signature: ByteArray) {
            helper.launchPurchaseFlow(activity, "removeads", object : IabHelper.OnIabPurchaseFinishedListener {
                override fun onIabPurchaseFinished(result: PurchaseResult, info: Purchase?) = answers.plusAssign("${result.responseCode} ${info?.sku}")
            })
            helper.handleActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, resultCode, Intent()
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signature, 0)))
        }
        buy(Activity.RESULT_OK, signature)
        // The reversed signature bytes do not verify, so the listener gets -1003 and no purchase.
        buy(Activity.RESULT_OK, signature.reversedArray()) // forged
        // A cancelled result reaches the listener as response 1 with no purchase.
        buy(Activity.RESULT_CANCELED, signature)
        assertEquals(listOf("setup true", "0 removeads", "-1003 null", "1 null"), answers)
    }
}
