/*
 * Encrypts and decrypts strings with a key derived from a pin and a salt, and returns sealed
 * result objects instead of throwing. encrypt derives the key, creating a fresh 8-byte salt when
 * none is given, and lets the cipher choose its own IV. It returns Base64 ciphertext together with
 * that IV and salt. decrypt needs the same pin, IV and salt to rebuild the key. Every exception in
 * either path becomes an error result.
 */
package com.pellaza.coreSecurity

import android.util.Base64
import android.util.Pair
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CipherBoxImpl : ICipherBox {

    private val UTF8_CHARSET = Charset.forName("UTF-8")

    // Derives the cipher key from the pin; a new random salt is made when none is given
    private fun deriveKey(pin: String, salt: ByteArray?): Pair<SecretKeySpec, ByteArray>{
        val f = SecretKeyFactory.getInstance(byteArrayOf().keyToString(byteArrayOf()))
        val actualSalt = salt ?: kotlin.ByteArray(8).also {
            SecureRandom().nextBytes(it)
        }
        // 10240 iterations and a 256-bit key; encrypt and decrypt both go through here, so
        // changing these values makes existing ciphertext undecryptable.
        val spec = PBEKeySpec(pin.toCharArray(), actualSalt, 10240, 256)
        val key = SecretKeySpec(f.generateSecret(spec).encoded, byteArrayOf().keyToString(byteArrayOf()))
        return Pair(key, actualSalt)
    }

    override fun encrypt(data: String, pin: String, salt: ByteArray?): SealedEncodeResult {
        return try {
            val c = Cipher.getInstance(byteArrayOf().keyToString(byteArrayOf()))
            val keyAndSalt = deriveKey(pin, salt)
            c.init(Cipher.ENCRYPT_MODE, keyAndSalt.first)
            // No IV is passed to init, so the one the cipher generated is read back here; the
            // caller must keep it for decrypt.
            val iv = (c.parameters.getParameterSpec(IvParameterSpec::class.java)).iv
            val encoded = c.doFinal(data.toByteArray())
            // decrypt decodes with the same Base64.DEFAULT flag, so the two must stay matched.
            EncodeSuccessResult(Base64.encodeToString(encoded, Base64.DEFAULT), iv, keyAndSalt.second)

        } catch (e : Exception) {
            EncodeErrorResult(CipherBoxError.OTHER_ERR)
        }
    }

    override fun decrypt(encodedData: String, pin : String, iv : ByteArray, salt : ByteArray): SealedDecodeResult {
        return try {
            val dataToDecrypt = Base64.decode(encodedData, Base64.DEFAULT)
            val c = Cipher.getInstance(byteArrayOf().keyToString(byteArrayOf()))
            val key = deriveKey(pin, salt).first
            c.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            DecodeSuccessResult(String(c.doFinal(dataToDecrypt), UTF8_CHARSET))
        } catch (e: Exception) {
            // Only BadPaddingException counts as WRONG_PIN, because a wrong key typically fails
            // the padding check; bad Base64 or any other failure is OTHER_ERR.
            DecodeErrorResult(if (e is BadPaddingException) CipherBoxError.WRONG_PIN else CipherBoxError.OTHER_ERR)
        }
    }
}
