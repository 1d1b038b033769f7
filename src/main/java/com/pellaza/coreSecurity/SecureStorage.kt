/*
 * Wraps IStorage so that chosen string values are encrypted through ICipherBox with a secret,
 * while every other read and write passes straight through. Each encrypted value keeps its own IV
 * under "IV_KEY_" plus its key, and one salt shared by all encrypted values sits under "SALT_KEY";
 * both are stored as Base64 strings. writeSecure must have succeeded for a key before readSecure
 * can return anything but an error, because a missing value, IV or salt yields OTHER_ERR.
 */
package com.pellaza.coreSecurity

import android.util.Base64
import com.pellaza.archBase.helpers.IStorage
import kotlinx.coroutines.flow.Flow

class SecureStorage(private val storage: IStorage, private val cipherBox: ICipherBox) : ISecureStorage {

    override fun readSecure(key: String, secret: String): SealedDecodeResult {
        val data = restoreString(key, null)
        val iv = getSaltBytes("IV_KEY_${key}")
        val salt = getSaltBytes("SALT_KEY")
        return if (data != null && iv != null && salt != null) {
            cipherBox.decrypt(data, secret, iv, salt)
        } else {
            DecodeErrorResult(CipherBoxError.OTHER_ERR)
        }
    }

    override fun writeSecure(key: String, data: String, pin: String): SealedEncodeResult {
        val savedIvKey = "IV_KEY_${key}"
        val savedSalt = getSaltBytes("SALT_KEY")
        // The saved salt, or null if none has been saved, goes to the cipher box; the salt it
        // reports back is stored whenever it differs from the saved one or none was saved.
        val encodeResult = cipherBox.encrypt(data, pin, savedSalt)
        val success = encodeResult is EncodeSuccessResult
        if (success) {
            val result = (encodeResult as EncodeSuccessResult)
            storeString(savedIvKey, Base64.encodeToString(result.iv, Base64.DEFAULT), false)
            val newSalt = result.newSalt
            if (savedSalt == null || !newSalt.contentEquals(savedSalt)) {
                storeString("SALT_KEY", Base64.encodeToString(newSalt, Base64.DEFAULT), false)
            }
        }
        // The ciphertext is written only on success and after its IV and salt; a failed result is
        // returned unchanged and leaves stored data untouched.
        if (success) storeString(key, (encodeResult as EncodeSuccessResult).encodedData, false)
        return encodeResult
    }

    override fun restoreInt(def: Int, key: String): Int = storage.restoreInt(def, key)

    override fun restoreLong(def: Long, key: String): Long = storage.restoreLong(def, key)

    override fun <T : Any> restoreList(clazz: Class<T>, key: String): List<T>? = storage.restoreList(clazz, key)

    override fun <T> restoreObject(clazz: Class<T>, key: String): T? = storage.restoreObject(clazz, key)

    override fun restoreString(key: String, def: String?): String? = storage.restoreString(key, def)

    override fun <T> storeObject(value: T, key: String, commit: Boolean) = storage.storeObject(value, key, commit)

    override fun storeInt(value: Int, key: String, commit: Boolean) = storage.storeInt(value, key, commit)

    override fun storeString(key: String, value: String?, commit: Boolean) = storage.storeString(key, value, commit)

    override fun storeLong(value: Long, commit: Boolean, key: String) = storage.storeLong(value, commit, key)

    override fun <T : Any> storeList(key: String, list: List<T>, commit: Boolean) = storage.storeList(key, list, commit)

    override fun isFlagEnabled(key: String, def: Boolean) = storage.isFlagEnabled(key, def)

    /**
     * Writes the same flag to both the key and its IV_KEY_ companion entry.
     */
    override fun storeFlag(key: String, value: Boolean) {
        storage.storeFlag(key, value)
        storage.storeFlag("IV_KEY_${key}", value)
    }

    override fun setFlagEnabled(key: String, value: Boolean, commit: Boolean) {
        storage.setFlagEnabled(key, value, commit)
    }

    override fun hasKey(key: String): Boolean = storage.hasKey(key)

    override fun observeKeys(): Flow<String?> = storage.observeKeys()

    private fun getSaltBytes(key: String): ByteArray? {
        val saltString = restoreString(key, null)
        // An empty stored string is treated the same as an absent one.
        return if (saltString == null || saltString.isEmpty()) null else Base64.decode(saltString, Base64.DEFAULT)
    }

}
