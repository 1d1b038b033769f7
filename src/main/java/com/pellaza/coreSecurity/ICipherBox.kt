/*
 * Pin-based string encryption; decrypt needs the IV and salt that encrypt returned.
 */
package com.pellaza.coreSecurity

interface ICipherBox {

    fun encrypt(data: String, pin : String, salt: ByteArray?): SealedEncodeResult
    fun decrypt(ciphertext: String, pin : String, iv : ByteArray, salt: ByteArray ): SealedDecodeResult
}
