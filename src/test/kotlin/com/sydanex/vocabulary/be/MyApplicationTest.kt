/*
 * Checks what the application does at start: it stores the app_id string in its shared
 * preferences, leaves the crypto key unset without failing when none is produced, and loads the
 * beginner categories in order.
 */
package com.sydanex.vocabulary.be

import app.crypto.CryptoConfig
import app.vocabulary.settings.Constants
import com.sydanex.vocabulary.be.data.Category
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun startStoresAppIdFailsKeyQuietlyAndLoadsData() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val appId = MyApplication.sharedPreferences.getString("app_id", "")!!
        assertEquals(app.getString(R.string.app_id), appId)
        // The stored id is the whole 50-character string resource.
        assertEquals(50, appId.length)
        // No key was produced, yet start-up went on without throwing.
        assertEquals("", Constants.key)
        assertNull(CryptoConfig.keySpec)
        assertEquals(listOf("Everyday words", "Food and drink", "Travel"),
            Category.findBySubject("beginner").map { it.title })
    }
}
