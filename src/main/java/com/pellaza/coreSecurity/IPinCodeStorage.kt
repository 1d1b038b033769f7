/*
 * Pin storage contract: set, check and clear the pin, and decode it with a supplied Cipher.
 */
package com.pellaza.coreSecurity

import javax.crypto.Cipher

interface IPinCodeStorage {

    fun setPin(pin: String)

    fun hasPin(): Boolean

    fun createCipher(): Cipher?

    fun decodePin(cipher: Cipher): String?

    fun clearPin()
}
