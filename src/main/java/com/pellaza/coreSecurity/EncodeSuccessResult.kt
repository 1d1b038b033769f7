/*
 * Base64 ciphertext plus the IV and salt needed to decrypt it; toString returns empty text.
 */
package com.pellaza.coreSecurity

data class EncodeSuccessResult(val encodedData: String, val iv : ByteArray, val newSalt: ByteArray) : SealedEncodeResult() {
    override fun toString(): String = ""
}
