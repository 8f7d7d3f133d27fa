/*
 * Binds to the Play Store billing service, asks it for a buy intent for one in-app item, and turns
 * the result the buy screen sends back into a PurchaseResult plus, on success, a Purchase.
 * startSetup must run first, and its listener must fire before launchPurchaseFlow, because the
 * flow reads the [service] field that the connection callback fills; until then a flow reports
 * code 3. launchPurchaseFlow keeps its listener in [purchaseListener], and the host activity must
 * pass its activity results to handleActivityResult, which clears that field and reports once. A
 * purchase is accepted only when its JSON verifies against [publicKey].
 */
package com.sydanex.vocabulary.be.utils.purchase

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Base64
import com.android.vending.billing.IInAppBillingService
import org.json.JSONObject
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * In-app billing (API 3) over Google Play's billing service: connect, buy one item, read the
 * purchase the buy screen returns; a purchase counts only with a valid signature of [publicKey].
 */
class IabHelper(private val context: Context, private val publicKey: String) {

    /**
     * Receives the service's isBillingSupported code, or 3 when the bind fails or no service
     * interface is obtained.
     */
    interface OnIabSetupFinishedListener {
        fun onIabSetupFinished(result: PurchaseResult)
    }

    /**
     * info is non-null only with code 0 and purchase data whose signature verified.
     */
    interface OnIabPurchaseFinishedListener {
        fun onIabPurchaseFinished(result: PurchaseResult, info: Purchase?)
    }

    /** A purchase flow is already running. */
    class IabAsyncInProgressException : IabException()

    /**
     * Filled when the service connects and cleared on disconnect; while it is null,
     * launchPurchaseFlow reports code 3 and starts nothing.
     */
    private var service: IInAppBillingService? = null
    /**
     * Non-null only while a buy screen is out: set just before it starts and cleared when its
     * result arrives, so a second flow started in between throws.
     */
    private var purchaseListener: OnIabPurchaseFinishedListener? = null

    fun startSetup(listener: OnIabSetupFinishedListener) {
        val connection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }

            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = IInAppBillingService.Stub.asInterface(binder)
                listener.onIabSetupFinished(PurchaseResult(
                        service?.isBillingSupported(API_VERSION, context.packageName, ITEM_TYPE_INAPP) ?: BILLING_UNAVAILABLE))
            }
        }
        // The package is set so the bind goes to the Play Store app rather than to any app that
        // answers the action.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        // bindService returns false when nothing can be bound; the listener then hears code 3 at
        // once instead of waiting for a connection that never comes.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            listener.onIabSetupFinished(PurchaseResult(BILLING_UNAVAILABLE))
    }

    /**
     * Throws only while an earlier flow still waits for its result; every other failure goes to
     * the listener and launches nothing.
     */
    @Throws(IabAsyncInProgressException::class)
    fun launchPurchaseFlow(activity: Activity, sku: String, listener: OnIabPurchaseFinishedListener) {
        if (purchaseListener != null) throw IabAsyncInProgressException()
        // Null when setup has not connected, which the next line maps to code 3.
        val buyIntent = service?.getBuyIntent(API_VERSION, context.packageName, sku, ITEM_TYPE_INAPP, "")
        val response = buyIntent?.getInt(RESPONSE_CODE) ?: BILLING_UNAVAILABLE
        // A non-zero code, such as 7 for an item already owned, ends the flow here with no buy
        // screen and no stored listener.
        if (response != 0) {
            listener.onIabPurchaseFinished(PurchaseResult(response), null)
            return
        }
        // Stored before the screen starts so handleActivityResult can find it; a code of 0 is
        // taken to mean the Bundle carries BUY_INTENT.
        purchaseListener = listener
        val pendingIntent = buyIntent!!.getParcelable<PendingIntent>("BUY_INTENT")!!
        // The result comes back to the activity tagged with REQUEST_CODE, and the activity has to
        // hand it to handleActivityResult.
        activity.startIntentSenderForResult(pendingIntent.intentSender, REQUEST_CODE, Intent(), 0, 0, 0)
    }

    /** Reads the result of the buy screen; false when [requestCode] is not the helper's. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false lets the activity try its other request handlers.
        if (requestCode != REQUEST_CODE) return false
        // A matching request code with no flow running is consumed: it returns true and calls
        // nobody.
        val listener = purchaseListener ?: return true
        // Cleared before any callback, so the listener may start a new flow from inside
        // onIabPurchaseFinished.
        purchaseListener = null
        val purchaseData = data?.getStringExtra("INAPP_PURCHASE_DATA")
        // Cancellation comes first (code 1), then a missing Intent (-1002), and otherwise the
        // service's own code, where an absent extra counts as 0; for example, RESULT_OK carrying
        // RESPONSE_CODE 7 reports 7.
        val response = when {
            resultCode != Activity.RESULT_OK -> USER_CANCELED
            data == null -> BAD_RESPONSE
            else -> data.getIntExtra(RESPONSE_CODE, 0)
        }
        if (response != 0) {
            listener.onIabPurchaseFinished(PurchaseResult(response), null)
        } else if (purchaseData == null || !isSigned(purchaseData, data?.getStringExtra("INAPP_DATA_SIGNATURE"))) {
            listener.onIabPurchaseFinished(PurchaseResult(VERIFICATION_FAILED), null)
        } else {
            // Only productId is read from the verified JSON; JSON without that field makes
            // getString throw out of this method.
            listener.onIabPurchaseFinished(PurchaseResult(0), Purchase(JSONObject(purchaseData).getString("productId")))
        }
        return true
    }

    /**
     * Verifies the raw purchase JSON against the Base64 signature with SHA1withRSA, using the
     * Base64 X.509 RSA key in [publicKey]; any exception, such as a null or malformed signature or
     * key, gives false.
     */
    private fun isSigned(purchaseData: String, signature: String?) = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            // Kotlin's toByteArray encodes as UTF-8, so the string must be exactly the JSON the
            // service signed.
            update(purchaseData.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }

    companion object {
        private const val API_VERSION = 3
        private const val ITEM_TYPE_INAPP = "inapp"
        private const val RESPONSE_CODE = "RESPONSE_CODE"
        /**
         * Tags the buy screen's result; handleActivityResult leaves any other request code to the
         * caller.
         */
        private const val REQUEST_CODE = 10001
        private const val USER_CANCELED = 1
        private const val BILLING_UNAVAILABLE = 3
        /**
         * The helper's own errors are negative, which keeps them apart from the service's codes.
         */
        private const val BAD_RESPONSE = -1002
        private const val VERIFICATION_FAILED = -1003
    }
}
