/*
 * Implements IPinCodeStorage with no behaviour: nothing is stored, hasPin is always false and both
 * cipher calls return null.
 */
package com.pellaza.coreSecurity

import javax.crypto.Cipher

class PinCodeStorageStub: IPinCodeStorage {

    override fun setPin(pin: String) {}

    override fun hasPin() = false

    override fun decodePin(cipher: Cipher): String? = null

    override fun clearPin() {}

    override fun createCipher(): Cipher? = null

}
