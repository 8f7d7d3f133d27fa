package com.sydanex.vocabulary.be

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.BillingServiceStandIn
import com.sydanex.vocabulary.be.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in Robolectric (the manifest's Application, then MainActivity, with the billing
 * stand-in bound) and prints the first screen: the toolbar title and the lesson rows.
 * Run with `mvn -B -q -Pstart test`; it is not a test.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                ComponentName("com.android.vending", BillingServiceStandIn::class.java.name), BillingServiceStandIn())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lessons = activity.findViewById<RecyclerView>(R.id.rcvLesson)
        // Room loads the lessons on its own thread and hands them to the main looper
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (lessons.childCount > 0) break
            Thread.sleep(20)
        }
        println(activity.findViewById<Toolbar>(R.id.toolbar).title)
        for (i in 0 until lessons.childCount) println(texts(lessons.getChildAt(i)).joinToString(" | "))
    }

    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
