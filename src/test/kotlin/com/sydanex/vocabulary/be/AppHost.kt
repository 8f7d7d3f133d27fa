/*
 * JUnit rule that, before each test, makes the Architecture Components executor run disk work on
 * the calling thread and registers [billing] as the service that answers the billing bind intent;
 * after each test it restores the default executor.
 */
package com.sydanex.vocabulary.be

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.android.vending.billing.BillingServiceStandIn
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Hosts MainActivity: Room's queries run at once (their LiveData still posts to the main looper)
 * and the billing bind reaches [billing].
 */
class AppHost : ExternalResource() {
    val billing = BillingServiceStandIn()

    override fun before() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Disk work runs inline, so a Room query finishes before the test's next line.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            // Posting instead of running inline keeps LiveData deliveries on the main looper, so
            // tests must idle it to see them.
            override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
        })
        // Same action and package that IabHelper binds with, so its bindService reaches [billing].
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                ComponentName("com.android.vending", "billing"), billing)
    }

    /**
     * Null restores the default executor for the next test.
     */
    override fun after() = ArchTaskExecutor.getInstance().setDelegate(null)
}
