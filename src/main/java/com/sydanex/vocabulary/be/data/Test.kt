/*
 * Realm model for a test question. decryptText turns encryptedText into a string using the key
 * material that MyApplication placed in CryptoConfig, and returns an empty string when decryption
 * raises a GeneralSecurityException.
 */
package com.sydanex.vocabulary.be.data

import android.util.Base64
import app.crypto.CryptoConfig
import com.scottyab.aescrypt.AESCrypt
import io.realm.RealmObject
import java.security.GeneralSecurityException

open class Test : RealmObject() {
    var id: Long = 0
    var catId: Long = 0
    var timestamp: Long? = null
    var encryptedText: String? = null
    var question: String? = null
    var answer: String? = null
    var option: String? = null
    var optionA: String? = null
    var optionB: String? = null
    var optionC: String? = null
    var optionD: String? = null
    var hint: String? = null
    var explanation: String? = null
    var label: String? = null

    fun decryptText(): String {
        try {
            // Only GeneralSecurityException is caught below.
            val encryptedBytes = Base64.decode(encryptedText!!, Base64.DEFAULT)
            // Base64-decodes encryptedText, decrypts it with CryptoConfig's keySpec and key bytes,
            // and reads the result as UTF-8. A null encryptedText or CryptoConfig.key throws from
            // !! and is not caught.
            return String(AESCrypt.decrypt(CryptoConfig.keySpec, CryptoConfig.key!!.toByteArray(), encryptedBytes), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

        return ""
    }
}
