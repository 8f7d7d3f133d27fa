/*
 * Checks that Test.decryptText uses CryptoConfig.keySpec as the AES key and the bytes of
 * CryptoConfig.key as the IV, and that it returns an empty string while no key spec is set.
 */
package com.sydanex.vocabulary.be.data

import android.util.Base64
import app.crypto.CryptoConfig
import com.scottyab.aescrypt.AESCrypt
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TestDecryptTest {

    @org.junit.Test
    fun decryptsWithTheConfiguredKeyOnly() {
        val key = SecretKeySpec("test key 16 byte".toByteArray(), "AES")
        // Sixteen bytes, the AES block size that the IV needs.
        CryptoConfig.key = "iv of 16 bytes.."
        val test = Test()
        test.encryptedText = Base64.encodeToString(
            AESCrypt.encrypt(key, CryptoConfig.key!!.toByteArray(), "a sample".toByteArray()), 0)

        // keySpec is still unset here, so decryption gives an empty string instead of throwing.
        assertEquals("", test.decryptText())
        CryptoConfig.keySpec = key
        assertEquals("a sample", test.decryptText())
    }
}
