/*
 * Shared key string and AES key spec, set in MyApplication.onCreate and read by Test.decryptText.
 */
package app.crypto

import javax.crypto.spec.SecretKeySpec

object CryptoConfig {
    var key: String? = null
    var keySpec: SecretKeySpec? = null
}
