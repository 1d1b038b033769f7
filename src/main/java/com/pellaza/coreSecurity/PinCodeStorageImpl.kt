/*
 * Keeps a PIN encrypted with an RSA key pair held in the Android keystore, and stores the Base64
 * ciphertext in IStorage under a single preference key. The constructor loads the keystore, builds
 * the shared cipher and generates the key pair if the alias is missing; isKeyReady records whether
 * that worked. Writing encrypts with the public key right away. Reading is split in two:
 * createCipher hands out the shared cipher set up with the private key, and decodePin later runs
 * that cipher over the stored value.
 */
package com.pellaza.coreSecurity

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import com.pellaza.archBase.helpers.IStorage
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class PinCodeStorageImpl(private val storage: IStorage): IPinCodeStorage {

    /**
     * True only when the keystore and cipher were set up and the key alias already exists or was
     * just generated; any exception during setup leaves it false.
     */
    val isKeyReady: Boolean

    private var keyStore: KeyStore? = null
    private var keyPairGenerator: KeyPairGenerator? = null
    /**
     * One cipher instance serves both encryption and decryption, so each use re-initializes it,
     * and a later setPin reconfigures a cipher already returned by createCipher.
     */
    private var cipher: Cipher? = null

    init {
        isKeyReady = try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")

            keyStore?.load(null)
            cipher = Cipher.getInstance(byteArrayOf().keyToString(byteArrayOf()))
            keyStore?.containsAlias(ALIAS_KEY) == true || createKeyPair()
        } catch (e: Exception) {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createKeyPair(): Boolean {
        return try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            keyPairGenerator?.initialize(KeyGenParameterSpec.Builder(ALIAS_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setDigests("SHA-256", "SHA-512")
                    .setEncryptionPaddings("OAEPPadding")
                    .setUserAuthenticationRequired(true)
                    .build())
            keyPairGenerator?.generateKeyPair()

            true
        } catch (e: Exception) {
            false
        }
    }

    override fun setPin(pin: String) {
        try {
            // If the cipher can't be initialized, nothing is stored and no error is reported.
            if (initCipher(Cipher.ENCRYPT_MODE)) {
                val bytes = pin.toByteArray()
                val encoded = cipher?.doFinal(bytes)
                val coded = Base64.encodeToString(encoded, Base64.NO_WRAP)
                storage.storeString(PREF_PIN, coded, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hasPin(): Boolean {
        return isKeyReady && storage.hasKey(PREF_PIN)
    }

    override fun decodePin(cipher: Cipher): String? {
        return try {
            val coded = storage.restoreString(PREF_PIN, null)
            val bytes = Base64.decode(coded ?: "", Base64.NO_WRAP)
            val decoded = cipher.doFinal(bytes)

            String(decoded)
        } catch (e: Exception) {
            null
        }
    }

    override fun clearPin() {
        storage.storeFlag(PREF_PIN, false)
    }

    override fun createCipher(): Cipher? {
        return if (initCipher(Cipher.DECRYPT_MODE)) {
            cipher
        } else {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initCipher(mode: Int): Boolean {
        return try {
            keyStore!!.load(null)

            // Any other mode matches neither branch and still returns true without touching the
            // cipher.
            when (mode) {
                Cipher.ENCRYPT_MODE -> {
                    initEncryptCipher()
                }
                Cipher.DECRYPT_MODE -> {
                    val key = keyStore!!.getKey(ALIAS_KEY, null) as PrivateKey
                    cipher!!.init(Cipher.DECRYPT_MODE, key)
                }
            }

            true
        } catch (e: KeyPermanentlyInvalidatedException) {
            try{
                keyStore!!.deleteEntry(ALIAS_KEY)
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }

            false
        } catch (e: Exception) {
            false
        }
    }

    private fun initEncryptCipher() {
        val certificate = keyStore!!.getCertificate(ALIAS_KEY)
        val publicKey = certificate.publicKey
        // Rebuilding the public key from its X.509 encoding gives a key object outside the
        // keystore, so encrypting with it is not bound by the pair's user-authentication rule.
        val unrestrictedPublicKey = KeyFactory.getInstance(publicKey.algorithm)
                .generatePublic(X509EncodedKeySpec(publicKey.encoded))
        val spec = OAEPParameterSpec(byteArrayOf().keyToString(byteArrayOf()), byteArrayOf().keyToString(byteArrayOf()), MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
        cipher!!.init(Cipher.ENCRYPT_MODE, unrestrictedPublicKey, spec)
    }

    companion object {

        private const val PREF_PIN = "PIN_PREF"
        private const val ALIAS_KEY = "KEY_ALIAS"

    }
}
