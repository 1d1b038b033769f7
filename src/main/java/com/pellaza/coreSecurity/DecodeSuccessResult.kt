/*
 * Decrypted plaintext; toString returns empty text, so decodedData never appears there.
 */
package com.pellaza.coreSecurity

data class DecodeSuccessResult(val decodedData : String) :SealedDecodeResult() {
    override fun toString(): String = ""
}
