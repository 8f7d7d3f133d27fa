/*
 * Sets the app up at process start. onCreate starts crash reporting and ads, stores the app id in
 * shared preferences, points Realm at a bundled database, derives the decryption settings in
 * CryptoConfig, and then starts remote config. The order matters: the app id must be saved before
 * it is read back to build the decryption token, and CryptoConfig must be filled before
 * Test.decryptText is called.
 */
package com.sydanex.vocabulary.be

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.crypto.CryptoConfig
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.sydanex.vocabulary.be.ui.test.TestActivity
import com.scottyab.aescrypt.AESCrypt
import app.vocabulary.settings.Constants
import e.r.b
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec

class MyApplication: b() {

    companion object {
        /**
         * Assigned in onCreate; because it is lateinit, reading it before then throws.
         */
        lateinit var sharedPreferences: SharedPreferences
    }

    fun initRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .a(3600L)
                .build()
        remoteConfig.a(configSettings)
        remoteConfig.a()
    }

    override fun onCreate() {
        super.onCreate()

        Fabric.with(this, Crashlytics())

        //init Google Ads
        MobileAds.initialize(applicationContext, getString(R.string.app_ads_id))
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        //save App Id in shared preferences
        val appId : String = sharedPreferences.getString("app_id", "")!!
        // The isEmpty test adds nothing beyond the length check. Any stored id that is not exactly
        // 50 characters, including a missing one, is replaced by the R.string.app_id resource.
        if (appId.isEmpty() || appId.length != 50) {
            val editor = sharedPreferences.edit()
            editor.putString("app_id", getString(R.string.app_id))
            editor.apply()
        }
        // Realm.init must come before the configuration is built. assetFile makes Realm copy the
        // bundled asset file as the default database when none exists yet.
        Realm.init(this)

        val config = RealmConfiguration.Builder()
        config.assetFile("assets.zip")
        Realm.setDefaultConfiguration(config.build())

        //derive the key used to decrypt test content
        val p = PreferenceManager.getDefaultSharedPreferences(this)
        // Reads back the id written above. apply updates the in-memory preferences at once, so the
        // new value is seen even before the disk write finishes.
        val storedAppId = p.getString("app_id", "")!!
        TestActivity.keyPart()
        // The token is the stored app id plus a fixed suffix, so a different app id gives a
        // different decrypted key or a failure.
        val token = storedAppId + "VNbpHff6xlFtXQ"
        val cipherText = "1a462932f3f09150083c1ad0dcc57fb7"
        // Set first so that if AESCrypt throws a GeneralSecurityException, the key stays empty
        // rather than holding an earlier value.
        Constants.key = ""
        try {
            Constants.key = AESCrypt.decrypt(cipherText, token)
        } catch (ex: GeneralSecurityException) {
            ex.printStackTrace()
        }
        
        val url: String = this.resources.getString(R.string.dev_url)
        val sk = Constants.key
        // Takes the last 16 characters of dev_url. For a 40-character string that is substring(24,
        // 40); a string shorter than 16 characters throws.
        val key = url.substring(url.length - 16, url.length)

        // The bytes of this string are passed with keySpec to AESCrypt.decrypt in
        // Test.decryptText.
        CryptoConfig.key = key
        // Stays null when the derivation failed (an empty key); AES needs 16, 24 or 32 UTF-8 bytes.
        CryptoConfig.keySpec = if (sk.isEmpty()) null else SecretKeySpec(sk.toByteArray(Charsets.UTF_8), "AES")
        //init Google Remote Config
        initRemoteConfig()
    }
}
